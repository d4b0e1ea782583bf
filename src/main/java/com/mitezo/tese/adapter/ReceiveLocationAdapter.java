/*
 * Shows receive addresses from the caller's list, which clear and addLocations change in place.
 * The editable flag chooses between two layouts: a bottom bar with edit, delete and set-default
 * controls, or a single edit icon on the right. Every bind attaches new click listeners that carry
 * the row's position, and these listeners use the adapter's callback.
 */
package com.mitezo.tese.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitezo.tese.R;
import com.mitezo.tese.beans.ReceiveLocationBean;
import com.mitezo.tese.callback.MultiValueCallback;

import java.util.List;

/**
 * 收货地址适配器
 * 
 */
public class ReceiveLocationAdapter extends BaseAdapter {

	Context context;
	List<ReceiveLocationBean> locations;
	MultiValueCallback callback;

	/**
	 * This is not read by any of this adapter's methods.
	 */
	private int selectedIndex = 0;

	/**
	 * 是否可连续编辑
	 */
	private boolean editable;

	public ReceiveLocationAdapter(Context context, boolean editable,
			List locations,MultiValueCallback callback) {
		this.context = context;
		this.editable = editable;
		this.locations = locations;
		this.callback =callback;

	}

	/**
	 * This does not notify the list. addLocations appends and notifies, so a reload redraws once.
	 */
	public void clear() {
		this.locations.clear();
	}

	public void addLocations(List list) {
		this.locations.addAll(list);
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return locations.size();
	}

	@Override
	public Object getItem(int location) {
		return locations.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ReceiveLocationViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ReceiveLocationViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_lv_location_mag, null);

			viewHolder.addressText = (TextView) convertView
					.findViewById(R.id.tv_location_location_mag);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_name_location_mag);
			viewHolder.phoneText = (TextView) convertView
					.findViewById(R.id.tv_phone_location_mag);
			viewHolder.tagView = convertView
					.findViewById(R.id.rl_view_tag_location_mag);

			viewHolder.bottomLayout = convertView
					.findViewById(R.id.rl_location_bottom_adapter_location_mag);
			viewHolder.bottomLine = convertView
					.findViewById(R.id.view_bottom_line_location_mag);

			viewHolder.rightLine = convertView
					.findViewById(R.id.view_right_line_location_mag);
			viewHolder.editRightView = convertView
					.findViewById(R.id.iv_edit_right_location_mag);

			viewHolder.editBottomView = convertView
					.findViewById(R.id.tv_edit_bottom_location_mag);
			viewHolder.defaultText = (TextView) convertView
					.findViewById(R.id.tv_default_location_mag);
			viewHolder.deleteBottomView = convertView
					.findViewById(R.id.tv_delete_bottom_location_mag);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ReceiveLocationViewHolder) convertView.getTag();
		}
		// All four visibility settings are applied on every bind, so a recycled row always matches
		// the adapter's mode.
		if (editable) {
			viewHolder.editRightView.setVisibility(View.GONE);
			viewHolder.rightLine.setVisibility(View.GONE);
			viewHolder.bottomLayout.setVisibility(View.VISIBLE);
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.editRightView.setVisibility(View.VISIBLE);
			viewHolder.editRightView.setOnClickListener(new AddLocationClickListener(this));
			viewHolder.bottomLayout.setVisibility(View.GONE);
			viewHolder.bottomLine.setVisibility(View.GONE);
			viewHolder.rightLine.setVisibility(View.VISIBLE);
		}

		viewHolder.nameText.setText(locations.get(position)
				.getReceiveName());
		viewHolder.phoneText.setText(locations.get(position)
				.getPhone());
		// The parts are joined with no separator. For example, province "A", city "B", county "C"
		// and detail "D" show as "ABCD".
		viewHolder.addressText.setText(locations.get(position)
				.getProvince()
				+ locations.get(position).getCity()
				+ locations.get(position)
						.getCounty()
				+ locations.get(position).getDetailedAddress());

		// 设置默认地址
		viewHolder.defaultText.setOnClickListener(new SetDefaultClickListener(this, position));
		// Only an isDefault of 1 shows the default icon with empty text. Any other value shows the
		// other icon and the prompt text.
		if (locations.get(position).getIsDefault() == 1) {
			viewHolder.defaultText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.location_default), null, null, null);
			viewHolder.defaultText.setText("");
			
		} else {
			viewHolder.defaultText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.location_no_default), null, null, null);
			viewHolder.defaultText.setText("设置默认地址");
		}

		// The listeners are recreated on each bind with the current position, so a recycled row
		// never acts on the address it showed before.
		viewHolder.deleteBottomView.setOnClickListener(new DeleteLocationClickListener(this, position));
		viewHolder.editRightView.setOnClickListener(new EditLocationClickListener(this, position));
		viewHolder.editBottomView.setOnClickListener(new EditBottomClickListener(this, position));
		
		return convertView;
	}

}
