/*
 * Shows a list of goods with an image, name, price and an add-to-cart button. It reads from the
 * caller's list, which clear and addGoods change in place. Each bind gives the cart button a
 * listener that carries the row's goods id and uses cartListener.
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

/**
 * 商品推荐适配器
 */
public class GoodsSuggestListAdapter extends BaseAdapter {

	private Context context;
	private List<GoodsInfoBean> goodsList;
	/**
	 * This is package-private so the cart button listeners built by this adapter can use it.
	 */
	StringCallback cartListener;

	public GoodsSuggestListAdapter(Context context, StringCallback cartListener,List goods) {
		this.context = context;
		this.goodsList = goods;
		this.cartListener = cartListener;
	}
	
	/**
	 * This does not notify the list. Follow it with addGoods, which appends and redraws once.
	 */
	public void clear(){
		this.goodsList.clear();
	}

	public void addGoods(List list) {
		this.goodsList.addAll(list);
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {

		return goodsList.size();
	}

	@Override
	public Object getItem(int location) {
		return goodsList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{	
	GoodsSuggestViewHolder viewHolder;
	if (convertView == null) 
	{
		viewHolder = new GoodsSuggestViewHolder(this);
		convertView = LayoutInflater.from(context).inflate(R.layout.adapter_lv_goods_suggest, null);
		
		viewHolder.picImage = (ImageView) convertView.findViewById(R.id.iv_goods_pic_goods_suggest);
		viewHolder.addCartView = convertView.findViewById(R.id.iv_add_car_goods_suggest);
		
		viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_goods_name_goods_suggest);
		viewHolder.describeText = (TextView) convertView.findViewById(R.id.tv_goods_describe_goods_suggest);
		viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_goods_price_goods_suggest);
		
		convertView.setTag(viewHolder);

	}else {
		viewHolder = (GoodsSuggestViewHolder) convertView.getTag();
	}
	
	GoodsInfoBean goods = goodsList.get(position);
	
	
	// The image URL is SERVER followed by "/app" and then the stored path. For example, a mainimg
	// of "/img/a.jpg" loads SERVER + "/app/img/a.jpg".
	ImageLoader.getInstance().displayImage(ApiUrls.SERVER+"/app"+goods.getMainimg(), viewHolder.picImage, MyApplication.createBlankOptions());
	viewHolder.nameText.setText(goods.getName());
	// Appending "" turns the argument into a String, so setText never uses its resource-id
	// overload, whatever type getPrice returns.
	viewHolder.priceText.setText(goods.getPrice()+"");
	
	String goodsId = goods.getId();
	// A new listener is made on each bind, so a recycled row's button sends the id of the goods it
	// now shows.
	viewHolder.addCartView.setOnClickListener(new GoodsSuggestClickListener(this, goodsId));

	return convertView;
}
	
}
