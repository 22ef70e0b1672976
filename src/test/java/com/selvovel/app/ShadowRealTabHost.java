/*
 * Registers empty shadows for TabHost, TabHost.TabSpec and TabActivity; as none declares an
 * @Implementation of its own, nothing is faked for these classes themselves.
 */
package com.selvovel.app;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host's part: Robolectric's own TabHost and TabActivity shadows only record tabs and never start their
 * content. These shadows replace them with nothing, so the real TabHost runs each tab's activity
 * through the LocalActivityManager, as on a device.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class ShadowRealTabSpec {
	}

	/**
	 * Extending ShadowActivityGroup keeps that shadow's behaviour for the ActivityGroup superclass
	 * while adding none for TabActivity.
	 */
	@Implements(TabActivity.class)
	public static class ShadowRealTabActivity extends ShadowActivityGroup {
	}
}
