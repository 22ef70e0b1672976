/*
 * Animation listener that hides the switcher activity's title bar and description when the
 * animation ends. slideDir is 2 while the animation runs; at the end it is reset to 0, both views
 * are set GONE and their animations are cleared.
 */
package com.selvovel.app;

import android.view.View;
import android.view.animation.Animation;

class AnimHideListener implements Animation.AnimationListener{

	final ScaledImageSwitcherActivity activity;

	AnimHideListener(ScaledImageSwitcherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.slideDir=0;
		activity.titleBar.setVisibility(View.GONE);
		activity.titleBar.clearAnimation();
		activity.descView.setVisibility(View.GONE);
		activity.descView.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.slideDir=2;
	}

}
