/*
 * Decides at launch between a four-page tutorial and a fading welcome image, based on a cached
 * "first_install" flag read in onCreate. In tutorial mode initTutorial inflates the pages and
 * loads each page image through ImageLoader. It then attaches an adapter and registers this
 * activity as the page-change listener; only the last page gets a start button. In welcome mode
 * the root view fades in and an animation listener is attached. gotoMain is the exit path: it
 * starts MainActivity and closes this screen.
 */
package com.mitezo.tese.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.json.CacheUtil;
import com.mitezo.tese.view.PageChangeListener;
import com.mitezo.tese.view.ViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动界面
 */
public class AppStart extends NetActivity implements PageChangeListener {
	/**
	 * Root view inflated from the start layout; the welcome image is looked up inside it and the
	 * fade animation runs on it.
	 */
	private View startView;

	/**
	 * 为false时显示引导页
	 */
	private boolean firstInstall = false;

	/*
	 * 引导界面
	 */
	List<View> tutorialViews = null;

	private ViewPager viewPager;
	private AppStartPagerAdapter pagerAdapter;
	/**
	 * Index of the selected tutorial page; it is reset to 0 in initTutorial and otherwise changed
	 * only by onPageSelected.
	 */
	private int currentPage = 0;

	private void initTutorial() {

		// 初始化4个引导页面
		tutorialViews = new ArrayList<View>();
		// The pager belongs to the start layout, so this must run after setContentView.
		viewPager = (ViewPager) findViewById(R.id.pager_boost);

		viewPager.setVisibility(View.VISIBLE);

		String[] url = { "drawable://2130837677", "drawable://2130837678", "drawable://2130837679", "drawable://2130837680" };

		// Pages are inflated with no parent, so the layout_* attributes on each page's root are
		// not applied until the pager adds the view.
		View tutorial1 = LayoutInflater.from(this).inflate(
				R.layout.layout_tutorial_1, null);
		ImageView iv1 = (ImageView) tutorial1.findViewById(R.id.iv_app_start1);
		tutorialViews.add(tutorial1);
		
		ImageLoader.getInstance().displayImage(url[0], iv1);

		
		
		View tutorial2 = LayoutInflater.from(this).inflate(
				R.layout.layout_tutorial_2, null);
		ImageView iv2 = (ImageView) tutorial2.findViewById(R.id.iv_app_start2);		
		ImageLoader.getInstance().displayImage(url[1], iv2);
		tutorialViews.add(tutorial2);

		View tutorial3 = LayoutInflater.from(this).inflate(
				R.layout.layout_tutorial_3, null);
		ImageView iv3 = (ImageView) tutorial3.findViewById(R.id.iv_app_start3);

		ImageLoader.getInstance().displayImage(url[2], iv3);
		tutorialViews.add(tutorial3);

		View tutorial4 = LayoutInflater.from(this).inflate(
				R.layout.layout_tutorial_4, null);
		ImageView iv4 = (ImageView) tutorial4.findViewById(R.id.iv_app_start4);
		ImageLoader.getInstance().displayImage(url[3], iv4);

		// Only the fourth page has a button, which makes it the one way out of the tutorial.
		View startButton = tutorial4.findViewById(R.id.t4_start);
		startButton.setOnClickListener(new AppStartEnterListener(this));
		tutorialViews.add(tutorial4);

		// 设置适配器
		pagerAdapter = new AppStartPagerAdapter(this);
		// The list holds all four pages before the adapter is created and attached.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		currentPage = 0;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		startView = View.inflate(this, R.layout.activity_start, null);

		setContentView(startView);

		// 防止启动项多次实例化
		Activity activity = ActivityStack.findActivity(MainActivity.class);
		if (activity != null && !activity.isFinishing()) {
			finish();
		}

		firstInstall = CacheUtil.getBoolean(AppStart.this, "first_install", "first_install");

		if (!firstInstall) {
			initTutorial();
		} else {
			
			ImageView iv_app_start_welcome = (ImageView) startView.findViewById(R.id.iv_app_welcome);
			iv_app_start_welcome.setVisibility(View.VISIBLE);
			String url = "drawable://2130837618";
			ImageLoader.getInstance().displayImage(url, iv_app_start_welcome);

			// 渐变展示启动屏
			AlphaAnimation fadeIn = new AlphaAnimation(0.5f, 1.0f);
			// Opacity starts at half and reaches full over 1800 ms.
			fadeIn.setDuration(1800);
			startView.startAnimation(fadeIn);
			// The listener is attached after startAnimation; the animation only begins on the next
			// drawn frame, so the listener still gets its callbacks.
			fadeIn.setAnimationListener(new AppStartAnimationListener(this));
		}

	}

	/**
	 * 进入主页面
	 */
	final void gotoMain() {
		// Package-private, so other classes in this package can call it; finishing removes the
		// start screen from the back stack.
		startActivity(new Intent(this, MainActivity.class));
		finish();

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		this.currentPage = position;
	}

	@Override
	public void onclick(View view) {

	}

	@Override
	public void onResponse(String response, int tag) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
