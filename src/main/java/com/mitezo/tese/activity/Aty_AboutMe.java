/*
 * Shows the app version and two tappable rows; tapping either row opens a two-button dialog built
 * by DialogHelper, with a listener that receives this activity. The back arrow uses its own
 * listener instead of going through onclick.
 */
package com.mitezo.tese.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.json.DialogHelper;

/**
 * 关于我们界面
 * 
 */
public class Aty_AboutMe extends NetActivity {
	private TextView titleText;
	private TextView backArrow;
	private View callMeView, websiteView;
	private TextView versionText;

	/**
	 * Holds the most recently shown dialog; each tap replaces the reference.
	 */
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		setContentView(R.layout.aty_about_me);

		titleText = (TextView) findViewById(R.id.tv_title_main);
		titleText.setText("");
		backArrow = (TextView) findViewById(R.id.tv_left_arrow_main);

		websiteView = findViewById(R.id.tv_website_about_me);
		callMeView = findViewById(R.id.tv_callme_about_me);
		versionText = (TextView) findViewById(R.id.tv_get_version_about_me);

		// The version text comes from DialogHelper and is shown as soon as the screen is created.
		String version = DialogHelper.getAppVersion(Aty_AboutMe.this);
		versionText.setText(version+"");

		// 设置事件监听
		websiteView.setOnClickListener(this);
		callMeView.setOnClickListener(this);
		backArrow.setOnClickListener(new AboutMeBackListener(this));

	}

	@Override
	public void onclick(View view) {
		// Views are matched by identity against the two rows that were given this as their click
		// listener. The string array carries the prompt first, then the confirm label, then the
		// cancel label.
		if (view == callMeView) {
			dialog = DialogHelper.showTwoButtonDialog(this,
					new CallPhoneDialogListener(this), new String[] {"客服热线：4000000000", "呼叫", "取消"}, true);
		} else if (view == websiteView) {
			dialog = DialogHelper.showTwoButtonDialog(this,
					new OpenWebsiteDialogListener(this),
					new String[] {"访问官网：http://www.shop.example", "打开", "取消"}, true);
		}
	}

	@Override
	public void onResponse(String response, int tag) { 

	}

}
