/*
 * Forwards the end of an animation to AppStart.gotoMain, so the main screen opens once the
 * animation finishes. Start and repeat events are ignored.
 */
package com.mitezo.tese.activity;

import android.view.animation.Animation;

class AppStartAnimationListener implements Animation.AnimationListener {

	final AppStart appStart;

	AppStartAnimationListener(AppStart appStart) {
		super();
		this.appStart = appStart;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.appStart.gotoMain();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
