/*
 * Launches the app through AppStart and checks that the main screen holds exactly four tabs, with
 * the expected activity class in each, while the test server runs.
 */
package com.selvovel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void launcherReachesMainTabsWithFourTabActivities() throws Exception {
		MainTabsActiviy main = AppStart.launch();
		Class<?>[] tabs = {InfoMainActivity.class, DataActivity.class, DiscuzActivity.class, PartnerActivity.class};
		for (int i = 0; i < tabs.length; i++) {
			// The tab is selected before the lookup so its activity has been started; the lookup
			// ids are the tab indexes as strings.
			main.getTabHost().setCurrentTab(i);
			assertTrue(tabs[i].isInstance(main.getLocalActivityManager().getActivity(String.valueOf(i))));
		}
		assertEquals(4, main.getTabHost().getTabWidget().getTabCount());
	}
}
