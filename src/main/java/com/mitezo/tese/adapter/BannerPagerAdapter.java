/*
 * Supplies full-size banner images, loading each picture's URL into a recycled ImageView. With
 * looping on, the pager reports Integer.MAX_VALUE pages and positions wrap around the picture
 * list, so swiping can go on well past the last picture.
 */
package com.mitezo.tese.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitezo.tese.beans.BannerPictureBean;
import com.mitezo.tese.json.ImageUtil;

import java.util.List;

/**
 * 广告栏适配器
 */
public class BannerPagerAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<BannerPictureBean> pictures;
    private boolean loop;
    /**
     * Picture count taken once at construction; later changes to the list are not seen by
     * toRealPosition.
     */
    private int size;

    public BannerPagerAdapter(Context context, List<BannerPictureBean> pictures) {
        this.context = context;
        this.pictures = pictures;
        size = pictures.size();
        loop = false;
    }

    /**
     * Maps a pager position onto a list index: with 3 pictures and looping on, position 7 becomes
     * 7 % 3 = 1. Without looping, or with no pictures, the position is used as it is.
     */
    private int toRealPosition(int position) {
        if (size == 0 || !loop) {
            return position;
        }
        return position % size;
    }

    @Override
    public int getCount() {
        return loop ? Integer.MAX_VALUE : pictures.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        BannerViewHolder holder;

        if (convertView == null) {
            holder = new BannerViewHolder();
            convertView = holder.imageView = new ImageView(context);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }
        // An empty or null list leaves the view blank instead of indexing into it.
        if (pictures != null && pictures.size() > 0) {
            ImageUtil.displayImage(holder.imageView, pictures.get(toRealPosition(position)).getPictureUrl());
        }
        return convertView;
    }

    /**
     * Returns this so the call can chain after the constructor; it does not notify the pager of
     * the changed count.
     */
    public BannerPagerAdapter setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }
}
