/*
 * Shows a fixed list of ShopCarBean cart entries as order goods rows, each with product image,
 * name, quantity and price. It has no clear or addAll, so its rows come from the list given at
 * construction. It inflates the same row layout as OrderProductAdapter but reads values through
 * ShopCarBean.getProduct and getProductNum instead of OrderInfoBean.
 */
package com.mitezo.tese.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.ShopCarBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<ShopCarBean> goods;

    public OrderGoodsAdapter(Context context, List goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderGoodsViewHolder holder;
        if (null == convertView) {
            holder = new OrderGoodsViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_lv_order_goods, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_goods_name_order_goods);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_goods_pic_order_goods);
            holder.numText = (TextView) convertView.findViewById(R.id.tv_goods_num_order_goods);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_goods_price_order_goods);
            convertView.setTag(holder);
        } else {
            holder = (OrderGoodsViewHolder) convertView.getTag();
        }
        // The image path is joined to ApiUrls.SERVER with "/mall" between them. No display options
        // are passed, while CollectAdapter and OrderProductAdapter pass
        // MyApplication.createBlankOptions.
        ImageLoader.getInstance().displayImage(ApiUrls.SERVER + "/mall" + goods.get(position).getProduct().getMainimg(), holder.image);
        holder.nameText.setText(goods.get(position).getProduct().getName());
        // Quantity shows as "X " plus the count, so 2 gives "X 2"; the price gets a "¥ " prefix.
        holder.numText.setText("X " + goods.get(position).getProductNum());
        holder.priceText.setText("¥ " + goods.get(position).getProduct().getPrice());
        return convertView;
    }
}
