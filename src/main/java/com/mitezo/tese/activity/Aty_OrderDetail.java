/*
 * Shows one order in one of two modes, chosen by the "fromWhere" extra. Straight after checkout it
 * shows the sub-orders passed in as JSON; otherwise it loads one order by the "orderId" extra
 * (request code 2). setButtonsByStatus decides which of pay, cancel, confirm-receipt and delete
 * are visible for the order status. These buttons send cancel (3), delete (4) or receipt (13)
 * requests, or open Aty_SelectPay. The responses and pay results either return to Aty_OrderMag
 * with a flag or just close this screen.
 */
package com.mitezo.tese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.adapter.OrderDetailAdapter;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.beans.OrderBean;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.json.DialogHelper;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.Logger;
import com.mitezo.tese.json.StringUtil;
import com.mitezo.tese.json.ToastUtil;
import com.mitezo.tese.view.MyListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Aty_OrderDetail extends NetActivity {
	private View leftArrowView, fareDetailView, deleteView, receiveView,
			bottomLayout, cancelView;

	private MyListView goodsListView;

	private OrderDetailAdapter goodsAdapter;

	private TextView titleView, receiverNameView, receiverAddressView,
			receiverPhoneView, orderIdView, payIdView, createTimeView,
			payTimeView, sendTimeView, completeTimeView, moneyView, fareView,
			payView;

	/**
	 * Handed to the adapter in initViews. Pay joins the ids in this list, and cancel needs it to
	 * hold exactly one entry.
	 */
	private List<OrderBean> orderList;

	// 来一次我的订单（从下单过来）
	private boolean fromWhere = false;

	/**
	 * Order number taken from the code 2 response. It stays empty in checkout mode, so tapping the
	 * freight-detail view does nothing there.
	 */
	private String orderNo = "";

	/**
	 * Status 0 shows cancel and pay; 1 hides the whole bottom bar; 2 shows only confirm-receipt; 3
	 * shows delete and hides the others. Any other value changes nothing.
	 */
	private void setButtonsByStatus(int status) {
		switch (status) {
		case 0:
			// 未支付
			bottomLayout.setVisibility(View.VISIBLE);
			receiveView.setVisibility(View.GONE);
			cancelView.setVisibility(View.VISIBLE);
			payView.setVisibility(View.VISIBLE);
			break;
		case 1:
			// 已支付

			bottomLayout.setVisibility(View.GONE);

			break;
		case 2:
			// 已发货
			bottomLayout.setVisibility(View.VISIBLE);
			receiveView.setVisibility(View.VISIBLE);
			cancelView.setVisibility(View.GONE);
			payView.setVisibility(View.GONE);
			break;

		case 3:
			bottomLayout.setVisibility(View.VISIBLE);
			receiveView.setVisibility(View.GONE);
			cancelView.setVisibility(View.GONE);
			payView.setVisibility(View.GONE);
			deleteView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}

	private void initViews() {
		goodsListView = (MyListView) findViewById(R.id.mlv_goods_order_detail);
		orderList = new ArrayList<OrderBean>();
		goodsAdapter = new OrderDetailAdapter(
				Aty_OrderDetail.this, orderList, fromWhere);
		goodsListView.setAdapter(goodsAdapter);
		receiveView = findViewById(R.id.tv_receive_order_detail);
		deleteView = findViewById(R.id.tv_delete_order_detail);
		deleteView.setOnClickListener(this);
		leftArrowView = findViewById(R.id.tv_left_arrow_main);
		leftArrowView.setOnClickListener(this);
		receiveView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title_main);
		titleView.setText("订单详情");
		fareDetailView = findViewById(R.id.tv_fare_order_order_detail);
		fareDetailView.setOnClickListener(this);
		receiverNameView = (TextView) findViewById(R.id.tv_name_location_mag);
		receiverAddressView = (TextView) findViewById(R.id.tv_location_location_mag);
		receiverPhoneView = (TextView) findViewById(R.id.tv_phone_location_mag);
		orderIdView = (TextView) findViewById(R.id.tv_id_order_order_detail);
		payIdView = (TextView) findViewById(R.id.tv_id_pay_order_detail);
		createTimeView = (TextView) findViewById(R.id.tv_time_create_order_detail);
		payTimeView = (TextView) findViewById(R.id.tv_time_pay_order_detail);
		sendTimeView = (TextView) findViewById(R.id.tv_time_send_order_detail);
		completeTimeView = (TextView) findViewById(R.id.tv_time_complete_order_detail);
		fareView = (TextView) findViewById(R.id.tv_fare_order_detail);
		moneyView = (TextView) findViewById(R.id.tv_money_order_detail);
		bottomLayout = findViewById(R.id.ll_bottom_order_detail);
		payView = (TextView) findViewById(R.id.tv_pay_ordr_detail);
		payView.setOnClickListener(this);
		cancelView = findViewById(R.id.tv_cancle_order_detail);
		cancelView.setOnClickListener(this);
		// 看看是来自哪里的 下单界面还是订单管理
		if (fromWhere) {
			// 下单界面
			goodsAdapter.clear();
			// The address text arrives from the confirm screen with its labels already included.
			// Orders arriving from checkout are unpaid, so the status 0 buttons are set.
			receiverNameView.setText(getIntent().getStringExtra("addressName"));
			receiverAddressView.setText(getIntent().getStringExtra("addressLoc"));
			receiverPhoneView
					.setText(getIntent().getStringExtra("addressPhone"));
			setButtonsByStatus(0);
			List<OrderBean> orderBeans = JsonParser
					.parseOrderList(getIntent().getStringExtra("goodsJson"));
			double priceSum = 0.00;
			double payPriceSum = 0.00;
			DecimalFormat df = new DecimalFormat("0.00");
			// For each sub-order, getPayPrice is added to payPriceSum and getPrice to priceSum. The
			// freight shown is payPriceSum minus priceSum. Example: payPrice "28.50" and price "20"
			// show 8.50元 freight and 28.50元 total.
			for (int i = 0; i < orderBeans.size(); i++) {
				payPriceSum += Double.parseDouble(orderBeans.get(i).getPayPrice());
				priceSum += Double.parseDouble(orderBeans.get(i).getPrice());
			}
			fareView.setText(df.format(payPriceSum - priceSum) + "元");
			moneyView.setText(df.format(payPriceSum) + "元");
			goodsAdapter.addAll(orderBeans);

		} else {
			// 订单管理
			Logger.log(getIntent().getStringExtra("orderId"));
			HashMap<String, String> requestMap = new HashMap<String, String>();
			// Request code 2 loads the single order, and its response fills every field.
			requestMap.put("orderId", getIntent().getStringExtra("orderId"));
			requestWithMap(Aty_OrderDetail.this, ApiUrls.orderDetailUrl,
					requestMap, 2);

		}
		goodsListView.setFocusable(false);

	}

	@Override
	public void onResponse(String response, int currentRequest) {
		// Each request code's response is parsed as a single-object result. A failed parse shows a
		// network-error toast, and status 300 opens the login prompt.
		ObjNetResultBean objNetResultBean = JsonParser.parseObjResult(response);
		if (objNetResultBean == null) {
			ToastUtil.showToast(this, "获取数据失败,请检查网络重试", 500);
		} else if (objNetResultBean.getStatusCode() == 200) {
			if (currentRequest == 2) {
				if (objNetResultBean.getData() != null) {
					OrderBean oneOrderBean = JsonParser.parseOrder(objNetResultBean.getData().toString());
					
					if (oneOrderBean != null) {
						// 状态
						setButtonsByStatus(oneOrderBean.getStatus());

						List<OrderBean> beans = new ArrayList<OrderBean>();
						beans.add(oneOrderBean);
						orderNo = oneOrderBean.getOrderNo();
						int orderStatus = beans.get(0).getStatus();
						if (beans.size() == 1) {
							OrderBean bean = beans.get(0);
							// Fields are revealed cumulatively by status. Status 0 or higher shows
							// the order number, creation time, total and freight; 1 or higher adds
							// the payment number and time; 2 or higher adds the ship time and the
							// freight-detail link.
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							// 已创建
							if (orderStatus >= 0) {
								// The total shows the raw payPrice string. Freight is payPrice
								// minus price: for example "28.50" and "20" show 8.50元.
								moneyView.setText(bean.getPayPrice() + "元");
								// 算运费
								DecimalFormat df = new DecimalFormat("0.00");
								fareView.setText(df
										.format(Double.parseDouble(bean
												.getPayPrice())
												- Double.parseDouble(bean
														.getPrice())) + "元");
								orderIdView.setVisibility(View.VISIBLE);
								createTimeView.setVisibility(View.VISIBLE);
								orderIdView.setText("订单编号："
										+ bean.getOrderNo());
								// new Date reads the value as milliseconds since the epoch, and
								// the result is shown as yyyy-MM-dd HH:mm:ss.
								Date createTime = new Date(bean.getCreateTime());
								createTimeView.setText("创建时间："
										+ sdf.format(createTime));
							}

							// 已支付
							if (orderStatus >= 1) {
								payIdView.setVisibility(View.VISIBLE);
								payIdView.setText("支付编号："
										+ bean.getPayOrderNo());
								payTimeView.setVisibility(View.VISIBLE);
								Date payTime = new Date(bean.getPayTime());
								payTimeView
										.setText("付款时间：" + sdf.format(payTime));
							
							}

							// 已发货
							if (orderStatus >= 2) {
								fareDetailView.setVisibility(View.VISIBLE);
								sendTimeView.setVisibility(View.VISIBLE);
								Date sendTime = new Date(bean.getSendTime());
								sendTimeView
										.setText("发货时间：" + sdf.format(sendTime));

							}
						}
						
						// The adapter is cleared before the order is added, so a refresh after
						// receipt replaces the order instead of appending it.
						goodsAdapter.clear();
						receiverNameView.setText("收货人："+oneOrderBean.getAddress().getReceiveName());
						receiverAddressView.setText("收货地址："+oneOrderBean.getAddress().getProvince()+
								oneOrderBean.getAddress().getCity()+
								oneOrderBean.getAddress().getCounty()+
								oneOrderBean.getAddress().getDetailedAddress());
						receiverPhoneView.setText(oneOrderBean.getAddress().getPhone());
						
						goodsAdapter.addAll(beans);
					}

				}

			}

			else if (currentRequest == 3) {
				// After a successful cancel, a screen opened from order management returns there
				// with flag 11, while one opened from checkout just closes.
				if (!fromWhere)// 从订单管理进入时 跳回订单管理
				{
					Intent intent = new Intent();
					intent.putExtra("flag", 11);
					intent.setClass(Aty_OrderDetail.this, Aty_OrderMag.class);
					startActivity(intent);
					finish();

				} else {
					finish();
				}

			} else if (currentRequest == 4) {
				// 删除订单成功 跳页面
				Intent intent = new Intent();
				// After a successful delete, this opens Aty_OrderMag with flag 13 and closes.
				intent.putExtra("flag", 13);
				intent.setClass(Aty_OrderDetail.this, Aty_OrderMag.class);
				startActivity(intent);
				ToastUtil.showToast(this, "删除订单成功 ", 500);
				finish();

			} else if (currentRequest == 13) {
				ToastUtil.showToast(this, "完成收货 ", 500);
				// After receipt is confirmed, the same order is fetched again with code 2 so the
				// status fields and buttons update.
				HashMap<String, String> requestMap = new HashMap<String, String>();
				requestMap.put("orderId", getIntent().getStringExtra("orderId"));
				requestWithMap(Aty_OrderDetail.this, ApiUrls.orderDetailUrl,
						requestMap, 2);
			}
		} else if (objNetResultBean.getStatusCode() == 300) {
			DialogHelper.showLoginPrompt(this, 15);
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付界面过来的
		if (requestCode == 110 && resultCode == 200) {
			finish();
		} else if (requestCode == 10 && resultCode == 200) {

			Intent intent = new Intent();
			intent.putExtra("flag", 11);
			intent.setClass(Aty_OrderDetail.this, Aty_OrderMag.class);
			startActivity(intent);
			finish();
		} else if ((requestCode == 10 || requestCode == 110)
				&& resultCode == 303) {
			Intent intent = new Intent();
			intent.putExtra("flag", 12);
			intent.setClass(Aty_OrderDetail.this, Aty_OrderMag.class);
			startActivity(intent);
			finish();

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_order_detail);
		ActivityStack.getInstance().push(this);
		// Must be read before initViews, which passes it to the adapter and uses it to choose the
		// mode.
		fromWhere = getIntent().getBooleanExtra("fromWhere", false);
		initViews();

	}

	@Override
	public void onclick(View v) {
		if (v == payView) {
			Intent intent = new Intent();
			intent.setClass(this, Aty_SelectPay.class);
			// 拼装 orwderIds 将所有的id拼接
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < orderList.size(); i++) {
				sb.append("," + orderList.get(i).getId());
			}
			if (sb.length() > 0) {
				sb.deleteCharAt(0);
				intent.putExtra("orderIds", sb.toString());
				intent.putExtra("isDetail", true);
				if (fromWhere) {
					// The request code tells onActivityResult which mode opened the pay screen.
					startActivityForResult(intent, 110);
				} else {
					startActivityForResult(intent, 10);
				}
			} else {
				ToastUtil.showToast(this, "出现错误", 500);
			}

		} else if (v == cancelView) {
			HashMap<String, String> requestMap = new HashMap<String, String>();

			// Cancel works only for a single sub-order. With more than one, the user is told to
			// cancel from order management; with none, a load failure is reported.
			if (orderList.size() > 1) {
				ToastUtil.showToast(this, "该订单包含多个子订单\n\n请到订单管理取消订单",
						1500);
			} else if (orderList.size() <= 0) {
				ToastUtil.showToast(this, "订单信息获取失败", 500);
			} else {
				requestMap.put("orderId", orderList.get(0).getId());
				// Cancel calls the delete endpoint but uses request code 3, so its response is
				// handled as a cancel rather than a delete.
				requestWithMap(Aty_OrderDetail.this, ApiUrls.deleteOrderUrl,
						requestMap, 3);
			}
		} else if (v == leftArrowView) {
			finish();
		} else if (v == fareDetailView) {
			// orderNo is set only by a code 2 response.
			if (!StringUtil.isEmpty(orderNo)) {

				Intent intent = new Intent();
				intent.putExtra("orderNo", orderNo);
				intent.setClass(Aty_OrderDetail.this, Aty_FareDetail.class);
				startActivity(intent);

			}

		} else if (v == receiveView) {
			HashMap<String, String> requestMap = new HashMap<String, String>();
			// Receipt and delete both send the intent's orderId extra rather than an id from
			// orderList.
			requestMap.put("orderId", getIntent().getStringExtra("orderId"));
			requestWithMap(Aty_OrderDetail.this, ApiUrls.completeOrderUrl,
					requestMap, 13);

		} else if (v == deleteView) {
			HashMap<String, String> requestMap = new HashMap<String, String>();
			requestMap.put("orderId", getIntent().getStringExtra("orderId"));
			requestWithMap(Aty_OrderDetail.this, ApiUrls.deleteOrderUrl,
					requestMap, 4);
		}
	}

}
