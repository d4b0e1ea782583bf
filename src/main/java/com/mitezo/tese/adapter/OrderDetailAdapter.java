/*
 * Shows orders, each row with its organisation name, an optional status label and a nested
 * MyListView of the order's products through a fresh OrderProductAdapter. The showStatus flag
 * given at construction decides whether the status appears. clear empties the caller's list
 * without redrawing; addAll appends and notifies.
 */
package com.mitezo.tese.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitezo.tese.R;
import com.mitezo.tese.beans.OrderBean;
import com.mitezo.tese.view.MyListView;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
    private List<OrderBean> orders;
    private Context context;
    private boolean showStatus = false;
    /**
     * Indexed directly by the order's status, so only 0 to 3 are valid. The labels and their order
     * match what OrderManageAdapter.getStatusName returns.
     */
    private final String[] statusNames = new String[]{"待付款","待发货","待收货","已完成"};

    public OrderDetailAdapter(Context context, List orders, boolean showStatus) {
        this.orders = orders;
        this.context = context;
        this.showStatus = showStatus;
    }

    public void clear() {
        this.orders.clear();
    }

    public void addAll(List orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderDetailViewHolder holder;
        if (null == convertView) {
            holder = new OrderDetailViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_lv_order_detail, null);
            holder.siteNameText = (TextView) convertView.findViewById(R.id.tv_site_name_order_detail);
            holder.goodsList = (MyListView) convertView.findViewById(R.id.mlv_goods_list_order_detail);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_order_state_order_detail);
            convertView.setTag(holder);
        } else {
            holder = (OrderDetailViewHolder) convertView.getTag();
        }
        holder.siteNameText.setText(orders.get(position).getOrgName());
        // The status label is set and shown only when showStatus is true.
        if(showStatus){
            // A status outside 0 to 3 throws ArrayIndexOutOfBoundsException here.
            holder.statusText.setText(statusNames[orders.get(position).getStatus()]);
            holder.statusText.setVisibility(View.VISIBLE);
        }
        // A new product adapter is built on every bind, so a recycled row always shows the
        // products of its current order.
        holder.goodsList.setAdapter(new OrderProductAdapter(context, orders.get(position).getProducts()));
        return convertView;
    }
}
