/*
 * Lets the user pick an area. onCreate sets the title and requests the area list with tag 3. A
 * successful reply with data is parsed into a Location_SelFrag, which replaces the content
 * container and is pushed on the back stack. Back presses pop that stack and finish the activity
 * once no entry remains, and the title bar's back arrow takes the same path.
 */
package com.mitezo.tese.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.beans.AryNetResultBean;
import com.mitezo.tese.beans.SelAreaBean;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.fragment.Location_SelFrag;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.ToastUtil;

import java.util.List;

public class Aty_LocationSel extends NetActivity {
	private View backButton;

	private TextView titleView;

	@Override
	public void onResponse(String result, int tag) {
		AryNetResultBean bean = JsonParser.parseArrayResult(result);

		if (bean == null) {
			ToastUtil.showToast(Aty_LocationSel.this, "获取数据失败,请检查网络重试",
					500);

		} else if (bean.getStatusCode() == 200) {

			// Other tags, or a reply without data, leave the screen unchanged.
			if (tag == 3 && bean.getData() != null) {
				List<SelAreaBean> selAreas = JsonParser
						.parseSelAreaList(bean.getData().toString());

				Location_SelFrag frag = new Location_SelFrag(
						selAreas);

				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

				transaction.replace(R.id.fl_location_select_frag_content,
						frag, "TWO");
				transaction.addToBackStack(null);
				// The reply may come after the activity saved its state, as when the app went to the
				// background meanwhile.
				transaction.commitAllowingStateLoss();

			}

		} else if (bean.getStatusCode() == 300) {
			// Status 300 only shows a toast here; no login screen is opened.
			ToastUtil.showToast(Aty_LocationSel.this, "请您先登录", 500);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// super.onBackPressed has already popped one entry, so a count of zero means no fragment
		// is left to show.
		if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		setContentView(R.layout.aty_location_sel);

		backButton = findViewById(R.id.tv_left_arrow_main);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title_main);
		titleView.setText("选择所在地");

		requestAsync(ApiUrls.areaListUrl, null, 3);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onclick(View v) {
		if (v == backButton) {
			onBackPressed();
		}

	}
}
