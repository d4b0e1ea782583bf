/*
 * Shows child areas as a grid of names. Tapping a name opens the area detail screen for that area
 * through LeafAreaClickListener, which reads this adapter's context and list. Views are reused
 * through LeafAreaViewHolder.
 */
package com.mitezo.tese.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitezo.tese.R;
import com.mitezo.tese.beans.AreaSortBean;

import java.util.List;

//底层地区条目适配器
public class LeafAreaAdapter extends BaseAdapter {
	/**
	 * Package-private fields that LeafAreaClickListener reads.
	 */
	Context context;
	List<AreaSortBean> areas;

	public LeafAreaAdapter(List<AreaSortBean> areas, Context context) {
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
		LeafAreaViewHolder holder;
		if (convertView == null) {
			holder = new LeafAreaViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_gv_right_area_sort, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.test_test);
			convertView.setTag(holder);
		} else {
			holder = (LeafAreaViewHolder) convertView.getTag();
		}

		holder.nameView.setText(areas.get(position).getName());
		// The click handler sits on the text view, not the grid item. It is rebuilt on each bind
		// so a recycled view opens the area it now shows.
		holder.nameView.setOnClickListener(new LeafAreaClickListener(this, position));
		return convertView;
	}
}
