/*
 * Lists SelAreaBean names using the same row layout as LocationAdapter, but sets only the name
 * text and never changes the arrow's visibility, so the arrow shows as the layout defines it.
 * clear empties the caller's list without notifying. addAll appends and calls
 * notifyDataSetChanged, so a clear followed by addAll redraws once.
 */
package com.mitezo.tese.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitezo.tese.R;
import com.mitezo.tese.beans.SelAreaBean;

import java.util.List;

public class PlainLocationAdapter extends BaseAdapter {
    private List<SelAreaBean> areas;
    private Context context;
    public PlainLocationAdapter(Context context, List areas) {
        this.areas = areas;
        this.context = context;
    }

    public void clear() {
        areas.clear();
    }

    public void addAll(List areas) {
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
        PlainLocationViewHolder holder;
        if (null == convertView) {
            holder = new PlainLocationViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_lv_location_sel, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name_location_sel);
            holder.arrow = convertView.findViewById(R.id.iv_right_arrow_location_sel);
            convertView.setTag(holder);
        } else {
            holder = (PlainLocationViewHolder) convertView.getTag();
        }
        // Only the name is bound, so unlike LocationAdapter no row reads getType, and a null type
        // causes no error here.
        holder.nameText.setText(areas.get(position).getName());
        return convertView;
    }
}
