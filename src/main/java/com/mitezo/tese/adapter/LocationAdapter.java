/*
 * Lists SelAreaBean names for picking a location, with a right arrow on each row whose type is not
 * "county". It keeps the caller's list and has no method to change it. The rows change only when
 * that list is edited and the adapter is notified from outside.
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

public class LocationAdapter extends BaseAdapter {
    private List<SelAreaBean> areas;
    private Context context;
    public LocationAdapter(Context context, List areas) {
        this.areas = areas;
        this.context = context;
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
        LocationViewHolder holder;
        if (null == convertView) {
            holder = new LocationViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_lv_location_sel, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name_location_sel);
            holder.arrow = convertView.findViewById(R.id.iv_right_arrow_location_sel);
            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }
        // Both visibilities are set because a recycled row keeps the arrow state of its last
        // position. equals is called on getType, so a null type throws NullPointerException.
        if (areas.get(position).getType().equals("county")){
            holder.arrow.setVisibility(View.GONE);
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText(areas.get(position).getName());
        return convertView;
    }
}
