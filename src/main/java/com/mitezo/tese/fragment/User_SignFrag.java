/*
 * Registers an account by phone, password and SMS code, then treats the user as logged in. Tapping
 * the captcha button requests ApiUrls.sendCodeUrl with code 101. A 200 reply to that request
 * disables the button and starts a Timer running SignCountdownTask each second from a count of 90.
 * Submitting posts ApiUrls.registerUrl with code 0; on 200 it caches the phone as the account,
 * sets result 201 and requests the profile with code 10. That reply caches the photo and finishes
 * the activity, while the back arrow and the right title link only go back.
 */
package com.mitezo.tese.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mitezo.tese.NetFragment;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.beans.UserInfoBean;
import com.mitezo.tese.json.CacheUtil;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.Logger;
import com.mitezo.tese.json.StringUtil;
import com.mitezo.tese.json.ToastUtil;

import java.util.HashMap;
import java.util.Timer;

/**
 * 用户注册Fragment
 */
public class User_SignFrag extends NetFragment	{

	/***
	 * 标题栏返回按钮
	 */
	private View backArrow;
	
	/***
	 * 标题栏"注册"
	 */
	private TextView titleText;
	
	/***
	 * 标题栏"直接登陆"
	 */
	private TextView rightLinkText;
	
	/***
	 * "注册"
	 */
	private TextView signLoginText;
		
	/**
	 * 手机号编辑框
	 */
	private EditText phoneEdit;

	/**
	 * 首次密码密码编辑框
	 */
	private EditText passwordEdit;

	/**
	 * 再次输入密码编辑框
	 */
	private EditText confirmPasswordEdit;
	
	/**
	 * 验证码编辑框
	 */
	private EditText captchaEdit;
	
	/**
	 * "获取验证码"
	 */
	TextView captchaButton;
	
	/**
	 * 验证码倒计时计时器
	 */
	Timer countdownTimer=null;
	
	/**
	 * second,counting down
	 */
	int countdownSeconds=90;	
	
	
	/**
	 * Sequence code of the register request; the code request uses 101 and the profile request
	 * uses 10.
	 */
	private final int submitRequestCode=0;
	
	/**
	 * This is the same 201 that User_LoginFrag sets, so the caller treats a completed sign-up like
	 * a login.
	 */
	private final int loginResultCode=201;
	
	/**
	 * Every listener set here is this fragment itself, and onViewClicked tells the views apart by
	 * comparing identities against these fields.
	 */
	private void initViews(View rootView) {
		backArrow=rootView.findViewById(R.id.tv_left_arrow_main);
		backArrow.setOnClickListener(this);
		signLoginText=(TextView) rootView.findViewById(R.id.tv_login_user_sign);
		signLoginText.setOnClickListener(this);
		titleText=(TextView) rootView.findViewById(R.id.tv_title_main);
		titleText.setText("注册");
		rightLinkText=(TextView) rootView.findViewById(R.id.tv_extra_right);
		rightLinkText.setText("直接登陆");
		rightLinkText.setVisibility(View.VISIBLE);
		rightLinkText.setOnClickListener(this);
		passwordEdit=(EditText) rootView.findViewById(R.id.et_pwd_user_sign);
		confirmPasswordEdit=(EditText) rootView.findViewById(R.id.et_repwd_user_sign);
		phoneEdit=(EditText) rootView.findViewById(R.id.et_phone_user_sign);
		captchaEdit=(EditText) rootView.findViewById(R.id.et_captcha_user_sign);
		captchaButton=(TextView) rootView.findViewById(R.id.tv_captcha_get_user_sign);
		captchaButton.setOnClickListener(this);
		// Created here so that onDestroy() always has a timer to cancel, even if no code was ever
		// requested.
		countdownTimer=new Timer();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.frag_user_sign,null );
	    initViews(rootView);
        return rootView;
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onViewClicked(View v)		{
		if(v==backArrow){
			// When this fragment was added by User_LoginFrag, this pops its back-stack entry and
			// shows the login form again rather than closing the activity.
			getActivity().onBackPressed();
		}
		else if(v==signLoginText){
			String phone = phoneEdit.getText().toString().trim();
			String pwd = passwordEdit.getText().toString().trim();
			String rePwd = confirmPasswordEdit.getText().toString().trim();
			String captcha=captchaEdit.getText().toString().trim();
			// Checks run in this order: none of the four trimmed fields empty, both passwords
			// equal, phone valid, password at least 6 bytes. The first failure shows a toast and
			// nothing is sent.
			if(StringUtil.isEmpty(phone)||StringUtil.isEmpty(pwd)||StringUtil.isEmpty(rePwd)||StringUtil.isEmpty(captcha)){
				ToastUtil.showToast(getContext(), "手机号、密码、验证码均不能为空", 1);
				return;
			}
			if(!pwd.equals(rePwd))
			{
				ToastUtil.showToast(getContext(), "两次密码不一致"+pwd+"  "+rePwd, 1);
				return;
			}
			if(!StringUtil.isPhoneNumber(phone)){
				ToastUtil.showToast(getContext(), "请输入正确手机号", 1);
				return;
			}
			if(pwd.getBytes().length<6){
				ToastUtil.showToast(getContext(), "密码不足六位", 1);
				return;
			}			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("password", pwd);
			params.put("code", captcha);
			requestWithMap(getContext(), ApiUrls.registerUrl, params, 0);
		}else if(v==captchaButton){
			String number = phoneEdit.getText().toString().trim();
			if(StringUtil.isEmpty(number)){
				ToastUtil.showToast(getContext(), "请输入手机号", 1);
				return;
			}
			if(!StringUtil.isPhoneNumber(number)){
				ToastUtil.showToast(getContext(), "请输入正确手机号", 1);
				return;
			}
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("phone", number);
				// This goes through requestAsync rather than requestWithMap, and the reply is
				// still matched in onResponse by sequence code 101.
				requestAsync(ApiUrls.sendCodeUrl, params, 101);
		}else if(v==rightLinkText){
			getActivity().onBackPressed();
		}					
	}
	
	@Override
	public void onResponse(String result, int sequenceCode) {
		Logger.log(result);
		ObjNetResultBean bean = JsonParser.parseObjResult(result);
		if(bean==null){
			ToastUtil.showToast(getContext(), "获取数据失败,请检查网络重试", 500);
		}
		else if(bean!=null){
			if(bean.getStatusCode()==200){
				if(sequenceCode==submitRequestCode){
					ToastUtil.showToast(getContext(), "注册成功 已直接登陆", 1);
					getActivity().setResult(loginResultCode, null);
					// Registration counts as a login, so the phone field is cached as the account
					// before the profile request with code 10 is chained.
					CacheUtil.saveString(getContext(), "User_Data", "account", phoneEdit.getText().toString().trim());
					requestWithMap(getContext(), ApiUrls.userDataUrl, null, 10);
				}
				else if(sequenceCode==10){
					if(bean.getData()!=null){
						UserInfoBean userInfo=JsonParser.parseUserInfo(bean.getData().toString());
						// Only the photo is cached here, and only when non-empty; the activity
						// finishes even when the reply has no data.
						if(!StringUtil.isEmpty(userInfo.getHeadimg())){
							CacheUtil.saveString(getContext(), "User_Data", "photo", userInfo.getHeadimg());
						}
					}
					getActivity().finish();
				}
				else if(sequenceCode==101){
					// The button is disabled and the count reset to 90 before scheduling, so each
					// new code restarts the full count. The task first runs one second after this
					// and then every second.
					captchaButton.setClickable(false);
					countdownSeconds=90;
					// The Timer made with the views, or by an earlier code, is released first.
					countdownTimer.cancel();
					countdownTimer=new Timer();
					countdownTimer.schedule(new SignCountdownTask(User_SignFrag.this), 1000, 1000);
					ToastUtil.showToast(getContext(), "验证码已发送", 1);
				}
			}else if(bean.getStatusCode()==101){
				ToastUtil.showToast(getContext(), "操作失败:"+bean.getMessage(), 1);
			}
			else{
				ToastUtil.showToast(getContext(), "操作失败:"+bean.getMessage(), 1);
			}
		}
	}

	@Override
	public void onDestroy() {
		// Stops any scheduled countdown ticks once the fragment is gone, since the Timer's thread
		// would otherwise keep firing them.
		countdownTimer.cancel();
		super.onDestroy();
	}	
}
