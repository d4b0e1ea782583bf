/*
 * Logs a user in by phone number and password, then fetches and caches the profile. submitLogin
 * checks the input and posts it with sequence code 1. On status 200, onResponse stores the
 * account, sets result 201 and requests ApiUrls.userDataUrl with code 10, and that reply caches
 * the photo and name and finishes the activity. The title bar's other clicks go back, add the
 * sign-up fragment over this one, or start the password-reset screen under request code 12.
 */
package com.mitezo.tese.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mitezo.tese.NetFragment;
import com.mitezo.tese.R;
import com.mitezo.tese.activity.Aty_UserMag;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.beans.UserInfoBean;
import com.mitezo.tese.json.CacheUtil;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.StringUtil;
import com.mitezo.tese.json.ToastUtil;

import java.util.HashMap;

/**
 * 用户登录Fragment
 */
public class User_LoginFrag extends NetFragment	{

	/***
	 * 标题栏返回按钮
	 */
	private View backArrow;
	
	/***
	 * 标题栏"登陆"
	 */
	private TextView titleText;
	
	/***
	 * 标题栏"快速注册"
	 */
	private TextView registerText;
	
	/***
	 * "忘记密码"
	 */
	private View forgetButton;

	/***
	 * "登陆"
	 */
	private TextView loginButton;
	
	/**
	 * 用户名编辑框
	 */
	private EditText accountEdit;

	/**
	 * 密码编辑框
	 */
	private EditText passwordEdit;

	/**
	 * onResponse compares against this to tell the login reply apart from the profile reply, which
	 * uses code 10.
	 */
	private final int loginRequestCode=1;
	
	/**
	 * User_FeedbackFrag checks for this same 201 after its login prompt, so changing it breaks
	 * that resend.
	 */
	private final int loginResultCode=201;
		
	/**
	 * Checks run in this order: both trimmed fields non-empty, password at least 6 bytes, account
	 * a phone number. The first failure shows a toast and nothing is sent.
	 */
	private void submitLogin() {
		String username = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		if(StringUtil.isEmpty(username)||StringUtil.isEmpty(password)){
			ToastUtil.showToast(getContext(), "账号或密码不能为空", 1);
			return;
		}
		// This counts encoded bytes rather than characters, using the default charset, so 12345 (5
		// bytes) is rejected while a shorter password with non-ASCII characters may pass.
		if(password.getBytes().length<6){
			ToastUtil.showToast(getContext(), "密码不能小于六位", 1);
			return;
		}
		if(!StringUtil.isPhoneNumber(username)){
			ToastUtil.showToast(getContext(), "请输入正确手机号", 1);
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("account", username);
		params.put("password", password);
		requestWithMap(getContext(), ApiUrls.loginUrl, params, 1);
	}
	
	private void initViews(View rootView) {
		backArrow=rootView.findViewById(R.id.tv_left_arrow_main);
		backArrow.setOnClickListener(this);
		loginButton=(TextView) rootView.findViewById(R.id.tv_login_user_login);
		loginButton.setOnClickListener(this);
		titleText=(TextView) rootView.findViewById(R.id.tv_title_main);
		titleText.setText("登陆");
		forgetButton=rootView.findViewById(R.id.tv_forget_user_login);
		forgetButton.setOnClickListener(this);
		registerText=(TextView) rootView.findViewById(R.id.tv_extra_right);
		registerText.setText("快速注册");
		registerText.setVisibility(View.VISIBLE);
		registerText.setOnClickListener(this);
		accountEdit=(EditText) rootView.findViewById(R.id.et_name_user_login);
		passwordEdit=(EditText) rootView.findViewById(R.id.et_pwd_user_login);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.frag_user_login,null );
	    initViews(rootView);
        return rootView;
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 12 is the request code used when starting the password-reset screen below, and result
		// 200 from it means a new password was set.
		if(requestCode==12&&resultCode==200){
			ToastUtil.showToast(getContext(), "设置密码成功 请登录 ", 1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onViewClicked(View v)	{
		if(v==backArrow)
		{
			getActivity().finish();
		}
		else if(v==loginButton)
		{
			submitLogin();
		}
		else if(v==registerText)
		{
			// Adds the sign-up fragment over this one in the fl_frag_login_sign container and puts
			// it on the back stack, so popping returns here. The four animations are for enter,
			// exit, pop enter and pop exit.
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in,R.anim.slide_right_out);
			User_SignFrag signFrag=new User_SignFrag();
			if(signFrag!=null)
			{
				transaction.add(R.id.fl_frag_login_sign, signFrag);
				transaction.addToBackStack(null);
				transaction.commit();
			}
			else
			{
				ToastUtil.showToast(getContext(), "加载界面失败", 500);
			}
		}
		else if(v==forgetButton)
		{
			Intent intent = new Intent();
			intent.setClass(getContext(), Aty_UserMag.class);
			intent.putExtra("flag", 5);
			// Starts Aty_UserMag with flag 5 and waits under request code 12, which
			// onActivityResult handles.
			startActivityForResult(intent, 12);
		}				
	}
	
	@Override
	public void onResponse(String result, int sequenceCode){
		ObjNetResultBean bean = JsonParser.parseObjResult(result);
		if(bean==null){
			ToastUtil.showToast(getContext(), "获取数据失败,请检查网络重试", 500);
		}
		else if(bean!=null){
			if(bean.getStatusCode()==200){
				if(sequenceCode==loginRequestCode){
					ToastUtil.showToast(getContext(), "登陆成功", 1);
					getActivity().setResult(loginResultCode, null);
					// Caches the trimmed account under the User_Data store, then chains the
					// profile request with code 10; the activity closes only when that reply
					// arrives.
					CacheUtil.saveString(getContext(), "User_Data", "account", accountEdit.getText().toString().trim());
					requestWithMap(getContext(), ApiUrls.userDataUrl, null, 10);
				}
				else if(sequenceCode==10){
					if(bean.getData()!=null){
						UserInfoBean userInfo=JsonParser.parseUserInfo(bean.getData().toString());
						// Photo and name are cached only when non-empty, so otherwise the earlier
						// cached values remain; the activity finishes even if the reply holds no
						// data.
						if(!StringUtil.isEmpty(userInfo.getHeadimg())){
							CacheUtil.saveString(getContext(), "User_Data", "photo", userInfo.getHeadimg());
						}
						if(!StringUtil.isEmpty(userInfo.getName())){
							CacheUtil.saveString(getContext(), "User_Data", "name", userInfo.getName());
						}
					}
					getActivity().finish();
				}
			}else if(bean.getStatusCode()==101){
				ToastUtil.showToast(getContext(), "密码错误 请重新登录", 1);
			}
			else{
				ToastUtil.showToast(getContext(), "操作失败:"+bean.getMessage(), 1);
			}
		}
	}


}
