/*
 * Turns the order ids passed in into one pay order and shows its number and amount. It then runs
 * Alipay off the UI thread and reports the outcome to the caller. onCreate sets result 200 first,
 * so leaving at any point reports no payment. Creating the pay order is sent as tag 1. A 300
 * status opens login, and a successful login creates the pay order again. Paying is allowed only
 * once payOrder has been filled from a 200 reply. On success the result becomes 303, and a dialog
 * that cannot be dismissed by the back key closes the flow.
 */
package com.mitezo.tese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.beans.PayOrderBean;
import com.mitezo.tese.json.DialogHelper;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.ToastUtil;

import java.util.HashMap;

/**
 * Pays the orders in the "orderIds" extra (one id, or several joined by commas). Tag 1 creates the
 * pay order. Alipay (payMethod 0) runs PayTask in AlipayRunnable and PayResultHandler shows the
 * outcome; WeChat (1) and UnionPay (2) have no pay path. The result is 303 once paid, else 200.
 */
public class Aty_SelectPay extends NetActivity {

	private View backView;
	private TextView titleView;
	private TextView payOrderNoView;
	private TextView payPriceView;
	private TextView resultView;
	private View payButton;

	/**
	 * The pay thread cannot update views itself, so the outcome reaches this handler, which calls
	 * showPaySuccess or showPayFailed.
	 */
	Handler handler = new PayResultHandler(this);
	View selectPayView;
	View payCompleteView;
	RadioButton zifubaoRadio, weixinRadio, yinlianRadio;
	/** 0 Alipay, 1 WeChat, 2 UnionPay. */
	int payMethod = 0;
	/**
	 * This is null until a tag-1 reply with data arrives. The pay button checks it before building
	 * the order string.
	 */
	private PayOrderBean payOrder;

	private void initViews() {
		backView = findViewById(R.id.tv_left_arrow_main);
		backView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title_main);
		titleView.setText("选择支付方式");
		selectPayView = findViewById(R.id.ll_select_pay);
		payCompleteView = findViewById(R.id.ll_pay_complete_select_pay);
		payOrderNoView = (TextView) findViewById(R.id.tv_pay_no_select_pay);
		payPriceView = (TextView) findViewById(R.id.tv_price_select_pay);
		resultView = (TextView) findViewById(R.id.tv_result_select_pay);
		zifubaoRadio = (RadioButton) findViewById(R.id.rb_zhifubao_select_pay);
		weixinRadio = (RadioButton) findViewById(R.id.rb_weixin_select_pay);
		yinlianRadio = (RadioButton) findViewById(R.id.rb_yinlian_select_pay);
		RadioGroup payTypeGroup = (RadioGroup) findViewById(R.id.rg_pay_type_select_pay);
		payTypeGroup.setOnCheckedChangeListener(new PayTypeCheckListener(this));
		payButton = findViewById(R.id.tv_pay_select_pay);
		payButton.setOnClickListener(this);
		createPayOrder();
	}

	private void createPayOrder() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The extra is sent exactly as given, whether it holds one id or several ids joined by
		// commas.
		map.put("orderIds", getIntent().getStringExtra("orderIds"));
		requestWithMap(this, ApiUrls.createPayOrderUrl, map, 1);
	}

	/**
	 * The order string in the key="value"&key="value" form the pay service reads; the pay
	 * service's server reports the payment to notify_url.
	 */
	private String buildOrderInfo() {
		// Each value goes between double quotes with no escaping. For example, pay number P1 and
		// price 9.9 give out_trade_no="P1"&total_fee="9.9"&notify_url="..." followed by the notify
		// URL.
		return "out_trade_no=\"" + payOrder.getPayOrderNo() + "\""
				+ "&total_fee=\"" + payOrder.getPayPrice() + "\""
				+ "&notify_url=\"" + ApiUrls.alipayNotifyUrl + "\"";
	}

	void showPaySuccess() {
		resultView.setText("支付成功");
		// 303 replaces the 200 that onCreate set, so the caller can tell that the payment went
		// through.
		setResult(303);
		DialogHelper.showOrderPaidNotification(this);
		showFinishDialog("支付成功");
	}

	void showPayFailed() {
		resultView.setText("支付失败");
		showFinishDialog("支付失败");
	}

	private void showFinishDialog(String message) {
		// The dialog cannot be cancelled, so it closes only through its 确定 button.
		new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new PayFinishDialogListener(this)).show();
	}

	@Override
	public void onResponse(String response, int tag) {
		ObjNetResultBean bean = JsonParser.parseObjResult(response);
		if (bean == null) {
			ToastUtil.showToast(this, "获取数据失败,请检查网络重试", 500);
		} else if (bean.getStatusCode() == 200) {
			// Only tag 1 carries data. A 200 reply with null data leaves payOrder null, so paying
			// keeps showing the failure toast.
			if (tag == 1 && bean.getData() != null) {
				payOrder = JsonParser.parsePayOrder(bean.getData().toString());
				payOrderNoView.setText("支付编号：" + payOrder.getPayOrderNo());
				payPriceView.setText("应付金额：" + payOrder.getPayPrice() + "元");
			}
		} else if (bean.getStatusCode() == 300) {
			DialogHelper.showLoginPrompt(this, 15);
		} else {
			ToastUtil.showToast(this, bean.getMessage(), 500);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful login, the pay order is requested again with the same order ids.
		if (requestCode == 15 && resultCode == 201) {
			createPayOrder();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		setContentView(R.layout.aty_select_pay);
		// Closing without a payment tells the caller 200.
		setResult(200);
		initViews();
	}

	@Override
	public void onclick(View v) {
		if (v == backView) {
			finish();
		} else if (v == payButton) {
			// payOrder is still null if the create reply failed or has not arrived yet.
			if (payOrder == null) {
				ToastUtil.showToast(this, "支付订单获取失败", 500);
			} else if (payMethod == 0) {
				// Paying runs on a new thread so the UI thread is not blocked while the payment is
				// in progress.
				new Thread(new AlipayRunnable(this, buildOrderInfo())).start();
			} else {
				ToastUtil.showToast(this, "暂不支持该支付方式", 500);
			}
		}
	}
}
