/*
 * Drives the shopping cart tab: it loads the cart with request code 1 and shows either an empty
 * view or the goods list with a bottom bar. An edit button switches between normal mode (sum and
 * checkout) and edit mode (remove selected), and the mode is read back from the button text. Row
 * selection lives in checkedMap, keyed by row position and shared with ShopCarAdapter. Checkout
 * sends the checked items and the formatted total to order confirmation with request code 1, and
 * result 1 reloads the cart. Removal builds a comma-separated id list behind a confirm dialog.
 * Status 300 prompts login with code 15, and a login result, a resume or the refresh view resets
 * the modes and reloads.
 */
package com.mitezo.tese.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mitezo.tese.NetFragment;
import com.mitezo.tese.R;
import com.mitezo.tese.activity.Aty_OrderConfirm;
import com.mitezo.tese.adapter.ShopCarAdapter;
import com.mitezo.tese.adapter.ShopCarCallback;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.AryNetResultBean;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.beans.ShopCarBean;
import com.mitezo.tese.json.DialogHelper;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.Logger;
import com.mitezo.tese.json.ToastUtil;
import com.mitezo.tese.view.NumControlListener;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 购物车主页面. */
public class Shop_CarFrag extends NetFragment {

	/*----------------------- UI widgets ---------------*/
	private View rootView;
	private View hasGoodsView;
	private View emptyCartView;
	private TextView titleText;

	TextView sumText;
	TextView chosenNumText;
	private View bottomBar;

	private TextView accountingButton;

	private ListView goodsListView;

	private View clearAllView;

	TextView editButton;
	CheckBox chooseAllBox;
	
	private View refreshView;

	/*---------------------- Data -----------------*/
	/** 商品列表. */
	List<ShopCarBean> cartItems;
	/**
	 * 购物车商品列表Adapter
	 */
	private ShopCarAdapter adapter;

	/**
	 * Row position to checked flag, shared with the adapter; checkout and removal read it to pick
	 * rows from cartItems.
	 */
	HashMap<Integer, Boolean> checkedMap;
	/** 选择了的商品的数量. */
	int chosenCount = 0;
	/** total price. */
	double total = 0;

	/** Selected cart items. */
	private List<ShopCarBean> selectedItems;
	
	private NumControlListener adapterListener = new CartNumChangeListener(this);
	private ShopCarCallback cartCallback = new ShopCartCallback(this);

	/** Load data of shopping cart from server. */
	private void loadCartData() {
		// Sends the same list request as reloadCart but leaves the edit mode and bottom bar as
		// they are; used after a removal or an update.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "0");
		map.put("pageIndex", "1");
		requestWithMap(getContext(), ApiUrls.cartListUrl, map, 1);
	}

	/** Reset the edit button, the bottom bar and the rows to normal mode, then reload the cart. */
	private void reloadCart() {
		// Hidden until the code 1 response decides. The text is reset because onViewClicked tells
		// the modes apart by it, and the rows and bottom bar leave edit mode with it.
		editButton.setVisibility(View.GONE);
		editButton.setText("编辑");
		adapter.setEditMode(false);
		clearAllView.setVisibility(View.GONE);
		sumText.setVisibility(View.VISIBLE);
		accountingButton.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.GONE);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "0");
		map.put("pageIndex", "1");
		requestWithMap(getContext(), ApiUrls.cartListUrl, map, 1);
	}

	/** Initialize views. */
	private void initViews(View parent) {
		titleText = (TextView) parent.findViewById(R.id.tv_normal_title);
		titleText.setText("购物车");
		editButton = (TextView) parent.findViewById(R.id.tv_edit_shop_car);
		// Shown at first; reloadCart hides it on each resume until the list response arrives.
		editButton.setVisibility(View.VISIBLE);
		editButton.setOnClickListener(this);
		sumText = (TextView) parent.findViewById(R.id.tv_sum);
		chosenNumText = (TextView) parent.findViewById(R.id.tv_chosen_num);
		bottomBar = parent.findViewById(R.id.ll_price_bottom_shop_car);
		refreshView = parent.findViewById(R.id.iv_no_to_refresh_shop_car);
		refreshView.setOnClickListener(this);
		emptyCartView = parent.findViewById(R.id.ll_cart);
		hasGoodsView = parent.findViewById(R.id.ll_has_goods_in_car);
		accountingButton = (TextView) parent.findViewById(R.id.tv_accounting_shop_car);
		accountingButton.setOnClickListener(this);
		clearAllView = parent.findViewById(R.id.tv_cart_clear_all);
		clearAllView.setOnClickListener(this);

		goodsListView = (ListView) parent.findViewById(R.id.lv_goods_shop_car);
		cartItems = new ArrayList<ShopCarBean>();
		checkedMap = new HashMap<Integer, Boolean>();
		adapter = new ShopCarAdapter(getContext(), cartItems, checkedMap,
				cartCallback, adapterListener);
		goodsListView.setAdapter(adapter);
		goodsListView.setOnItemClickListener(new CartItemClickListener(this));

		chooseAllBox = (CheckBox) parent.findViewById(R.id.cb_chose_all_shop_car);
		chooseAllBox.setOnClickListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Load the view
		rootView = inflater.inflate(R.layout.frag_shop_car, null);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 15 is the code given to the login prompt and 201 a finished login; 1/1 is a result from
		// the order confirmation started in onViewClicked.
		if (requestCode == 15 && 
				resultCode == 201) {
			// After login, reload the cart again.
			reloadCart();
		} else if (requestCode == 1 && resultCode == 1) {
			reloadCart();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onViewClicked(View view) {
		if (view == chooseAllBox) {
			// Applies the box's new state to every row.
			adapter.checkAll(chooseAllBox.isChecked());
		} else if (view == editButton) {
			// Both mode changes uncheck all rows, so a selection never carries from edit mode into
			// checkout or back.
			if (editButton.getText().equals("编辑")) {
				// Begin editing
				adapter.setEditMode(true);
				editButton.setText("完成");
				sumText.setVisibility(View.GONE);
				accountingButton.setVisibility(View.GONE);
				clearAllView.setVisibility(View.VISIBLE);
				chooseAllBox.setChecked(false);
				adapter.checkAll(chooseAllBox.isChecked());
			} else if (editButton.getText().equals("完成")) {
				adapter.setEditMode(false);
				editButton.setText("编辑");
				clearAllView.setVisibility(View.GONE);
				sumText.setVisibility(View.VISIBLE);
				accountingButton.setVisibility(View.VISIBLE);
				chooseAllBox.setChecked(false);
				adapter.checkAll(chooseAllBox.isChecked());
			}
		} else if (view == accountingButton) {
			if (selectedItems == null) {
				selectedItems = new ArrayList<ShopCarBean>();
			} else {
				selectedItems.clear();
			}
			// Keys are row positions into cartItems, so they must stay below its size; HashMap key
			// order decides the order of the selected items.
			for (int i : checkedMap.keySet()) {
				if (checkedMap.get(i)) {
					selectedItems.add(cartItems.get(i));
				}
			}
			if (selectedItems.isEmpty()) {
				ToastUtil.showToast(getContext(), "请选择商品",
						500);
			} else {
				// Example: a total of 12.5 is sent as "12.50".
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				Intent data = new Intent();
				data.setClass(getContext(),
						Aty_OrderConfirm.class);
				data.putExtra("carGoodsList", (Serializable) selectedItems);
				data.putExtra("sum", decimalFormat.format(total));
				// Started from the fragment, so result code 1 arrives in this class's
				// onActivityResult and reloads the cart.
				startActivityForResult(data, 1);
			}

		} else if (view == clearAllView) {
			StringBuffer sb = new StringBuffer();
			// Example: checked rows with ids 7 and 9 build ",7,9", and deleteCharAt(0) below turns
			// it into "7,9"; an empty buffer means nothing is checked.
			for (int i : checkedMap.keySet()) {
				if (checkedMap.get(i)) {
					sb.append("," + cartItems.get(i).getId());
				}
			}
			if (sb.length() == 0) {
				ToastUtil.showToast(getContext(), "请选择商品",
						500);
			} else {
				sb.deleteCharAt(0);
				final String ids = sb.toString();
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
				View layout = LayoutInflater.from(getContext()).inflate(
						R.layout.dialog_type_of_ping, null);
				dialogBuilder.setView(layout).setCancelable(true);
				TextView content = (TextView) layout
						.findViewById(R.id.tv_content_dialog_ping_type);
				content.setText("客官,您真的不需要在考虑考虑么?");
				Button left = (Button) layout
						.findViewById(R.id.btn_left_dialog_ping_type);
				left.setText("移除");
				Button negativeButton = (Button) layout
						.findViewById(R.id.btn_right_dialog_ping_type);
				negativeButton.setText("取消");
				Dialog dialog = dialogBuilder.create();
				dialog.show();
				// One listener serves both buttons and receives the id list and the dialog it
				// belongs to.
				CartClearDialogClickListener dialogCallback = new CartClearDialogClickListener(this, ids, dialog);
				left.setOnClickListener(dialogCallback);
				negativeButton.setOnClickListener(dialogCallback);
			}
		} else if (view == refreshView) {
			reloadCart();
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		Logger.log(result + "  " + requestCode);

		// Codes 1 (cart list) and 4 (removal) both come back as array results.
		if (requestCode == 1 || requestCode == 4) {// shopping cart
			AryNetResultBean arrayBean = JsonParser.parseArrayResult(result);
			if (arrayBean == null) {
				ToastUtil.showToast(getContext(), "获取数据失败,请检查网络重试",
						500);
			} else {
				if (arrayBean.getStatusCode() == 200) {
					if (requestCode == 1) {
						adapter.clear();
						// Each list load clears the rows and the select-all box.
						chooseAllBox.setChecked(false);
						// A null data field means an empty cart: the empty view replaces the list
						// and the edit button hides with its text reset.
						if (arrayBean.getData() != null) {
							editButton.setVisibility(View.VISIBLE);
							emptyCartView.setVisibility(View.GONE);
							hasGoodsView.setVisibility(View.VISIBLE);
							editButton.setVisibility(View.VISIBLE);
							List<ShopCarBean> goods = JsonParser
									.parseShopCarList(arrayBean
											.getData().toString());
							// The bottom bar shows only when at least one item came back.
							if (goods.size() > 0) {
								bottomBar.setVisibility(View.VISIBLE);
							} else {
								bottomBar.setVisibility(View.GONE);
							}
							adapter.addItems(goods);
						} else {
							editButton.setVisibility(View.GONE);
							editButton.setText("编辑");
							hasGoodsView.setVisibility(View.GONE);
							emptyCartView.setVisibility(View.VISIBLE);
							adapter.addItems(new ArrayList<ShopCarBean>());
							bottomBar.setVisibility(View.GONE);
						}
					} else if (requestCode == 4) {
						ToastUtil.showToast(getContext(), "移除成功", 500);
						// Reloads without leaving edit mode, unlike reloadCart.
						loadCartData();
					}
				} else if (arrayBean.getStatusCode() == 300) {
					DialogHelper.showLoginPrompt(getActivity(), 15);
				}
			}

		} else if (requestCode == 2) {
			ObjNetResultBean resultBean = JsonParser.parseObjResult(result);
			if (resultBean == null) {
				ToastUtil.showToast(getContext(), "获取数据失败,请检查网络重试", 500);
			} else {
				if (resultBean.getStatusCode() == 200) {
					loadCartData();
				} else {
					ToastUtil.showToast(getContext(), "操作失败", 500);
				}
			}
		}

	}

	@Override
	public void onResume() {
		// Unchecks select-all before reloadCart resets the modes and requests the list on every
		// resume.
		chooseAllBox.setChecked(false);
		reloadCart();
		super.onResume();
	}

}
