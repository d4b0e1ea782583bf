/*
 * Searches either goods or sub-stations by keyword and shows the results in one list. The list
 * switches between two adapters according to the type that was searched. A popup changes
 * searchType. Submitting a search copies searchType into keywordType and stores the keyword, so
 * later page requests use the type and keyword of the last search. Replies arrive in onResponse
 * and are routed by tag: the add-to-cart reply is parsed as an object, and result pages are parsed
 * as arrays and go to the goods adapter or the site adapter. pageIndex and hasNext track the
 * paging state reported by the server.
 */
package com.mitezo.tese.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.adapter.GoodsSuggestListAdapter;
import com.mitezo.tese.adapter.PlainLocationAdapter;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.AryNetResultBean;
import com.mitezo.tese.beans.GoodsInfoBean;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.beans.SelAreaBean;
import com.mitezo.tese.json.DialogHelper;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.ToastUtil;
import com.mitezo.tese.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Searches goods (searchType 0, 特产) or sub-stations (1, 分站); the "searchFlag" extra picks the
 * type it starts with. Tags 1 and 2 carry a first page of goods or sub-stations, 4 and 5 the next
 * pages (SearchRefreshListener), and 3 the reply to an add to cart.
 */
public class Aty_Search extends NetActivity {

	private View backView;
	private EditText keywordEdit;
	private View searchButton;
	private MyListView resultListView;

	/**
	 * searchTypeView and typePopup are package-private so SearchTypeClickListener can reach them
	 * through this activity.
	 */
	TextView searchTypeView;
	PopupWindow typePopup;
	/** The type picked in the popup; keywordType is the type of the results shown. */
	int searchType = 0;
	int keywordType = 0;
	/**
	 * This stays null until the first non-empty search. It then holds that trimmed keyword until
	 * the next search.
	 */
	String keyword;
	/**
	 * This is reset to 1 on each new search. Afterwards it follows the page index in each server
	 * reply.
	 */
	int pageIndex = 1;
	boolean hasNext = false;
	PullToRefreshScrollView refreshScrollView;

	List<GoodsInfoBean> goods;
	List<SelAreaBean> sites;
	private GoodsSuggestListAdapter goodsAdapter;
	private PlainLocationAdapter siteAdapter;

	private void initViews() {
		backView = findViewById(R.id.tv_left_arrow_main);
		backView.setOnClickListener(this);
		keywordEdit = (EditText) findViewById(R.id.et_keyword_search);
		searchButton = findViewById(R.id.tv_confirm_search);
		searchButton.setOnClickListener(this);

		// Any value other than 0 means sub-station search. It shows "分站" and binds the site
		// adapter.
		searchType = getIntent().getIntExtra("searchFlag", 0);
		keywordType = searchType;
		searchTypeView = (TextView) findViewById(R.id.tv_type_search);
		searchTypeView.setText(searchType == 0 ? "特产" : "分站");
		searchTypeView.setOnClickListener(this);

		View popupView = LayoutInflater.from(this).inflate(R.layout.popup_search_type, null);
		popupView.findViewById(R.id.btn_goods_search_type).setOnClickListener(new SearchTypeClickListener(this));
		popupView.findViewById(R.id.btn_site_search_type).setOnClickListener(new SearchTypeClickListener(this));
		// The popup is created with focusable true.
		typePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// The adapters write into these same lists, which SearchItemClickListener indexes.
		goods = new ArrayList<GoodsInfoBean>();
		sites = new ArrayList<SelAreaBean>();
		// The goods adapter gets the add-to-cart callback, whose reply is handled under tag 3.
		goodsAdapter = new GoodsSuggestListAdapter(this, new SearchAddToCartCallback(this), goods);
		siteAdapter = new PlainLocationAdapter(this, sites);
		resultListView = (MyListView) findViewById(R.id.mlv_result_search);
		resultListView.setAdapter(keywordType == 0 ? goodsAdapter : siteAdapter);
		resultListView.setOnItemClickListener(new SearchItemClickListener(this));

		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.ptrsv_search);
		refreshScrollView.setOnRefreshListener(new SearchRefreshListener(this));
	}

	/**
	 * Sends the first page for the typed keyword; an empty keyword is not sent.
	 */
	private void search() {
		// Trimming means a keyword made only of spaces counts as empty and is not sent.
		String text = keywordEdit.getText().toString().trim();
		if (text.length() == 0) {
			ToastUtil.showToast(this, "请输入搜索内容", 500);
			return;
		}
		keyword = text;
		// The type is fixed when the search is submitted. Picking a different type in the popup
		// afterwards does not change where later pages go until the next search.
		keywordType = searchType;
		pageIndex = 1;
		hasNext = false;
		// The adapter is swapped before the request, so the reply fills the list that is on
		// screen.
		resultListView.setAdapter(keywordType == 0 ? goodsAdapter : siteAdapter);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("searchKey", keyword);
		// The page size is a fixed 15. Each new search starts at page 1.
		map.put("pageSize", "15");
		map.put("pageIndex", "1");
		if (keywordType == 0) {
			requestAsync(ApiUrls.searchProductUrl, map, 1);
		} else {
			requestAsync(ApiUrls.searchOrgUrl, map, 2);
		}
	}

	@Override
	public void onResponse(String response, int tag) {
		// Tag 3 is handled alone and returns early, so the object reply is never parsed as an
		// array result.
		if (tag == 3) {
			ObjNetResultBean bean = JsonParser.parseObjResult(response);
			if (bean == null) {
				ToastUtil.showToast(this, "获取数据失败,请检查网络重试", 500);
			} else if (bean.getStatusCode() == 200) {
				DialogHelper.showCartAddedDialog(this);
			} else if (bean.getStatusCode() == 300) {
				DialogHelper.showLoginPrompt(this, 15);
			} else {
				ToastUtil.showToast(this, bean.getMessage(), 500);
			}
			return;
		}

		AryNetResultBean bean = JsonParser.parseArrayResult(response);
		if (bean == null) {
			ToastUtil.showToast(this, "获取数据失败,请检查网络重试", 500);
		} else if (bean.getStatusCode() == 200) {
			if (bean.getPage() != null) {
				hasNext = bean.getPage().isHasNext();
				pageIndex = bean.getPage().getPageIndex();
			}
			// Null data becomes an empty JSON array. A tag-1 or tag-2 reply with no data therefore
			// still clears the list and then adds nothing.
			String data = bean.getData() == null ? "[]" : bean.getData().toString();
			// Tags 1 and 2 replace the results, 4 and 5 append the next page.
			if (tag == 1 || tag == 4) {
				if (tag == 1) {
					// clear does not notify. addGoods notifies after appending, so a fresh search
					// redraws once.
					goodsAdapter.clear();
				}
				goodsAdapter.addGoods(JsonParser.parseGoodsInfoList(data));
			} else if (tag == 2 || tag == 5) {
				if (tag == 2) {
					siteAdapter.clear();
				}
				siteAdapter.addAll(JsonParser.parseSelAreaList(data));
			}
		} else {
			// Every non-200 status shows the server message here, including 300.
			ToastUtil.showToast(this, bean.getMessage(), 500);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		setContentView(R.layout.aty_search);
		initViews();
	}

	@Override
	public void onclick(View v) {
		if (v == backView) {
			finish();
		} else if (v == searchTypeView) {
			// The popup is anchored just below the type label.
			typePopup.showAsDropDown(searchTypeView);
		} else if (v == searchButton) {
			search();
		}
	}
}
