/*
 * Lists shopping cart entries with a checkbox, picture, name, quantity and price. In edit mode
 * each row shows a quantity control and a delete button instead. Check states live in a
 * position-keyed map, possibly passed in by the caller, which this adapter resets whenever items
 * are added. Checkbox changes go to ShopCarCheckListener, which updates the map and count and
 * reports through ShopCarCallback. Delete clicks report the entry id through
 * ShopCarDeleteListener, and quantity changes go straight to numListener.
 */
package com.mitezo.tese.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitezo.tese.MyApplication;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.ShopCarBean;
import com.mitezo.tese.view.NumControlListener;
import com.mitezo.tese.view.NumControlView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 购物车适配器
 */
public class ShopCarAdapter extends BaseAdapter {

	private Context context;
	List<ShopCarBean> items;
	ShopCarCallback callback;
	private boolean editMode = false;
	/**
	 * Keyed by row index, not entry id, so it is rebuilt when items are added. A map passed in is
	 * cleared and refilled in place, so the caller keeps seeing the same states.
	 */
	HashMap<Integer, Boolean> checkedStates;
	/**
	 * Number of checked rows, set by checkAll and recomputed by ShopCarCheckListener.
	 */
	int checkedCount = 0;
	private NumControlListener numListener;

	public ShopCarAdapter(Context context, List items,HashMap<Integer, Boolean> checkedStates, ShopCarCallback callback,NumControlListener numListener) {
		this.context = context;
		this.items = items;
		this.callback = callback;
		this.numListener = numListener;
		this.checkedStates = checkedStates;
		initCheckStates();
	}
	/**
	 * Creates the map if none was given, otherwise clears it, then marks every index false. With 3
	 * items it holds {0:false, 1:false, 2:false}.
	 */
	private void initCheckStates(){
		if (checkedStates == null) {
			checkedStates = new HashMap<Integer, Boolean>();
		}else{
			checkedStates.clear();
		}
		for (int i = 0; i < items.size(); i++) {
			checkedStates.put(i, false);
		}
	}

	/**
	 * Leaves the check map and count as they are and does not notify; a later addItems rebuilds
	 * the map and notifies.
	 */
	public void clear() {
		items.clear();
	}

	/**
	 * After appending, all check states are reset to false, including those of earlier items.
	 */
	public void addItems(List items) {
		this.items.addAll(items);
		initCheckStates();
		notifyDataSetChanged();
	}

	public void setEditMode(boolean mode) {
		editMode = mode;
		notifyDataSetChanged();
	}

	/**
	 * Sets every row and the count at once, so 5 items checked gives checkedCount 5. It does not
	 * call the callback.
	 */
	public void checkAll(boolean checked) {
		for (int i = 0; i < items.size(); i++) {
			checkedStates.put(i, checked);
		}
		if (checked) {
			checkedCount = items.size();
		} else {
			checkedCount = 0;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopCarViewHolder holder;
		if (convertView == null) {
			holder = new ShopCarViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_lv_shop_car, null);
			holder.goodsName = (TextView) convertView
					.findViewById(R.id.tv_goods_name_shop_car);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_chose_shop_car);
			holder.numControl = (NumControlView) convertView
					.findViewById(R.id.ncv_num_control_shop_car);
			holder.numControl.setContext(context);
			holder.deleteButton = (TextView) convertView
					.findViewById(R.id.tv_delete_shop_car);
			holder.priceLayout = convertView
					.findViewById(R.id.rl_price_shop_car);
			holder.picture = (ImageView) convertView.findViewById(R.id.iv_goods_pic_shop_car);
			holder.goodsNum = (TextView) convertView.findViewById(R.id.tv_goods_num_shopcar);
			holder.price = (TextView)convertView.findViewById(R.id.tv_goods_price_shop_car);
			convertView.setTag(holder);
		} else {
			holder = (ShopCarViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(
				ApiUrls.SERVER + "/shop"
						+ items.get(position).getProduct().getMainimg(),
				holder.picture, MyApplication.createBlankOptions());
		
		holder.goodsNum.setText("X "+items.get(position).getProductNum());
		holder.price.setText("￥ "+items.get(position).getProduct().getPrice());
		// Edit mode hides the price block and shows the quantity control and delete button; normal
		// mode does the reverse.
		if (!editMode) {
			holder.numControl.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.GONE);
			holder.priceLayout.setVisibility(View.VISIBLE);
		} else {
			holder.priceLayout.setVisibility(View.GONE);
			holder.numControl.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.VISIBLE);
		}
		String id = items.get(position).getId();
		holder.deleteButton.setOnClickListener(new ShopCarDeleteListener(this, id ));
		holder.goodsName.setText(items.get(position).getProduct().getName());
		// The quantity control and its listener are reassigned on each bind, since a recycled row
		// carries the previous row's product.
		holder.numControl.getEt_num().setText("" + items.get(position).getProductNum());
		holder.numControl.setProductId(items.get(position).getProductId());
		
		holder.numControl.setListener(numListener);
		// The new listener is attached before setChecked. If setting the state fires a change, it
		// is then recorded for this row and not for the row the view showed before.
		holder.checkBox.setOnCheckedChangeListener(new ShopCarCheckListener(this, position));
		holder.checkBox.setChecked(checkedStates.get(position));

		return convertView;
	}

}
