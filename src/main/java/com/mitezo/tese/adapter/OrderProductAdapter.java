/*
 * Shows the OrderInfoBean products of one order, each with image, name, quantity and price. It is
 * created fresh inside each row of OrderDetailAdapter and OrderManageAdapter for their nested
 * MyListView. It keeps the list passed in and offers no way to change it. Rows reuse the
 * adapter_lv_order_goods layout and view IDs that OrderGoodsAdapter also inflates.
 */
package com.mitezo.tese.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitezo.tese.MyApplication;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.OrderInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderProductAdapter extends BaseAdapter {
    private List<OrderInfoBean> products;
    private Context context;
    public OrderProductAdapter(Context context, List products) {
        this.context = context;
        this.products = products;
    }
    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderProductViewHolder holder;
        if (null == convertView) {
            holder = new OrderProductViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_lv_order_goods, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_goods_name_order_goods);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_goods_pic_order_goods);
            holder.numText = (TextView) convertView.findViewById(R.id.tv_goods_num_order_goods);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_goods_price_order_goods);
            convertView.setTag(holder);
        } else {
            holder = (OrderProductViewHolder) convertView.getTag();
        }
        // The image path from getMainimg is appended to ApiUrls.SERVER plus "/mall", and
        // MyApplication.createBlankOptions supplies the display options.
        ImageLoader.getInstance().displayImage(ApiUrls.SERVER + "/mall" + products.get(position).getMainimg(), holder.image, MyApplication.createBlankOptions());

        holder.nameText.setText(products.get(position).getName());
        // Quantity is shown as "X " followed by the num value, for example "X 3"; the price gets a
        // "¥ " prefix, matching OrderGoodsAdapter's rows.
        holder.numText.setText("X " + products.get(position).getNum());
        holder.priceText.setText("¥ " + products.get(position).getPrice());
        return convertView;
    }
}
