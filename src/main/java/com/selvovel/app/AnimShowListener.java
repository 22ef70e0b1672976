/*
 * Tracks one animation's run in ScaledImageSwitcherActivity.slideDir, a field the activity shares
 * with this listener. Repeats leave the field unchanged.
 */
package com.selvovel.app;

import android.view.animation.Animation;

class AnimShowListener implements Animation.AnimationListener{

	final ScaledImageSwitcherActivity activity;

	AnimShowListener(ScaledImageSwitcherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// slideDir is 1 once this animation ends.
		activity.slideDir=1;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// slideDir is 2 while this animation runs.
		activity.slideDir=2;
	}

}
