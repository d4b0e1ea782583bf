/*
 * Lists the user's delivery addresses and reloads that list after every change it learns of.
 * initViews builds the adapter over an empty list and requests the list with tag 1. onResponse
 * treats tag 1 as the list reply, and tags 2 and 3 as confirmations of an address deletion and of
 * a new default address; each confirmation reloads the list with tag 1. The adapter and the item
 * click listener both receive this activity, and the adapter also gets the shared listener.
 * onActivityResult reloads after the add-address screen or the login prompt reports back.
 */
package com.mitezo.tese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.adapter.ReceiveLocationAdapter;
import com.mitezo.tese.beans.AryNetResultBean;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.beans.ReceiveLocationBean;
import com.mitezo.tese.callback.MultiValueCallback;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.json.DialogHelper;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.Logger;
import com.mitezo.tese.json.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Aty_LocationMag extends NetActivity {
	private ListView locationList;
	private ReceiveLocationAdapter adapter;
	private View addButton;
	private View backButton;
	private View emptyLayout;

	List<ReceiveLocationBean> locations;
	boolean editable = true;

	/**
	 * Created with the activity at construction time and handed to the adapter in initViews.
	 */
	private MultiValueCallback listener = new LocationMagListener(this);

	private void initViews() {

		addButton = findViewById(R.id.iv_add_location_mag);
		addButton.setOnClickListener(this);

		backButton = findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);

		locationList = (ListView) findViewById(R.id.lv_location_mag);

		locations = new ArrayList<ReceiveLocationBean>();

		// The adapter takes editable when it is built, so onCreate must read the "flag" extra
		// before calling initViews.
		adapter = new ReceiveLocationAdapter(this, editable, locations, listener);

		emptyLayout = findViewById(R.id.ll_no_location_location_mag);

		locationList.setAdapter(adapter);

		locationList.setOnItemClickListener(new LocationMagItemClickListener(this));

		requestWithMap(this, ApiUrls.addressListUrl, null, 1);

	}

	@Override
	public void onResponse(String result, int tag) {
		Logger.log(result);
		if (tag == 1) {
			AryNetResultBean bean = JsonParser.parseArrayResult(result);

			if (bean == null) {
				ToastUtil.showToast(Aty_LocationMag.this, "获取数据失败,请检查网络重试",
						500);

			} else if (bean.getStatusCode() == 200) {

				if (bean.getData() != null) {

					List<ReceiveLocationBean> locations = JsonParser
							.parseReceiveLocationList(bean.getData().toString());

					// An empty parsed list shows the empty-state layout in place of the list.
					if (locations.size() > 0) {

						emptyLayout.setVisibility(View.GONE);
						locationList.setVisibility(View.VISIBLE);

					} else {
						emptyLayout.setVisibility(View.VISIBLE);
						locationList.setVisibility(View.GONE);
					}

					// Clearing before adding makes each reload replace the rows instead of
					// appending duplicates.
					adapter.clear();
					adapter.addLocations(locations);

				} else {

					// 没有地址信息可显示
					adapter.clear();
					// No addLocations call follows here, so the adapter is told directly that its
					// data changed and redraws empty.
					adapter.notifyDataSetChanged();

					emptyLayout.setVisibility(View.VISIBLE);

					locationList.setVisibility(View.GONE);

				}

			} else if (bean.getStatusCode() == 300) {
				// Request code 15 matters: a 201 result for it in onActivityResult reloads the
				// list after login.
				DialogHelper.showLoginPrompt(this, 15);
			}
		} else if (tag == 2) {
			ObjNetResultBean bean = JsonParser.parseObjResult(result);

			if (bean == null) {
				ToastUtil.showToast(Aty_LocationMag.this, "获取数据失败,请检查网络重试",
						500);

			} else if (bean.getStatusCode() == 200) {

				ToastUtil.showToast(Aty_LocationMag.this, "地址删除成功", 500);
				// After a deletion succeeds the list is fetched again so the removed row
				// disappears; non-200 replies on tags 2 and 3 do nothing.
				requestWithMap(this, ApiUrls.addressListUrl, null, 1);
			}

		} else if (tag == 3) {
			ObjNetResultBean bean = JsonParser.parseObjResult(result);

			if (bean == null) {
				ToastUtil.showToast(Aty_LocationMag.this, "获取数据失败,请检查网络重试",
						500);

			} else if (bean.getStatusCode() == 200) {

				ToastUtil.showToast(Aty_LocationMag.this, "设置默认地址成功", 500);
				requestWithMap(this, ApiUrls.addressListUrl, null, 1);
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 10 for request 10 comes back from Aty_AddLocation, started in onclick;
		// request 15 with result 201 follows the login prompt.
		if (requestCode == 10
				&& resultCode == 10) {
			requestWithMap(this, ApiUrls.addressListUrl, null, 1);
		} else if (requestCode == 15
				&& resultCode == 201) {
			requestWithMap(this, ApiUrls.addressListUrl, null, 1);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		setContentView(R.layout.aty_location_mag);
		editable = getIntent().getBooleanExtra("flag", true);
		initViews();
	}

	@Override
	public void onclick(View v) {
		if (v == addButton) {
			Intent intent = new Intent();
			intent.setClass(Aty_LocationMag.this, Aty_AddLocation.class);
			startActivityForResult(intent, 10);
		} else if (v == backButton) {
			finish();
		}

	}
}
