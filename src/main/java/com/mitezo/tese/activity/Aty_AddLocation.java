/*
 * Form for creating or editing a delivery address. onCreate reads the edit flag and, in edit mode,
 * the serialized location bean; initViews then prefills the form. The region comes back from
 * Aty_LocationSel through onActivityResult and is kept in addressMap, which also becomes the
 * request body on save. onclick validates the fields and posts to the add or update URL with tag 1
 * or 2. onResponse closes the screen with result 10 on status 200, or opens a login prompt whose
 * successful result repeats the save.
 */
package com.mitezo.tese.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.beans.ReceiveLocationBean;
import com.mitezo.tese.json.DialogHelper;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.StringUtil;
import com.mitezo.tese.json.ToastUtil;

import java.util.HashMap;

/**
 * 添加收货地址界面
 * 
 */
public class Aty_AddLocation extends NetActivity {

	private View backView;
	private TextView titleText;
	private View saveView;
	private View citySelectView;
	private TextView cityText;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText detailEdit;
	/**
	 * Shared between region selection and the save request: the province, city and county keys
	 * mark a chosen region, and the other form fields are added just before sending.
	 */
	private HashMap<String, String> addressMap;

	private Fragment fragment = null;
	private FragmentTransaction fragmentTransaction = null;

	/**
	 * Set only when the activity is started with isFixOrAdd true, read from the "LocBean" extra.
	 */
	private ReceiveLocationBean editingLocation;

	private boolean isEdit = false;

	private void initViews() {
		backView = findViewById(R.id.tv_left_arrow_main);
		backView.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title_main);
		titleText.setText("");
		saveView = findViewById(R.id.tv_save_add_location);

		citySelectView = findViewById(R.id.ll_city_add_location);
		cityText = (TextView) findViewById(R.id.tv_city_text_add_location);

		citySelectView.setOnClickListener(this);
		saveView.setOnClickListener(this);

		detailEdit = (EditText) findViewById(R.id.et_detail_add_location);
		phoneEdit = (EditText) findViewById(R.id.et_phone_add_location);
		nameEdit = (EditText) findViewById(R.id.et_name_add_location);

		// Prefilling also seeds the region keys, so an unchanged region passes the save check
		// without reopening the selector.
		if (isEdit && editingLocation != null) {
				nameEdit.setText(editingLocation.getReceiveName());
				phoneEdit.setText(editingLocation.getPhone());
				detailEdit.setText(editingLocation.getDetailedAddress());
				cityText.setText(editingLocation.getProvince() + " "
						+ editingLocation.getCity() + " "
						+ editingLocation.getCounty());
				addressMap.put("province", editingLocation.getProvince());
				addressMap.put("city", editingLocation.getCity());
				addressMap.put("county", editingLocation.getCounty());

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_add_location);
		ActivityStack.getInstance().push(this);

		isEdit = this.getIntent().getBooleanExtra("isFixOrAdd", false);

		if (isEdit) {
			editingLocation = (ReceiveLocationBean) this.getIntent()
					.getSerializableExtra("LocBean");
		}

		// The map must exist before initViews runs, because initViews writes into it in edit mode.
		addressMap = new HashMap<String, String>();
		initViews();

	}

	@Override
	public void onclick(View view) {

		if (view == saveView) {
			String name = nameEdit.getText().toString().trim();
			String phone = phoneEdit.getText().toString().trim();
			String detail = detailEdit.getText().toString().trim();

			// Checks run in order and only the first failure is shown: name or phone empty, detail
			// empty, bad phone format, then any region key missing. For example, a complete form
			// with no region chosen reaches the final else and asks for a region.
			if (StringUtil.isEmpty(name) || StringUtil.isEmpty(phone)) {
				ToastUtil.showToast(Aty_AddLocation.this, "用户名、联系方式不能为空",
						500);

			} else if (StringUtil.isEmpty(detail)) {
				ToastUtil.showToast(Aty_AddLocation.this, "详细地址不能为空",
						500);

			} else if (!StringUtil.isPhoneNumber(phone)) {
				ToastUtil.showToast(Aty_AddLocation.this, "请输入正确手机号",
						500);
			} else if (addressMap.containsKey("province")
					&& addressMap.containsKey("city")
					&& addressMap.containsKey("county")) {
				addressMap.put("name", "");
				addressMap.put("receiveName", name);
				addressMap.put("detailedAddress", detail);
				addressMap.put("phone", phone);
				// The default flag is always sent as "1".
				addressMap.put("isDefault", 1 + "");

				// Tag 1 marks an add and tag 2 an update, and onResponse branches on it; the
				// update also sends the existing id.
				if (isEdit) {
					addressMap.put("id", editingLocation.getId());
					requestWithMap(this, ApiUrls.updateAddressUrl, addressMap,2);
				} else {
					requestWithMap(this, ApiUrls.addAddressUrl, addressMap,1);
				}
			} else {
				ToastUtil.showToast(Aty_AddLocation.this, "请选择省市县地址",
						500);
			}

		} else if (view == citySelectView) {

			// Hides the soft keyboard before switching to the selector.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(citySelectView.getWindowToken(), 0);			
			
			Intent intent = new Intent();
			intent.setClass(Aty_AddLocation.this, Aty_LocationSel.class);
			// Request code 10 pairs with the check in onActivityResult, which also requires result
			// code 10.
			startActivityForResult(intent, 10);

		} else if (view == backView) {
			finish();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 10 && resultCode == 10) {
			// Clearing drops the previous region, including prefilled values, and any fields added
			// by an earlier save. Empty parts are left out, so the save check fails if any part is
			// missing.
			addressMap.clear();
			if (!StringUtil.isEmpty(intent.getStringExtra("province"))) {
				addressMap.put("province", intent.getStringExtra("province"));
			}

			if (!StringUtil.isEmpty(intent.getStringExtra("city"))) {
				addressMap.put("city", intent.getStringExtra("city"));
			}

			if (!StringUtil.isEmpty(intent.getStringExtra("county"))) {
				addressMap.put("county", intent.getStringExtra("county"));
			}

			cityText.setText("");
			// Joins the present parts, each followed by a space; province A, city B and county C
			// give "A B C ".
			cityText.setText((addressMap.containsKey("province") ? addressMap
					.get("province") + " " : "")
					+ (addressMap.containsKey("city") ? addressMap.get("city")
							+ " " : "")
					+ (addressMap.containsKey("county") ? addressMap
							.get("county") + " " : ""));
		}
		// Code 15 is the request code passed to showLoginPrompt in onResponse; result 201 repeats
		// the save click with the current form contents.
		if(requestCode==15&&resultCode==201){
			//如果登录成功则继续保存
			saveView.performClick();
		}
	}

	@Override
	public void onResponse(String response, int tag) {
			// Both tags handle the reply the same way: a null parse shows a toast, 200 sets result
			// 10 and finishes, and 300 asks the user to log in. Any other status code does
			// nothing.
			if(tag==1){
				ObjNetResultBean result = JsonParser.parseObjResult(response);
				if (result == null) {
					ToastUtil.showToast(Aty_AddLocation.this, "",
							500);
				} else if (result.getStatusCode() == 200) {
					setResult(10, null);
					ToastUtil.showToast(Aty_AddLocation.this, "",
							500);
					this.finish();
				} else if (result.getStatusCode() == 300) {
					DialogHelper.showLoginPrompt(this, 15);
				}
			} else if(tag==2){
				ObjNetResultBean result = JsonParser.parseObjResult(response);
				if (result == null) {
					ToastUtil.showToast(Aty_AddLocation.this, "",
							500);
				} else if (result.getStatusCode() == 200) {
					setResult(10, null);
					ToastUtil.showToast(Aty_AddLocation.this, "",
							500);
					this.finish();
				} else if (result.getStatusCode() == 300) {
					DialogHelper.showLoginPrompt(this, 15);
				}
			}
		

	}

}
