/*
 * Lists shipment tracking entries, each showing the station text and time of one step. Row 0 gets
 * a distinct "current" icon and every other row gets the normal icon, so the first entry is marked
 * apart from the rest. Views are reused through FareDetailViewHolder.
 */
package com.mitezo.tese.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitezo.tese.R;
import com.mitezo.tese.beans.FareDetailBean;

import java.util.List;

//运费详情适配器
public class FareDetailAdapter extends BaseAdapter {
    private Context context;
    private List<FareDetailBean> details;

    public FareDetailAdapter(Context context, List details) {
        this.context = context;
        this.details = details;
    }

    /**
     * Empties the list without notifying. To replace the data, clear it first and then call
     * addDetails, which notifies once.
     */
    public void clearDetails() {
        details.clear();
    }

    public void addDetails(List details) {
        this.details.addAll(details);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FareDetailViewHolder holder;
        if (convertView == null) {
            holder = new FareDetailViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_lv_fare_detail, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time_fare_detail);
            holder.stationView = (TextView) convertView.findViewById(R.id.tv_station_fare_detail);
            holder.currentIcon = convertView.findViewById(R.id.iv_current_fare_detail);
            holder.normalIcon = convertView.findViewById(R.id.iv_nomal_fare_detail);
            convertView.setTag(holder);
        } else {
            holder = (FareDetailViewHolder) convertView.getTag();
        }
        // Both icons are set on every bind because a recycled view may come from row 0 with the
        // current icon still showing.
        if (position == 0) {
            holder.currentIcon.setVisibility(View.VISIBLE);
            holder.normalIcon.setVisibility(View.GONE);
        } else {
            holder.currentIcon.setVisibility(View.GONE);
            holder.normalIcon.setVisibility(View.VISIBLE);
        }
        holder.stationView.setText(details.get(position).getAcceptStation());
        holder.timeView.setText(details.get(position).getAcceptTime());
        return convertView;
    }
}
