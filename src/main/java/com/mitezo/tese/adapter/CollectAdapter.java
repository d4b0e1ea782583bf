/*
 * Shows ShopCarBean products with image, name, price and a checkbox, and keeps each row's checked
 * flag in a map keyed by position. fillChecked rebuilds that map from the current item count, so
 * indexes 0 to size-1 all have an entry; getView relies on this when it unboxes the flag.
 * CollectCheckListener writes flags back and reports through OnSelectAllListener whether all rows
 * are checked. selectAll sets every flag at once, and addAll resets them all to false.
 */
package com.mitezo.tese.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitezo.tese.MyApplication;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.ShopCarBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectAdapter extends BaseAdapter {
    private Context context;
    HashMap<Integer, Boolean> checkedStates;
    ArrayList<ShopCarBean> items;
    OnSelectAllListener listener;
    int checkedCount = 0;
    public CollectAdapter(Context context, ArrayList list, HashMap checkedStates, OnSelectAllListener listener) {
        this.items = list;
        this.checkedStates = checkedStates;
        fillChecked(false);
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null map is replaced by a new HashMap that only the adapter holds; otherwise the caller's
     * map is cleared and refilled in place. For example, 3 items and value true give {0:true,
     * 1:true, 2:true}.
     */
    private void fillChecked(boolean value) {
        if (null == this.checkedStates) {
            this.checkedStates = new HashMap<>();
        } else {
            this.checkedStates.clear();
        }
        for (int i = 0 ; i < items.size(); i++) {
            checkedStates.put(i, value);
        }
    }


    public void clear() {
        this.items.clear();
    }

    public void addAll(List items) {
        this.items.addAll(items);
        fillChecked(false);
        notifyDataSetChanged();
    }

    public void selectAll(boolean value) {
        fillChecked(value);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectViewHolder holder;
        if (null == convertView) {
            holder = new CollectViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_collect, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_chose_my_collect);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_goods_pic_my_collect);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_goods_name_my_collect);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_goods_price_my_collect);
            convertView.setTag(holder);
        } else {
            holder = (CollectViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(ApiUrls.SERVER + "/mall" + items.get(position).getProduct().getMainimg(), holder.image, MyApplication.createBlankOptions());
        holder.nameText.setText(items.get(position).getProduct().getName());
        holder.priceText.setText("¥ " + items.get(position).getProduct().getPrice());
        // The new listener is attached before setChecked, so any change event setChecked fires
        // stores the flag under this row's position. In the other order, a recycled row's old
        // listener would write it under the position the row showed before.
        holder.checkBox.setOnCheckedChangeListener(new CollectCheckListener(this, position));
        holder.checkBox.setChecked(checkedStates.get(position));

        return convertView;
    }
}
