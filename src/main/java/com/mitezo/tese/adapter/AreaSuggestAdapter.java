/*
 * Lists recommended areas, each row showing the area name, a grid of at most four of its products
 * and a "more" button. Three paths start from a row. Tapping a grid item opens the product detail
 * screen through AreaSuggestGoodsClickListener. The cart button in a product cell reaches
 * goodsListener through GoodsSuggestAdapter. The "more" button passes the row position to
 * moreListener through AreaMoreClickListener.
 */
package com.mitezo.tese.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitezo.tese.R;
import com.mitezo.tese.beans.GoodsInfoBean;
import com.mitezo.tese.beans.MainFragDataBean;
import com.mitezo.tese.callback.IntCallback;
import com.mitezo.tese.callback.StringCallback;
import com.mitezo.tese.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

//地区推荐
public class AreaSuggestAdapter extends BaseAdapter {
    /**
     * Package-private so the click listeners can use it to start activities.
     */
    Context context;
    /**
     * Read by AreaMoreClickListener, which reports the tapped row's position through it.
     */
    IntCallback moreListener;
    private List<MainFragDataBean.BigArea> areas;
    private StringCallback goodsListener;

    public AreaSuggestAdapter(Context context, IntCallback listener, StringCallback goodsListener, List<MainFragDataBean.BigArea> areas) {
        this.context = context;
        moreListener = listener;
        this.areas = areas;
        this.goodsListener = goodsListener;
    }

    /**
     * Does not notify; pair it with addAreas.
     */
    public void clearAreas() {
        areas.clear();
    }

    public void addAreas(List areas) {
        this.areas.addAll(areas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaSuggestViewHolder holder;
        if (convertView == null) {
            holder = new AreaSuggestViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_lv_area_suggest, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title_area_suggest);
            holder.goodsGrid = (MyGridView) convertView.findViewById(R.id.mgv_goods_area_suggest);
            holder.moreButton = convertView.findViewById(R.id.tv_more_area_suggest);
            convertView.setTag(holder);
        } else {
            holder = (AreaSuggestViewHolder) convertView.getTag();
        }

        holder.titleView.setText(areas.get(position).getName());

        List<GoodsInfoBean> goods = areas.get(position).getProducts();
        // A null product list is replaced by an empty one, so the subList call and the grid below
        // still work and show nothing.
        if (goods == null) {
            goods = new ArrayList<GoodsInfoBean>();
        }
        // The grid gets a view of at most the first four products: with 6 products it shows
        // indexes 0 to 3, and with 2 it shows both.
        holder.goodsGrid.setAdapter(new GoodsSuggestAdapter(context, goodsListener, goods.subList(0, (goods.size() <= 4) ? goods.size() : 4)));
        // This listener holds the full list; grid positions 0 to 3 map to the same indexes in it.
        holder.goodsGrid.setOnItemClickListener(new AreaSuggestGoodsClickListener(this, goods));
        holder.moreButton.setOnClickListener(new AreaMoreClickListener(this, position));
        return convertView;
    }
}
