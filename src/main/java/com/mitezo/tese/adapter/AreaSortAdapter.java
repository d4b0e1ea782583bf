/*
 * Backs a list of AreaSortBean names in which the row at the selected position is drawn
 * highlighted and the others plain. The adapter keeps the caller's list object, so clear and
 * addAll change that list in place. setSelectedPosition and addAll call notifyDataSetChanged so
 * the list redraws. clear does not, so a clear followed by addAll redraws once.
 */
package com.mitezo.tese.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitezo.tese.R;
import com.mitezo.tese.beans.AreaSortBean;

import java.util.List;

public class AreaSortAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called; a negative
     * value or one past the last index highlights no row.
     */
    private int selectedPosition = 0;
    private List<AreaSortBean> areas;
    public AreaSortAdapter(Context context, List areas) {
        this.context = context;
        this.areas = areas;

    }

    public void clear() {
        this.areas.clear();
    }
    public void setSelectedPosition(int sel) {
        this.selectedPosition = sel;
        notifyDataSetChanged();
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
        TextViewHolder holder;
        if (null == convertView) {
            holder = new TextViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_lv_area_sort_left,null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_area_area_sort);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }
        holder.textView.setText(areas.get(position).getName());
        // Both branches set text and background colours because a recycled row may still carry the
        // highlight from the position it showed before.
        if (position == selectedPosition) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.main));
            holder.textView.setBackgroundColor(context.getResources().getColor(R.color.grey));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.black));
            holder.textView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }


        return convertView;
    }
}
