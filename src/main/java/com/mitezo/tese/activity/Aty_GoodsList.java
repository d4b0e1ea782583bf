/*
 * Shows a paged list of recommended goods inside a pull-to-refresh scroll view. initViews wires
 * the search bar and back button, builds the adapter over an empty list and requests the first
 * page with tag 1. onResponse then branches on the tag: tags 1, 2 and 4 carry product pages, and
 * tag 3 confirms an item added to the cart. A 300 status opens a login prompt with request code
 * 15, and any other non-200 status shows the server's message. hasNext and pageNumber hold the
 * paging state reported by the last page reply.
 */
package com.mitezo.tese.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.adapter.GoodsSuggestListAdapter;
import com.mitezo.tese.beans.GoodsInfoBean;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.json.DialogHelper;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.ToastUtil;
import com.mitezo.tese.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Aty_GoodsList extends NetActivity {

	/**
	 * Set to this in onCreate before initViews runs, since the adapter is built with it.
	 */
	Context context;

	private GoodsSuggestListAdapter adapter;
	private MyListView goodsListView;

	private TextView titleNameView;
	private TextView cityTitle;

	private View searchLayout;
	private View backButton;

	List<GoodsInfoBean> goods;

	String pageSize = "10";
	boolean hasNext = false;
	int pageNumber = 1;
	PullToRefreshScrollView refreshScrollView;

	@Override
	public void onResponse(String result, int tag) {
		ObjNetResultBean bean = JsonParser.parseObjResult(result);

		if (bean == null) {
			// A null bean is reported to the user as a network failure, shown for 500.
			ToastUtil.showToast(Aty_GoodsList.this, "获取数据失败,请检查网络重试", 500);

		} else if (bean.getStatusCode() == 200) {

			switch (tag) {
			case 1:
			case 2:
			case 4:
				if (bean.getData() != null) {

					// The field stays the list handed to the adapter at setup, which the row
					// taps index.
					List<GoodsInfoBean> products = JsonParser
							.parseMainFragData(bean.getData().toString())
							.getProducts();
					// The paging state is taken from the reply's page block, not from a local
					// count of loaded pages.
					hasNext = bean.getPage().isHasNext();
					pageNumber = bean.getPage().getPageIndex();

					// Tag 4 appends the new page below the rows already shown; tags 1 and 2 clear
					// the adapter first, so their page replaces the list.
					if (tag != 4) {
						adapter.clear();
					}

					adapter.addGoods(products);

				}
				break;
			case 3:

				DialogHelper.showCartAddedDialog(this);

				break;

			default:
				break;
			}

		} else if (bean.getStatusCode() == 300) {

			DialogHelper.showLoginPrompt(this, 15);

		} else {
			// Status codes other than 200 and 300 show the server's own message in a toast.
			ToastUtil.showToast(context, bean.getMessage(), 500);
		}

	}

	private void initViews() {

		searchLayout = findViewById(R.id.ll_main_search);
		searchLayout.setVisibility(View.VISIBLE);
		searchLayout.setOnClickListener(this);
		backButton = findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		cityTitle = (TextView) findViewById(R.id.tv_title_city);

		goodsListView = (MyListView) findViewById(R.id.mlv_goods_list);

		titleNameView = (TextView) findViewById(R.id.tv_title_name);
		titleNameView.setVisibility(View.GONE);

		goods = new ArrayList<GoodsInfoBean>();

		adapter = new GoodsSuggestListAdapter(context,
				new GoodsListAddToCartCallback(this), goods);
		goodsListView.setAdapter(adapter);

		goodsListView.setOnItemClickListener(new GoodsListItemClickListener(
				this));

		cityTitle.setText("推荐");

		HashMap<String, String> map = new HashMap<String, String>();

		map.put("pageSize", pageSize);

		// The first load sends only pageSize, under tag 1, so its reply replaces whatever rows the
		// adapter holds.
		requestAsync(ApiUrls.recommendUrl, map, 1);

		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.goods_list_scrollview);

		refreshScrollView
				.setOnRefreshListener(new GoodsListRefreshListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		setContentView(R.layout.aty_goods_list);
		context = this;
		initViews();

	}

	@Override
	public void onclick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == searchLayout) {
			Intent intent = new Intent();
			intent.setClass(context, Aty_Search.class);
			intent.putExtra("searchFlag", 0);
			context.startActivity(intent);
		}

	}
}
