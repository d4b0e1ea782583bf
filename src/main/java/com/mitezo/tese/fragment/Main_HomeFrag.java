/*
 * Builds the home tab: a looping picture banner with dot indicators, up to five suggested goods
 * and a list of areas, all filled from one recommend request. The view is inflated and the request
 * sent once per fragment instance. onResponse takes request code 1 or 2: it sets up the banner
 * only on the first successful load, and replaces the goods and areas every time. An add-to-cart
 * that gets status 300 opens the login prompt with request code 15. A 15/201 result then resends
 * the add with code 10, whose success shows the cart-added dialog through the host's
 * ConfirmCallback. Banner auto-scroll is started in onResume and stopped in onPause.
 */
package com.mitezo.tese.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitezo.tese.NetFragment;
import com.mitezo.tese.R;
import com.mitezo.tese.adapter.AreaSuggestAdapter;
import com.mitezo.tese.adapter.BannerPagerAdapter;
import com.mitezo.tese.adapter.GoodsSuggestListAdapter;
import com.mitezo.tese.activity.Aty_GoodsList;
import com.mitezo.tese.activity.Aty_Search;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.BannerPictureBean;
import com.mitezo.tese.beans.GoodsInfoBean;
import com.mitezo.tese.beans.MainFragDataBean;
import com.mitezo.tese.beans.MainFragDataBean.BigArea;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.callback.ConfirmCallback;
import com.mitezo.tese.callback.IntCallback;
import com.mitezo.tese.json.DialogHelper;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.ToastUtil;
import com.mitezo.tese.view.AutoScrollViewPager;
import com.mitezo.tese.view.MyChiListView;
import com.mitezo.tese.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 首页fragment. */
public class Main_HomeFrag extends NetFragment {

	/*---------------- UI widgets ------------------ */
	private View rootView;
	private View searchView;
	private LinearLayout bannerDotsLayout;
	/**
	 * One indicator per banner picture, rebuilt by addBannerDots; highlightDot iterates it, so it
	 * must be set before highlightDot runs.
	 */
	private ImageView[] bannerDots; 
	private AutoScrollViewPager bannerPager;
	private MyChiListView areaListView;
	private MyListView goodsListView;
	PullToRefreshScrollView scrollView;

	/*--------------------- Internal data ---------------*/
	private IntCallback areaMoreListener;
	private ConfirmCallback cartListener;
	private HomeAddToCartListener itemListener = null;
	/**
	 * Replaced by each successful response to request code 1 or 2.
	 */
	private MainFragDataBean homeData;
	/** 商品数据. */
	List<GoodsInfoBean> products;
	/** 机构数据. */
	private List<BigArea> orgs;
	/** The id of product that just added to cart by a not logged-in user. */
	String selectedProductId;
	/** True until the first successful load has set up the banner. */
	private boolean firstLoad = true;
	/**
	 * Filled once from the first carousel URLs; later calls to setupBanner reuse it while it is
	 * not empty.
	 */
	ArrayList<BannerPictureBean> bannerList;
	/**
	 * The convert adapters of area list.
	 */
	private AreaSuggestAdapter areaAdapter;
	/**
	 * The convert adapters of goods list.
	 */
	private GoodsSuggestListAdapter goodsAdapter;
	Context context;
	private TextView goodsMoreView;

	/**
	 * add the dots under banner for indicator
	 * 
	 * @param total
	 *            the total number
	 */
	private void addBannerDots(int total) {
		// create dot array to show the position of ViewPager
		bannerDotsLayout.removeAllViews();
		// Example: total 3 gives three dots, each with 3 px margins on both sides and the white
		// background until highlightDot recolours one.
		bannerDots = new ImageView[total];
		for (int i = 0; i < total; i++) {
			ImageView img = new ImageView(getActivity());
			bannerDots[i] = img;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			params.rightMargin = 3;
			params.leftMargin = 3;
			img.setBackgroundResource(R.drawable.banner_btn_white);
			bannerDotsLayout.addView(img, params);
		}

		// Matches the first page the pager shows, which setupBanner sets to a multiple of the list
		// size.
		highlightDot(0);
	}
	private void setupBanner(List urls) {
		// The list is built only when absent or empty, so a later call with a filled list ignores
		// urls and keeps the old pictures.
		if (bannerList == null || bannerList.size() == 0) {
			if (bannerList == null) {
				bannerList = new ArrayList<BannerPictureBean>();
			}
			for (int i = 0; i < urls.size(); i++) {
				BannerPictureBean p = new BannerPictureBean();
				// Server paths are relative, e.g. "/img/a.jpg" becomes ApiUrls.SERVER +
				// "/shop/img/a.jpg".
				p.setPictureUrl(ApiUrls.SERVER + "/shop" + urls.get(i));
				bannerList.add(p);
			}
		}
		// Without carousel images there is no banner, dots or auto-scroll.
		if (bannerList.isEmpty()) {
			return;
		}
		// 设置适配器
		bannerPager.setAdapter(new BannerPagerAdapter(getActivity(), bannerList)
				.setLoop(true));

		addBannerDots(bannerList.size());

		// Pages advance every 2000 ms until onPause stops auto-scroll.
		bannerPager.setInterval(2000);
		bannerPager.startAutoScroll();
		// Starts far from either end of the looping adapter, on a multiple of the list size, so
		// page 0 shows first. Example: 3 pictures give 44444 - 2 = 44442 = 3 × 14814. The list
		// is not empty here, as its size is the divisor.
		bannerPager.setCurrentItem(44444 - 44444 % bannerList.size());
		bannerPager.setOnPageChangeListener(new HomePageChangeListener(this));

	}
	/**
	 * Paints the dot at position green and every other dot white; a position outside 0..length-1
	 * leaves all dots white, and a null bannerDots throws.
	 */
	void highlightDot(int position) {
		for (int i = 0; i < bannerDots.length; i++) {
			if (i == position) {
				bannerDots[i].setBackgroundResource(R.drawable.banner_btn_green);
			} else {
				bannerDots[i].setBackgroundResource(R.drawable.banner_btn_white);
			}
		}
	}
	
	/** Initialize UI widgets. */
	@SuppressLint("NewApi")
	private void initViews(View parent) {
		searchView = parent.findViewById(R.id.ll_main_search);
		searchView.setOnClickListener(this);
		goodsMoreView = (TextView) parent.findViewById(R.id.tv_more_goods_suggest);
		goodsMoreView.setOnClickListener(this);
		bannerDotsLayout = (LinearLayout) parent.findViewById(R.id.viewgroup);
		bannerPager = (AutoScrollViewPager) parent
				.findViewById(R.id.main_home_view_pager);
		// The goods adapter starts with this empty list; onResponse later hands it goods through
		// clear and addGoods.
		products = new ArrayList<GoodsInfoBean>();
		itemListener = new HomeAddToCartListener(this);
		goodsListView = (MyListView) parent.findViewById(R.id.mlv_goods_suggest);
		goodsAdapter = new GoodsSuggestListAdapter(context, itemListener, products);
		goodsListView.setOnItemClickListener(new GoodsItemClickListener(this));
		goodsListView.setAdapter(goodsAdapter);

		areaListView = (MyChiListView) parent.findViewById(R.id.mlv_area_suggest);
		orgs = new ArrayList<BigArea>();
		// areaMoreListener is the host activity, set in onAttach, which runs before onCreateView
		// calls this method.
		areaAdapter = new AreaSuggestAdapter(getContext(), areaMoreListener,
				itemListener, orgs);
		areaListView.setAdapter(areaAdapter);

		// Set the width and height of the banner.
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int width = metrics.widthPixels;
		// Banner height is 5/12 of the screen width, e.g. 1080 px wide gives 1080 * 5 / 12 = 450
		// px.
		int bannerHeight = width * 5 / 12;
		RelativeLayout vpLayout = (RelativeLayout) parent
				.findViewById(R.id.main_home_vp_parent);
		// The cast needs the banner container's parent in frag_main_home to be a LinearLayout, or
		// it throws ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vpLayout
				.getLayoutParams();
		layoutParams.height = bannerHeight;
		layoutParams.width = width;
		vpLayout.setLayoutParams(layoutParams);
		
		scrollView = (PullToRefreshScrollView) parent.findViewById(R.id.main_home_scrollview);
		scrollView.setOnRefreshListener(new HomeRefreshListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Load the view
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_main_home, null);
			context = getContext();
			initViews(rootView);
			// Load the content
			requestAsync(ApiUrls.recommendUrl, null, 1);
		}
		// If rootView has a parent, remove rootView from its parent first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// The cached view may still belong to the previous container, and returning a view that
		// still has a parent would make the framework throw IllegalStateException when it adds it.
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 15 is the request code that onResponse gives the login prompt, and 201 signals a
		// finished login; the add is resent with code 10 so its response opens the cart-added
		// dialog.
		if (requestCode == 15 && 
				resultCode == 201) {
			// After login, add the selected product to cart again.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("productId", selectedProductId);
			map.put("productNum", "1");
			map.put("type", "0");
			requestWithMap(getActivity(), ApiUrls.addToCartUrl, map, 10);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement both IntCallback and ConfirmCallback. initViews
			// later hands areaMoreListener to the area adapter, so this must run first.
			areaMoreListener = (IntCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement IntCallback");
		}
		try {
			cartListener = (ConfirmCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement ConfirmCallback");
		}
	}

	@Override
	public void onViewClicked(View view) {
		// Compared by identity with the views registered in initViews; other clicks are ignored.
		if (view == goodsMoreView) {
			Intent intent = new Intent();
			intent.setClass(context, Aty_GoodsList.class);
			context.startActivity(intent);
		} else if (view == searchView) {
			Intent intent = new Intent();
			intent.setClass(context, Aty_Search.class);
			intent.putExtra("searchFlag", 0);
			context.startActivity(intent);
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		// A null parse result gives a network toast. Status 300 opens the login prompt, and
		// statuses other than 200 and 300 are ignored.
		ObjNetResultBean bean = JsonParser.parseObjResult(result);
		if (bean != null) {
			if (bean.getStatusCode() == 200) {
				if (requestCode == 1 || requestCode == 2) {
					if (bean.getData() != null) {
						// Set the view contents
						homeData = JsonParser
								.parseMainFragData(bean.getData().toString());
						// Only the first successful load builds the banner; a refresh updates
						// goods and areas but leaves the pictures.
						if (firstLoad) {
							firstLoad = false;
							// Banner
							setupBanner(homeData.getCarouselImages());
						}
						// Goods
						products = homeData.getProducts();
						goodsAdapter.clear();
						// Shows at most five products, e.g. 8 products give subList(0, 5) and 3
						// give all 3; a null product list would throw here.
						goodsAdapter
								.addGoods(products.subList(
										0,
										products.size() <= 5 ? products
												.size() : 5));
						// Orgs
						orgs = homeData.getOrgs();
						areaAdapter.clearAreas();
						// The areas are replaced wholesale, not merged with earlier ones.
						areaAdapter.addAreas(orgs);
					} else {
						ToastUtil.showToast(context,
								"请检查网络连接,刷新重试", 500);
					}
				} else if (requestCode == 10) {
					// The pending product has been added, so the stored id is dropped.
					selectedProductId = null;
					DialogHelper.showCartAddedDialog(context, cartListener);
				} else {
					// A status 200 for any other request code only shows the server's message.
					ToastUtil.showToast(context, bean.getMessage(), 500);
				}
			} else if (bean.getStatusCode() == 300) {
				DialogHelper.showLoginPrompt(getActivity(), 15);
			}
		} else {
			ToastUtil.showToast(context, "获取数据失败,请检查网络重试", 500);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		bannerPager.startAutoScroll();
		// Retries the first load on each resume until a load succeeds. On the very first resume it
		// follows the request already sent in onCreateView.
		if (firstLoad)
			requestAsync(ApiUrls.recommendUrl, null, 1);
		bannerPager.setFocusableInTouchMode(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops paging while hidden; onResume restarts it.
		bannerPager.stopAutoScroll();
	}

}
