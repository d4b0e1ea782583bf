/*
 * Shows the cart lines passed in for checkout, loads the user's default receiving address, asks
 * the server for freight to that address and submits the order. onCreate reads the cart and goods
 * total from the intent, and initViews sends the address request (code 1). Its response fills in
 * the address and sends the freight request (code 6), whose response adds the freight to the shown
 * total. Choosing another address in Aty_LocationMag (request 3) refreshes the address and freight
 * the same way. The confirm tap posts the order (code 5); on success the created orders and the
 * address text go to Aty_OrderDetail.
 */
package com.mitezo.tese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.adapter.OrderGoodsAdapter;
import com.mitezo.tese.beans.AryNetResultBean;
import com.mitezo.tese.beans.FareBean;
import com.mitezo.tese.beans.ReceiveLocationBean;
import com.mitezo.tese.beans.ShopCarBean;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.json.DialogHelper;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.Logger;
import com.mitezo.tese.json.StringUtil;
import com.mitezo.tese.json.ToastUtil;
import com.mitezo.tese.view.MyListView;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Aty_OrderConfirm extends NetActivity
{

	/**
	 * Cart lines from the "carGoodsList" extra. This is never null after onCreate, because a
	 * missing extra becomes an empty list. It is read both for the freight weights and for the
	 * product JSON.
	 */
	private List<ShopCarBean> goodsList;

	private MyListView goodsListView;

	private OrderGoodsAdapter goodsAdapter;

	private View leftArrowView, itemTagView, confirmButton, locationLayout,
			selectTipView;

	private TextView titleView, receiverNameView, receiverAddressView,
			receiverPhoneView, addressIdView, orderSumView, fareView;

	/**
	 * Goods total as the raw "sum" string extra. It is shown as-is until freight arrives, then
	 * parsed with Double.parseDouble. It is also sent unchanged as the order "price", so freight
	 * is not included in it.
	 */
	private String totalPrice;

	private void initViews()
	{
		itemTagView = findViewById(R.id.rl_item_tag_confirm_order);
		itemTagView.setOnClickListener(this);
		goodsListView = (MyListView) findViewById(R.id.mlv_goods_order_confirm);
		goodsAdapter = new OrderGoodsAdapter(this, goodsList);
		goodsListView.setAdapter(goodsAdapter);

		orderSumView = (TextView) findViewById(R.id.tv_order_sum_order_confirm);
		// The total first shows the goods alone; the code 6 response replaces it with goods plus
		// freight.
		orderSumView.setText("合计 :  " + totalPrice + "元");
		selectTipView = findViewById(R.id.tv_select_tip_order_confirm);
		locationLayout = findViewById(R.id.ll_location_select_order_confirm);
		leftArrowView = findViewById(R.id.tv_left_arrow_main);
		leftArrowView.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title_main);
		titleView.setText("确认订单");

		fareView = (TextView) findViewById(R.id.tv_fare_order_confirm);

		// The text of this view holds the selected address id. onclick treats empty text as "no
		// address chosen", so setting this text is what allows an order to be submitted.
		addressIdView = (TextView) findViewById(R.id.tv_select_id_order_confirm);

		confirmButton = findViewById(R.id.tv_confirm_ordr_confirm);
		confirmButton.setOnClickListener(this);

		receiverNameView = (TextView) findViewById(R.id.tv_name_location_mag);
		receiverAddressView = (TextView) findViewById(R.id.tv_location_location_mag);
		receiverPhoneView = (TextView) findViewById(R.id.tv_phone_location_mag);
		// Request code 1 fetches the address list with no parameters; onResponse tells the
		// response apart by this code.
		requestWithMap(Aty_OrderConfirm.this, ApiUrls.addressListUrl,
				null, 1);

	}

	/**
	 * Builds a JSON array with one object per cart line, holding productId and num (both as
	 * strings). Two lines give a two-element array, and an empty cart gives an empty array.
	 */
	private String buildProductJson()
	{
		// 将商品 封装成json数据
		List<HashMap<String, String>> partList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < goodsList.size(); i++)
		{
			HashMap<String, String> partMap = new HashMap<String, String>();
			partMap.put("productId", goodsList.get(i).getProductId());
			partMap.put("num", goodsList.get(i).getProductNum() + "");
			partList.add(partMap);
		}
		return new Gson().toJson(partList);
	}

	@Override
	public void onResponse(String response, int currentRequest)
	{
		// Request codes handled here are 1 for the address list, 5 for order creation and 6 for
		// the freight query; any other code is ignored.
		if (currentRequest == 1)
		{
			AryNetResultBean arrayNetResultBean = JsonParser
					.parseArrayResult(response);
			if (arrayNetResultBean == null)
			{
				ToastUtil.showToast(this, "获取数据失败,请检查网络重试", 500);
			} else if (arrayNetResultBean.getStatusCode() == 200)
			{
				if (arrayNetResultBean.getData() != null)
				{
					List<ReceiveLocationBean> locationBeans = JsonParser
							.parseReceiveLocationList(arrayNetResultBean
									.getData().toString());
					// Only the first address with isDefault == 1 is used. If no address has that
					// flag, the tip view is shown and no freight request is sent.
					ReceiveLocationBean locationBean = null;
					for (int i = 0; i < locationBeans.size(); i++)
					{
						if (locationBeans.get(i).getIsDefault() == 1)
						{
							locationBean = locationBeans.get(i);
							break;
						}
					}
					if (locationBean != null)
					{
						locationLayout.setVisibility(View.VISIBLE);
						selectTipView.setVisibility(View.GONE);
						receiverNameView.setText("收货人："
								+ locationBean.getReceiveName());
						receiverAddressView.setText("收货地址："
								+ locationBean.getProvince()
								+ locationBean.getCity()
								+ locationBean.getCounty()
								+ locationBean.getDetailedAddress());
						receiverPhoneView.setText(locationBean.getPhone());
						// Recording the id here is what lets the confirm button submit the order.
						addressIdView.setText(locationBean.getId());
						HashMap<String, String> requestMap = new HashMap<String, String>();

						// 组织商品的重量 key-orgId
						List<HashMap<String, String>> orgWeightList = new ArrayList<HashMap<String, String>>();
						// Groups cart lines by seller orgId and sums weight times quantity for
						// each group; each group also carries the address province. Example: two
						// orgId A lines, weight 500 with quantity 2 and weight 300 with quantity
						// 1, give one entry with weight 1300.
						for (int i = 0; i < goodsList.size(); i++)
						{
							boolean isHas = false;
							// key-orgId,weight
							int j = 0;
							// An entry matches when its orgId equals the line's orgId.
							for (; j < orgWeightList.size(); j++)
							{
								if (goodsList.get(i).getProduct().getOrgId().equals(
										orgWeightList.get(j).get("orgId")))
								{
									isHas = true;
									break;
								}

							}
							if (isHas)
							{
								HashMap<String, String> weightMap = orgWeightList
										.get(j);
								// The running weight is stored in the map as a decimal string, so
								// it is parsed back to int before the line's weight is added.
								int oldWeight = Integer
										.parseInt(orgWeightList.get(j)
												.get("weight"));
								int userWeight = goodsList.get(i).getProduct()
										.getWeight()
										* goodsList.get(i).getProductNum();
								weightMap.put("weight", (oldWeight + userWeight)
										+ "");

							} else
							{
								// 此商的重量并没加
								HashMap<String, String> weightMap = new HashMap<String, String>();
								weightMap.put("orgId", goodsList.get(i)
										.getProduct().getOrgId());
								int userWeight = goodsList.get(i).getProduct()
										.getWeight()
										* goodsList.get(i).getProductNum();
								weightMap.put("weight", userWeight + "");
								weightMap.put("province",
										locationBean.getProvince());
								orgWeightList.add(weightMap);

							}
						}
						Gson gson = new Gson();
						String jsonString = gson.toJson(orgWeightList);
						requestMap.put("freightJson", jsonString);
						requestWithMap(Aty_OrderConfirm.this,
								ApiUrls.getFreightsUrl, requestMap, 6);

					} else
					{
						locationLayout.setVisibility(View.GONE);
						selectTipView.setVisibility(View.VISIBLE);
					}
				} else
				{
					locationLayout.setVisibility(View.GONE);
					selectTipView.setVisibility(View.VISIBLE);
				}
			} else if (arrayNetResultBean.getStatusCode() == 300)
			{
				locationLayout.setVisibility(View.GONE);
				selectTipView.setVisibility(View.VISIBLE);
				// Status 300 hides the address block and opens the login prompt.
				DialogHelper.showLoginPrompt(this, 15);
			}

		} else if (currentRequest == 5)
		{
			// 点击确认
			AryNetResultBean arrayNetResultBean = JsonParser
					.parseArrayResult(response);
			if (arrayNetResultBean == null)
			{
				ToastUtil.showToast(this, "获取数据失败,请检查网络重试", 500);
			} else if (arrayNetResultBean.getStatusCode() == 200)
			{
				// On success, the returned data array is passed as goodsJson with fromWhere set to
				// true, so Aty_OrderDetail can show it without a request of its own. The address
				// is passed as the view text, which already carries its labels. This screen then
				// finishes.
				Intent intent = new Intent();
				/** fromWhere: true 从下单界面 intent带商品 */
				Logger.log(arrayNetResultBean.getData().toString());
				intent.putExtra("fromWhere", true);
				intent.putExtra("goodsJson", arrayNetResultBean.getData()
						.toString());
				intent.putExtra("addressName", receiverNameView.getText()
						.toString());
				intent.putExtra("addressLoc", receiverAddressView.getText()
						.toString());
				intent.putExtra("addressPhone", receiverPhoneView.getText()
						.toString());
				intent.setClass(Aty_OrderConfirm.this, Aty_OrderDetail.class);
				startActivity(intent);
				finish();
			}
		} else if (currentRequest == 6)
		{
			// 查询运费
			AryNetResultBean arrayNetResultBean = JsonParser
					.parseArrayResult(response);
			if (arrayNetResultBean == null)
			{
				ToastUtil.showToast(this, "获取数据失败,请检查网络重试", 500);
			} else if (arrayNetResultBean.getStatusCode() == 200)
			{
				if (arrayNetResultBean.getData() != null)
				{
					List<FareBean> fareBeans = JsonParser.parseFareList(arrayNetResultBean
							.getData().toString());
					// Freight is the sum of every returned freight string. Example: "5.00" and
					// "3.5" show 8.50元, and with totalPrice "20" the total shows 28.50元.
					double fareSum = 0.00f;
					DecimalFormat df = new DecimalFormat("0.00");
					for (int i = 0; i < fareBeans.size(); i++)
					{
						fareSum += Double
								.parseDouble(fareBeans.get(i).getFreight());
					}
					fareView.setText(df.format(fareSum) + "元");
					double orderSum = Double.parseDouble(totalPrice)+fareSum;
					orderSumView.setText("合计 :  " + df.format(orderSum) + "元");
				}
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request 3 is the address picker. Result 5 carries the name, province, city, county,
		// detail, phone and id extras; any other result keeps the current address.
		if (requestCode == 3 && resultCode == 5)
		{
			locationLayout.setVisibility(View.VISIBLE);
			selectTipView.setVisibility(View.GONE);
			receiverNameView.setText("收货人：" + data.getStringExtra("name"));
			receiverAddressView.setText("收货地址："
					+ data.getStringExtra("province")
					+ data.getStringExtra("city")
					+ data.getStringExtra("county")
					+ data.getStringExtra("detail"));
			receiverPhoneView.setText(data.getStringExtra("phone"));
			addressIdView.setText(data.getStringExtra("id"));
			HashMap<String, String> requestMap = new HashMap<String, String>();

			List<HashMap<String, String>> orgWeightList = new ArrayList<HashMap<String, String>>();
			// Unlike the default-address path, one weight entry is built per cart line, and lines
			// with the same orgId are not merged.
			for (int i = 0; i < goodsList.size(); i++)
			{
				HashMap<String, String> weightMap = new HashMap<String, String>();
				weightMap.put("orgId", goodsList.get(i).getProduct().getOrgId());
				int userWeight = goodsList.get(i).getProduct().getWeight()
						* goodsList.get(i).getProductNum();
				weightMap.put("weight", userWeight + "");
				weightMap.put("province", data.getStringExtra("province"));
				orgWeightList.add(weightMap);
			}
			Gson gson = new Gson();
			String jsonString = gson.toJson(orgWeightList);
			requestMap.put("freightJson", jsonString);
			requestWithMap(Aty_OrderConfirm.this, ApiUrls.getFreightsUrl,
					requestMap, 6);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_order_confirm);
		ActivityStack.getInstance().push(this);
		goodsList = (List<ShopCarBean>) getIntent().getSerializableExtra(
				"carGoodsList");
		totalPrice = getIntent().getStringExtra("sum");
		if (goodsList == null)
		{
			goodsList = new ArrayList<ShopCarBean>();
		}
		initViews();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The back key sets result 1 with no data, the same as the title-bar arrow does.
			setResult(1, null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onclick(View v)
	{
		if (v == confirmButton)
		{
			// 点击"确定"
			if (StringUtil.isEmpty(addressIdView.getText().toString()))
			{
				ToastUtil.showToast(this, "请设置收货地址", 500);
			} else
			{
				HashMap<String, String> requestMap = new HashMap<String, String>();
				requestMap.put("addressId", addressIdView.getText().toString());
				requestMap.put("fromType", "android");
				// The price sent is the goods total without freight.
				requestMap.put("price", totalPrice + "");
				requestMap.put("productJson", buildProductJson());
				Logger.log(buildProductJson());
				requestMap.put("description", "android");
				Logger.log(requestMap.toString());
				requestWithMap(Aty_OrderConfirm.this, ApiUrls.addOrderUrl,
						requestMap, 5);
			}

		} else if (v == itemTagView)
		{
			// 点击收货地址
			Intent intent = new Intent();
			// Opened with request code 3, which onActivityResult matches.
			intent.putExtra("flag", false);
			intent.setClass(this, Aty_LocationMag.class);
			startActivityForResult(intent, 3);

		} else if (v == leftArrowView)
		{
			setResult(1, null);
			finish();
		}

	}

}
