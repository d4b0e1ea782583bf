/*
 * Hosts the login screen: onCreate adds a User_LoginFrag to the container as a back-stack
 * transaction, while onResponse and onclick do nothing.
 */
package com.mitezo.tese.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.fragment.User_LoginFrag;
import com.mitezo.tese.json.ToastUtil;

public class Aty_LoginSign extends NetActivity {

	private FragmentManager fragmentManager;

	private void initFragment() {

		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		User_LoginFrag loginFrag = new User_LoginFrag();

		if (loginFrag != null) {
			transaction.add(R.id.fl_frag_login_sign, loginFrag);
			// Keeping the add on the back stack lets the first back press remove the login
			// fragment; onBackPressed then sees zero entries and finishes.
			transaction.addToBackStack(null);
			transaction.commit();
		} else {
			ToastUtil.showToast(Aty_LoginSign.this, "加载界面失败", 500);
		}

	}

	@Override
	public void onResponse(String result, int tag) {
		// do nothing here
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The count is read after super pops an entry, so the activity stays open while a pushed
		// fragment remains.
		if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		setContentView(R.layout.aty_login_sign);

		initFragment();

	}

	@Override
	public void onclick(View v) {
		// do nothing here

	}

}
