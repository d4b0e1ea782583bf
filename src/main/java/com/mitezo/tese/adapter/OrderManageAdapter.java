/*
 * Shows orders for management: each row has the organisation name, a status label, a nested
 * product list, a total line and action buttons chosen by status. The mode given at construction
 * decides what is shown: 11 adds a selection checkbox and 12 hides the action row. Button taps and
 * product taps go to small listener classes that call PositionListener with the row position.
 * Checkbox state is kept in checkedStates by position, and that map must be non-null because
 * initChecked writes to it without a check.
 */
package com.mitezo.tese.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mitezo.tese.R;
import com.mitezo.tese.beans.OrderBean;
import com.mitezo.tese.callback.PositionListener;
import com.mitezo.tese.view.MyListView;

import java.util.HashMap;
import java.util.List;

public class OrderManageAdapter extends BaseAdapter {
    private Context context;
    private List<OrderBean> orders;
    private int mode = 0;
    /**
     * Keyed by row position; initChecked keeps an entry for every index so that getView can unbox
     * it.
     */
    HashMap<Integer, Boolean> checkedStates;
    /**
     * Package-visible so the pay, receive, cancel, delete and item-click listener classes can call
     * it.
     */
    PositionListener listener;
    /**
     * Maps status 0 to 3 to the four labels; any other status returns null.
     */
    private String getStatusName(int status) {
        String name = null;
        switch (status) {
            case 0:
                name = "待付款";
                break;
            case 1:
                name = "待发货";
                break;
            case 2:
                name = "待收货";
                break;
            case 3:
                name = "已完成";
                break;
        }
        return name;
    }
    public OrderManageAdapter(Context context, List orders, HashMap checkedStates, PositionListener listener, int mode) {
        this.orders = orders;
        this.context = context;
        this.mode = mode;
        this.checkedStates = checkedStates;
        this.listener = listener;
        initChecked();
    }

    /**
     * Sets false for every index from 0 to size-1, so after addAll all earlier selections are lost
     * as well.
     */
    private void initChecked() {
        for (int i = 0; i < this.orders.size(); i++) {
            checkedStates.put(i, false);
        }
    }


    /**
     * Empties both the order list and the flags but does not notify; the redraw comes from the
     * next addAll.
     */
    public void clear() {
        this.orders.clear();
        this.checkedStates.clear();
    }

    public void addAll(List orders) {
        this.orders.addAll(orders);
        initChecked();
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
        OrderManageViewHolder holder;
        if (null == convertView) {
            holder = new OrderManageViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_lv_order, null);
            holder.siteNameText = (TextView) convertView.findViewById(R.id.tv_site_name_order_mag);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_order_state_order_mag);
            holder.goodsList = (MyListView) convertView.findViewById(R.id.mlv_goods_list_order_mag);
            holder.countPriceText = (TextView) convertView.findViewById(R.id.tv_count_price_order_mag);
            holder.fareText = (TextView) convertView.findViewById(R.id.tv_fare_order_mag);
            holder.operationLayout = convertView.findViewById(R.id.ll_operation_order_list);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_chose_order);
            holder.deleteView = convertView.findViewById(R.id.tv_delete_oper_order);
            holder.cancelView = convertView.findViewById(R.id.tv_cancle_oper_order);
            holder.payView = convertView.findViewById(R.id.tv_pay_oper_order);
            holder.receiveView = convertView.findViewById(R.id.tv_receive_oper_order);

            convertView.setTag(holder);
        } else {
            holder = (OrderManageViewHolder) convertView.getTag();
        }
        // Visibility is reset on every bind before the status check, so a recycled row hidden for
        // status 1 reappears for a later status 0. The status branch below can then hide it again.
        if(mode == 12){
            holder.operationLayout.setVisibility(View.GONE);
        }else {
            holder.operationLayout.setVisibility(View.VISIBLE);
        }
        if (mode == 11) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.siteNameText.setText(orders.get(position).getOrgName());
        holder.statusText.setText(this.getStatusName(orders.get(position).getStatus()));
        // Statuses 0, 2 and 3 each set all four buttons, since recycled rows keep the last row's
        // buttons; status 1 or any other hides the whole operation row, as mode 12 does for all.
        if (orders.get(position).getStatus() == 0) {
            holder.cancelView.setVisibility(View.VISIBLE);
            holder.payView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.GONE);
            holder.receiveView.setVisibility(View.GONE);

        } else if (orders.get(position).getStatus() == 2) {
            holder.cancelView.setVisibility(View.GONE);
            holder.payView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
            holder.receiveView.setVisibility(View.VISIBLE);
        } else if (orders.get(position).getStatus() == 3) {
            holder.cancelView.setVisibility(View.GONE);
            holder.payView.setVisibility(View.GONE);
            holder.receiveView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.operationLayout.setVisibility(View.GONE);
        }
        holder.payView.setOnClickListener(new PayClickListener(this, position));

        holder.receiveView.setOnClickListener(new ReceiveClickListener(this, position));
        // The listener is replaced before setChecked, so any event setChecked fires writes to this
        // row's position and not to the position the recycled row had before.
        holder.checkBox.setOnCheckedChangeListener(new OrderCheckListener(this, position));
        holder.checkBox.setChecked(checkedStates.get(position));
        holder.cancelView.setOnClickListener(new CancelClickListener(this, position));

        holder.deleteView.setOnClickListener(new DeleteClickListener(this, position));

        // Sums each product's num string; for example, nums "2" and "3" give 5 in the total line.
        // A value that is not an integer throws NumberFormatException.
        int countNum = 0;
        for (int i = 0; i < orders.get(position).getProducts().size(); i++) {
            countNum = countNum + Integer.parseInt(orders.get(position).getProducts().get(i).getNum());
        }
        holder.countPriceText.setText("共" + countNum + "件商品  合计：￥" + orders.get(position).getPayPrice());
        holder.fareText.setText("  (含运费￥0.0)");
        // A new OrderProductAdapter per bind keeps the nested list on this order's products after
        // recycling.
        holder.goodsList.setAdapter(new OrderProductAdapter(context, orders.get(position).getProducts()));
        holder.goodsList.setOnItemClickListener(new OrderItemClickListener(this, position));

        return convertView;
    }
}
