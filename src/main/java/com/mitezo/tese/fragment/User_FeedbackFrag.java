/*
 * Collects feedback text and posts it to ApiUrls.addFeedbackUrl, with the title set to the fixed
 * string Android. submitFeedback runs either on a click of the submit button or on a return from
 * request 15 with result 201. onResponse closes the screen on status 200, and on status 300 it
 * opens the login prompt with request code 15.
 */
package com.mitezo.tese.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mitezo.tese.NetFragment;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.json.DialogHelper;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.ToastUtil;

import java.util.HashMap;

/**
 * 意见反馈Fragment
 */
public class User_FeedbackFrag extends NetFragment	{

	private View submitButton;
	
	private EditText contentEdit;

	private void submitFeedback() {
		// Only fully empty text is stopped with a toast; text made only of spaces passes this
		// check and is sent.
		if(contentEdit.getText().toString().equals("")||contentEdit.getText().toString()==null){
			ToastUtil.showToast(getContext(), "请输入反馈内容", 500);
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("title", "Android");
		params.put("content", contentEdit.getText().toString());
		requestWithMap(getContext(), ApiUrls.addFeedbackUrl, params, 0);
	}
	
	private void initViews(View rootView) {
		submitButton=rootView.findViewById(R.id.btn_submit_feed_back );
		submitButton.setOnClickListener(this);
		contentEdit=(EditText) rootView.findViewById(R.id.et_content_feed_back);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_feedback, null);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 15 matches the code handed to showLoginPrompt, and 201 is the result User_LoginFrag sets
		// after a successful login, so the same feedback is sent again without retyping.
		if(requestCode==15&&resultCode==201){
			submitFeedback();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onViewClicked(View v)	{
		if(v==submitButton){
			submitFeedback();
		}
	}

	@Override
	public void onResponse(String result, int sequenceCode) {
		ObjNetResultBean bean = JsonParser.parseObjResult(result);
		if(bean==null){
			ToastUtil.showToast(getContext(), "获取数据失败,请检查网络重试", 500);
		}
		else if(bean.getStatusCode()==200){
			ToastUtil.showToast(getContext(), "感谢您的反馈 我们会尽快改进 ", 500);
			getActivity().finish();
		}
		else if(bean.getStatusCode()==300){
			DialogHelper.showLoginPrompt(getActivity(), 15);
		}
	}

}
