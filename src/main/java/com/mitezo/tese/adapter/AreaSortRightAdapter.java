/*
 * Lists top-level area groups, each row showing the group name above a grid of its child areas.
 * Rows reuse inflated views through AreaSortViewHolder. Each bind gives the grid a fresh
 * LeafAreaAdapter over that group's getLeafOrg() list, and taps inside the grid are handled by
 * that child adapter.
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
import com.mitezo.tese.view.MyGridView;

import java.util.List;

//地区分类右边
public class AreaSortRightAdapter extends BaseAdapter {
	private Context context;
	private List<AreaSortBean> areas;

	public AreaSortRightAdapter(Context context, List areas) {
		this.context = context;
		this.areas = areas;
	}

	/**
	 * Empties the list without notifying the view, so follow it with addAreas, which does notify.
	 */
	public void clearAreas() {
		areas.clear();
	}

	public void addAreas(List areas) {
		this.areas.addAll(areas);
		notifyDataSetChanged();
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
		AreaSortViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_lv_area_sort_right, null);
			holder = new AreaSortViewHolder(this);
			holder.provinceName = (TextView) convertView.findViewById(R.id.tv_provence_area_sort);
			holder.cityGrid = (MyGridView) convertView.findViewById(R.id.mgv_city_area_sort);
			convertView.setTag(holder);
		} else {
			holder = (AreaSortViewHolder) convertView.getTag();
		}

		holder.provinceName.setText(areas.get(position).getName());
		// A new child adapter is built on every bind because a recycled row may have shown a
		// different group.
		holder.cityGrid.setAdapter(new LeafAreaAdapter(areas.get(position).getLeafOrg(), context));
		return convertView;
	}

}
