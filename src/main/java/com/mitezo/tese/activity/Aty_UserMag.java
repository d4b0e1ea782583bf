/*
 * Hosts one editing fragment, chosen by the integer "flag" extra (0 feedback, 1-3 profile field
 * edits, 4-5 password), and titles the screen from the matching menuTitles entry. The fragment is
 * added into R.id.fl_frag_user_mag only on first creation. The back arrow finishes the activity,
 * and network replies are not handled here.
 */
package com.mitezo.tese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.NetFragment;
import com.mitezo.tese.R;
import com.mitezo.tese.fragment.Alter_KeyFrag;
import com.mitezo.tese.fragment.User_EidtUserDataFrag;
import com.mitezo.tese.fragment.User_FeedbackFrag;
import com.mitezo.tese.json.ToastUtil;

public class Aty_UserMag extends NetActivity {

	private void showFragment(int flag) {
		NetFragment fragment = null;
		// menuTitles is indexed by flag, so a flag outside 0-5 throws
		// ArrayIndexOutOfBoundsException here, before the switch is reached.
		titleView.setText(menuTitles[flag]);
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		switch (flag) {
		case 0:
			// 意见反馈
			fragment = new User_FeedbackFrag();
			break;
		case 1:
			// 设置性别
			fragment = new User_EidtUserDataFrag(flag);
			break;
		case 2:
			// 设置昵称
			fragment = new User_EidtUserDataFrag(flag);
			break;
		case 3:
			// 设置生日
			fragment = new User_EidtUserDataFrag(flag);
			break;
		case 4:
			// 更新密码
			fragment = new Alter_KeyFrag();
			break;
		case 5:
			// 忘记密码
			fragment = new Alter_KeyFrag();
			break;
		}
		if (fragment != null) {
			transaction.add(R.id.fl_frag_user_mag, fragment);
			transaction.commit();
		} else {
			ToastUtil.showToast(this, "加载界面失败", 500);
		}
	}

	private void initViews() {

	}

	private final String[] menuTitles = { "意见反馈", "设置性别", "设置昵称", "设置生日",
			"更新密码", "忘记密码" };

	private TextView titleView, backArrow;

	private FragmentManager fragmentManager;

	@Override
	public void onResponse(String response, int requestCode) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		setContentView(R.layout.aty_usermag);
		titleView = (TextView) findViewById(R.id.tv_title_main);

		backArrow = (TextView) findViewById(R.id.tv_left_arrow_main);
		backArrow.setOnClickListener(this);

		Intent intent = getIntent();
		// A missing extra defaults to 0, the feedback screen.
		int flag = intent.getIntExtra("flag", 0);

		// A recreated activity gets its fragment back from the saved state, so only the title is set.
		if (savedInstanceState == null) {
			showFragment(flag);
		} else {
			titleView.setText(menuTitles[flag]);
		}
		initViews();
	}

	@Override
	public void onclick(View v) {
		if (v == backArrow) {
			finish();
		}
	}

	/*
	 * 退出此界面 回调
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
