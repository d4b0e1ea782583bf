/*
 * Shows the personal page: a login link, or the user's name and avatar read from the "User_Data"
 * cache, plus entries that open the profile, address, feedback, order, favourites and about
 * screens. refreshUserInfo runs on every onResume, so a login or profile change made elsewhere
 * appears when the user returns. The location screen is opened for result with request code 101,
 * and a 101/201 result shows the returned name at once. No network response is handled here.
 */
package com.mitezo.tese.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitezo.tese.MyApplication;
import com.mitezo.tese.NetFragment;
import com.mitezo.tese.R;
import com.mitezo.tese.activity.Aty_AboutMe;
import com.mitezo.tese.activity.Aty_LocationMag;
import com.mitezo.tese.activity.Aty_LoginSign;
import com.mitezo.tese.activity.Aty_MyCollect;
import com.mitezo.tese.activity.Aty_OrderMag;
import com.mitezo.tese.activity.Aty_UserInfo;
import com.mitezo.tese.activity.Aty_UserMag;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.json.CacheUtil;
import com.mitezo.tese.json.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class My_PageFrag extends NetFragment {

	public My_PageFrag() {
	}

	/*-------------------- UI widgets -------------------*/
	private Context context;
	private ImageView avatarView;
	private TextView loginView;
	private TextView locationView;
	private TextView userManageView;
	private TextView feedbackView;
	private View aboutView;
	private View allOrdersView;
	private View payingView;
	private View sendingView;
	private View receivingOrderView;
	private View collectView;

	/*---------------------- Data --------------*/
	private final int requestCode = 101;

	/**
	 * Refresh the display of user's information, including user's name and
	 * avatar.
	 */
	private void refreshUserInfo() {
		// An empty cached account means no logged-in user: the login link shows and the name view
		// hides.
		if (StringUtil.isEmpty(CacheUtil.getString(context, "User_Data",
				"account"))) {
			loginView.setVisibility(View.VISIBLE);
			userManageView.setVisibility(View.GONE);
		} else {
			loginView.setVisibility(View.GONE);
			userManageView.setVisibility(View.VISIBLE);
			// The display name falls back to the account when no name is cached.
			if (StringUtil.isEmpty(CacheUtil.getString(context, "User_Data",
					"name"))) {
				userManageView.setText(CacheUtil.getString(context, "User_Data", "account"));
			} else {
				userManageView.setText(CacheUtil.getString(context, "User_Data", "name"));
			}
		}
		if (!StringUtil.isEmpty(CacheUtil.getString(context, "User_Data",
				"photo"))) {
			ImageLoader.getInstance().displayImage(
					ApiUrls.SERVER + "/shop"
							+ CacheUtil.getString(context, "User_Data",
									"photo"), avatarView,
					MyApplication.createUserPicOptions());
		} else {
			ImageLoader.getInstance().displayImage(
					"drawable://2130837675", avatarView);
		}
	}
	
	private void initViews(View parent) {
		loginView = (TextView) parent.findViewById(R.id.tv_my_login);
		loginView.setOnClickListener(this);
		locationView = (TextView) parent.findViewById(R.id.tv_location_mag_my_pager);
		locationView.setOnClickListener(this);
		aboutView = parent.findViewById(R.id.tv_about_me);
		aboutView.setOnClickListener(this);
		userManageView = (TextView) parent.findViewById(R.id.tv_my_use_manage);
		userManageView.setOnClickListener(this);
		feedbackView = (TextView) parent.findViewById(R.id.tv_feedback_my_page);
		feedbackView.setOnClickListener(this);
		allOrdersView = parent.findViewById(R.id.tv_order_all);
		allOrdersView.setOnClickListener(this);
		payingView = parent.findViewById(R.id.tv_paying_order);
		payingView.setOnClickListener(this);
		sendingView = parent.findViewById(R.id.tv_sending_order);
		sendingView.setOnClickListener(this);
		receivingOrderView = parent.findViewById(R.id.tv_receiving_order);
		receivingOrderView.setOnClickListener(this);
		collectView = parent.findViewById(R.id.tv_collect_mag_my_pager);
		collectView.setOnClickListener(this);
		avatarView = (ImageView) parent.findViewById(R.id.civ_pic_my_page);
		avatarView.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A fresh view is inflated on each call; the fields are rebound to it by initViews.
		View view = inflater.inflate(R.layout.frag_my_page, null);
		// The host activity is kept as context for the cache reads in refreshUserInfo and for
		// starting the login screen.
		context = getActivity();
		initViews(view);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on result 201 for request 101 and reads the "name" extra, so data must not be
		// null then. The request was started through the activity, so this runs only if the host
		// forwards the result.
		if (requestCode == this.requestCode
				&& resultCode == 201) {
			loginView.setVisibility(View.GONE);
			userManageView.setVisibility(View.VISIBLE);
			userManageView.setText(data.getStringExtra("name"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onViewClicked(View view) {
		// One Intent per click, configured only by the branch whose view matches.
		Intent intent = new Intent();
		if (view == loginView) {
			intent.setClass(getContext(), Aty_LoginSign.class);
			context.startActivity(intent);
		} else if (view == locationView) {
			intent.setClass(getContext(), Aty_LocationMag.class);
			intent.putExtra("flag", true);
			getActivity().startActivityForResult(intent, requestCode);
		} else if (view == aboutView) {
			intent.setClass(getContext(), Aty_AboutMe.class);
			getActivity().startActivity(intent);
		} else if (view == userManageView) {
			intent.setClass(getContext(), Aty_UserInfo.class);
			getActivity().startActivity(intent);
		} else if (view == feedbackView) {
			intent.putExtra("flag", 0);
			intent.setClass(getContext(), Aty_UserMag.class);
			getActivity().startActivity(intent);
		} else if (view == allOrdersView) {
			// The order entries open the same activity and differ only in the flag extra, 10 to
			// 13.
			intent.putExtra("flag", 10);
			intent.setClass(getContext(), Aty_OrderMag.class);
			getActivity().startActivity(intent);
		} else if (view == payingView) {
			intent.putExtra("flag", 11);
			intent.setClass(getContext(), Aty_OrderMag.class);
			getActivity().startActivity(intent);
		} else if (view == sendingView) {
			intent.putExtra("flag", 12);
			intent.setClass(getContext(), Aty_OrderMag.class);
			getActivity().startActivity(intent);
		} else if (view == receivingOrderView) {
			intent.putExtra("flag", 13);
			intent.setClass(getContext(), Aty_OrderMag.class);
			getActivity().startActivity(intent);
		} else if (view == avatarView) {
			intent.setClass(getContext(), Aty_UserInfo.class);
			getActivity().startActivity(intent);
		} else if (view == collectView) {
			intent.setClass(getContext(), Aty_MyCollect.class);
			getActivity().startActivity(intent);
		}

	}

	/**
	 * This fragment sends no requests, so there is nothing to handle.
	 */
	@Override
	public void onResponse(String result, int requestCode) {

	}
	
	@Override
	public void onResume() {
		// Runs before super.onResume, on every resume, so the header reflects the current cache.
		refreshUserInfo();
		super.onResume();
	}

}
