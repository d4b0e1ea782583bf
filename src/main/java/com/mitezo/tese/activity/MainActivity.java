/*
 * Main screen built on a FragmentTabHost, with one tab per MainTab constant and an inflated
 * icon-and-title indicator for each. Each tab change recolours every indicator title: the selected
 * one in tab_selected, the rest in black. Other screens steer the tabs: onInt stores an area index
 * in MyApplication and opens tab 1, onConfirm opens tab 2, and a "goodsListOrDetail_to_car" extra
 * equal to 1 opens tab 2 on resume or on a new intent. The back key opens a confirm dialog instead
 * of closing.
 */
package com.mitezo.tese.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.MainTab;
import com.mitezo.tese.MyApplication;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.callback.ConfirmCallback;
import com.mitezo.tese.callback.IntCallback;

/**
 * 主界面
 */
@SuppressLint("NewApi")
public class MainActivity extends NetActivity implements TabHost.OnTabChangeListener,
		IntCallback,ConfirmCallback {
	private void initTabs() {
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before any addTab; the tab fragments are placed into R.id.realtabcontent.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// Dividers are hidden only above API 10.
		if (Build.VERSION.SDK_INT > 10) {
			tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
		}

		addTabs();

		// The change listener is set after the initial tab is chosen, so the first tab's colour
		// comes from addTabs, not from onTabChanged.
		tabHost.setCurrentTab(0);

		tabHost.setOnTabChangedListener(this);
	}

	private void addTabs() {
		MainTab[] tabs = MainTab.values();
		final int size = tabs.length;
		for (int i = 0; i < size; i++) {
			MainTab mainTab = tabs[i];
			// The tab tag is the localized name string, which also labels the indicator.
			TabHost.TabSpec tab = tabHost.newTabSpec(getString(mainTab
					.getResName()));
			View indicator = LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.tab_indicator, null);

			TextView title = (TextView) indicator.findViewById(R.id.tab_title);
			if (i == 0) {
				title.setTextColor(getResources().getColor(R.color.tab_selected));
			}
			title.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(tabs[i].getResIcon()), null, null);
			title.setText(getString(mainTab.getResName()));

			tab.setIndicator(indicator);
			tab.setContent(new MainTabContentFactory(this));

			tabHost.addTab(tab, mainTab.getClz(), null);
		}
	}

	private FragmentTabHost tabHost;

	@Override
	public void onResponse(String response, int requestCode) {
	}

	@Override
	public void onInt(int areaIndex) {
		// The index is stored application-wide before the switch, rather than passed to the tab.
		MyApplication.setPendingAreaIndex(areaIndex);
		tabHost.setCurrentTab(1);

	}

	@Override
	public void onConfirm() {
		tabHost.setCurrentTab(2);
	}

	public void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_type_of_ping, null);
		builder.setView(view).setCancelable(true);
		TextView tv_content_dialog_ping_type = (TextView) view
				.findViewById(R.id.tv_content_dialog_ping_type);
		tv_content_dialog_ping_type.setText("客官,您真的要走吗?");
		Button btn_left_dialog_ping_type = (Button) view
				.findViewById(R.id.btn_left_dialog_ping_type);
		btn_left_dialog_ping_type.setText("确定");
		Button btn_right_dialog_ping_type = (Button) view
				.findViewById(R.id.btn_right_dialog_ping_type);
		btn_right_dialog_ping_type.setText("取消");
		
		Dialog dialog = builder.create();
		dialog.show();

		// One listener, which also holds the dialog, handles both the confirm and the cancel
		// button.
		ExitDialogListener listener = new ExitDialogListener(this, dialog);

		btn_left_dialog_ping_type.setOnClickListener(listener);
		btn_right_dialog_ping_type.setOnClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ActivityStack.getInstance().push(this);
		initTabs();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed by showing the dialog; other keys keep the default handling.
			showExitDialog();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onNewIntent handles the delivered intent directly and does not call setIntent, so
		// getIntent() here still returns the launching intent.
		handleIntent(getIntent());
	}

	private void handleIntent(Intent intent) {
		int flag = intent.getIntExtra("goodsListOrDetail_to_car", -1);
		if (flag == 1) {
			tabHost.setCurrentTab(2);
			// Handled once, so a later resume with the same intent keeps the user's tab.
			intent.removeExtra("goodsListOrDetail_to_car");
		}
	}

	@Override
	public void onclick(View v) {
	}

	// Tab切换监听事件准备
	@Override
	public void onTabChanged(String tabId) {
		// Runs for every tab change, including the setCurrentTab calls from onInt, onConfirm and
		// handleIntent.
		int size = tabHost.getTabWidget().getTabCount();
		for (int i = 0; i < size; i++) {
			View v = tabHost.getTabWidget().getChildAt(i);
			if (i == tabHost.getCurrentTab()) {
				v.setSelected(true);

				((TextView) v.findViewById(R.id.tab_title)).setTextColor(getResources()
						.getColor(R.color.tab_selected));
			} else {
				v.setSelected(false);
				((TextView) v.findViewById(R.id.tab_title)).setTextColor(Color.BLACK);
			}
		}
		// Lets the options menu be rebuilt for the newly shown tab.
		supportInvalidateOptionsMenu();
	}
}
