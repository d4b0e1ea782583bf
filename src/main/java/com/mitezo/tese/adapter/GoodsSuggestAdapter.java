/*
 * Fills a grid of recommended products with a picture, name, price and cart button. The picture
 * URL is built from the server root plus "/shop" plus the product's main image path. It is loaded
 * by Universal Image Loader with the app's blank display options. Tapping the cart button hands
 * the product id to the listener through SuggestGoodsClickListener; cell clicks are left to
 * whoever owns the grid.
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
import com.mitezo.tese.beans.GoodsInfoBean;
import com.mitezo.tese.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

//推荐商品
public class GoodsSuggestAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsInfoBean> goods;
    /**
     * Package-private so SuggestGoodsClickListener can call it.
     */
    StringCallback listener;

    public GoodsSuggestAdapter(Context context, StringCallback listener, List goods) {
        this.context = context;
        this.goods = goods;
        this.listener = listener;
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
        SuggestGoodsViewHolder holder;
        if (convertView == null) {
            holder = new SuggestGoodsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_gv_area_suggest, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_prod_title_area_suggest_gridview);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_prod_price_area_suggest_gridview);
            holder.cartButton = convertView.findViewById(R.id.tv_prod_car_area_suggest_gridview);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_prod_img_area_suggest_gridview);
            convertView.setTag(holder);
        } else {
            holder = (SuggestGoodsViewHolder) convertView.getTag();
        }

        // Example: a main image path "/img/a.jpg" gives SERVER + "/shop/img/a.jpg".
        ImageLoader.getInstance().displayImage(ApiUrls.SERVER + "/shop" + goods.get(position).getMainimg(),
                holder.picture, MyApplication.createBlankOptions());

        holder.titleView.setText(goods.get(position).getName());
        // Price is shown after the ￥ sign and a space, for example "￥ 12.5".
        holder.priceView.setText("￥ " + goods.get(position).getPrice());
        String id = goods.get(position).getId();
        // A new listener on each bind ties the button to this row's id, replacing the one from the
        // view's earlier row.
        holder.cartButton.setOnClickListener(new SuggestGoodsClickListener(this, id));
        return convertView;
    }
}
