/*
 * Shows the user's collected goods with a checkbox per row and removes the checked ones.
 * loadCollectList requests cartListUrl with type 1 under tag 1, and the reply refills the adapter
 * and switches between the empty layout and the goods layout. checkedMap is shared with
 * CollectAdapter. The clear-all button turns its checked entries into a comma-separated id list
 * sent under tag 4, and success on that tag reloads the list. A 300 status opens a login prompt
 * with request code 15, and a 201 result for it also reloads.
 */
package com.mitezo.tese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.adapter.CollectAdapter;
import com.mitezo.tese.beans.AryNetResultBean;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.beans.ShopCarBean;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.json.DialogHelper;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.Logger;
import com.mitezo.tese.json.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Aty_MyCollect extends NetActivity {

	private TextView titleView;
	private TextView backButton;
	private ListView goodsList;
	private View emptyLayout;
	private View goodsLayout;
	private View clearAllButton;

	ArrayList<ShopCarBean> goods;
	private CollectAdapter adapter;

	private View priceBar;
	CheckBox selectAllBox;
	/**
	 * Keys are used as indexes into goods when ids are collected, so they must be row positions;
	 * values say whether that row is checked.
	 */
	private HashMap<Integer, Boolean> checkedMap;


	private void initViews() {

		titleView = (TextView) findViewById(R.id.tv_title_main);
		titleView.setText("我的收藏");
		backButton = (TextView) findViewById(R.id.tv_left_arrow_main);
		backButton.setOnClickListener(this);

		goodsList = (ListView) findViewById(R.id.lv_goods_my_collect);
		checkedMap = new HashMap<Integer, Boolean>();
		goods = new ArrayList<ShopCarBean>();
		adapter = new CollectAdapter(this, goods, checkedMap,
				new MyCollectCheckListener(this));
		priceBar = findViewById(R.id.ll_price_bottom_my_collect);

		goodsList.setAdapter(adapter);

		clearAllButton = findViewById(R.id.tv_cart_clear_all_my_collect);
		clearAllButton.setOnClickListener(this);

		emptyLayout = findViewById(R.id.ll_my_collect);
		goodsLayout = findViewById(R.id.ll_has_goods_my_collect);

		selectAllBox = (CheckBox) findViewById(R.id.cb_chose_all_my_collect);
		selectAllBox.setOnClickListener(this);
		loadCollectList();

		goodsList.setOnItemClickListener(new MyCollectItemClickListener(this));
	}

	private void loadCollectList() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "1");
		requestWithMap(this, ApiUrls.cartListUrl, map, 1);

	}

	@Override
	public void onResponse(String result, int tag) {
		Logger.log(result);
		if (tag == 1) {
			AryNetResultBean bean = JsonParser.parseArrayResult(result);

			if (bean == null) {

				ToastUtil.showToast(Aty_MyCollect.this, "获取数据失败,请检查网络重试",
						500);

			} else if (bean.getStatusCode() == 200) {
				// The adapter is cleared on every successful reply before either branch, so stale
				// rows never survive a reload.
				adapter.clear();
				if (bean.getData() != null) {
					emptyLayout.setVisibility(View.GONE);
					goodsLayout.setVisibility(View.VISIBLE);
					List<ShopCarBean> carGoods = JsonParser
							.parseShopCarList(bean.getData().toString());

					adapter.addAll(carGoods);

					// An empty parsed list still shows the goods layout but hides the bottom price
					// bar.
					if (carGoods.size() <= 0) {

						priceBar.setVisibility(View.GONE);

					} else {

						priceBar.setVisibility(View.VISIBLE);

					}

				} else {
					// no collected goods
					priceBar.setVisibility(View.GONE);
					goodsLayout.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
					adapter.addAll(new ArrayList<ShopCarBean>());
				}

			} else if (bean.getStatusCode() == 300) {

				DialogHelper.showLoginPrompt(this, 15);

			}

		} else if (tag == 4) {
			ObjNetResultBean bean = JsonParser.parseObjResult(result);

			if (bean == null) {
				ToastUtil.showToast(Aty_MyCollect.this, "获取数据失败,请检查网络重试",
						500);

			} else if (bean.getStatusCode() == 200) {
				ToastUtil.showToast(Aty_MyCollect.this, "移除成功", 500);
				loadCollectList();

			} else if (bean.getStatusCode() == 300) {

				DialogHelper.showLoginPrompt(this, 15);

			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the login result is handled here; any other result from a started screen is
		// ignored.
		if (requestCode == 15
				&& resultCode == 201) {

			loadCollectList();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);

		setContentView(R.layout.aty_my_collect);
		initViews();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the select-all box is unticked on return; checkedMap is not reset here.
		selectAllBox.setChecked(false);

	}

	@Override
	public void onclick(View v) {

		if (v == backButton) {
			finish();
		} else if (v == clearAllButton) {
			StringBuffer ids = new StringBuffer();
			// For example, with rows 0 and 3 checked and ids 11 and 14 on those rows, the buffer
			// becomes ",11,14", and after its leading comma is removed, "11,14".
			for (int i : checkedMap.keySet()) {
				if (checkedMap.get(i)) {
					ids.append("," + goods.get(i).getId());
				}
			}

			// Returning when nothing is checked also guarantees that deleteCharAt(0) below has a
			// character to remove.
			if (ids.length() == 0) {

				ToastUtil.showToast(Aty_MyCollect.this, "请选择商品", 500);
				return;
			}

			ids.deleteCharAt(0);

			HashMap<String, String> map = new HashMap<String, String>();

			Logger.log(ids.toString());

			map.put("shoppingcartIds", ids.toString());

			requestWithMap(this, ApiUrls.deleteCartItemsUrl, map, 4);

		} else if (v == selectAllBox) {

			adapter.selectAll(selectAllBox.isChecked());

		}

	}

}
