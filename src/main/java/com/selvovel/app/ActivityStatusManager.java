/*
 * Tracks live activities in one shared instance, keyed by each activity's toString(), and records
 * the last lifecycle state reported for each. Every mark method is an upsert: it creates the
 * ActivityHolder on first sight and otherwise overwrites its state, so lifecycle calls in any
 * order register the activity. unregister drops one entry, and finishAll finishes every tracked
 * activity and empties the map. Because the map is a LinkedHashMap, finishAll walks entries in
 * first-registration order.
 */
package com.selvovel.app;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStatusManager {

	Context appContext;
	/**
	 * 当前存活的被管理的页面
	 */
	Map activityStates;
	
	Activity currentActivity;
	
	/**
	 * Created lazily by getInstance and never reset in this class.
	 */
	private static ActivityStatusManager instance;
	
	public ActivityStatusManager(Context context) {
		super();
		activityStates = new LinkedHashMap();
		this.appContext = context;
	}

	/**
	 * Synchronized on the class so two threads can't create two instances. Only the first call's
	 * Context is stored; later calls return the same instance and ignore their argument.
	 */
	public synchronized static ActivityStatusManager getInstance(Context context) {
		if(instance == null) {
			instance = new ActivityStatusManager(context);
		}
		return instance;
	}
	
	public void finishAll() {
		Iterator it = activityStates.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			// A holder whose finish() throws is skipped so the rest still get finished; the map is
			// emptied only by the clear below, not during iteration.
			try {
				ActivityHolder holder = (ActivityHolder) entry.getValue();
				holder.activity.finish();
			}catch(Exception e) {
				
			}
		}
		activityStates.clear();
	}
	
	/**
	 * State indexes: 0 created, 1 started, 2 resumed, 3 destroyed (BaseActivity sets it on pause),
	 * 4 stopped.
	 */
	public void markCreated(Activity activity) {
		// The same object always gives the same key, so repeated calls update one holder instead
		// of adding duplicates.
		if(activityStates.containsKey(activity.toString())) {
			((ActivityHolder)activityStates.get(activity.toString())).setState(0);
		} else {
			ActivityHolder holder = new ActivityHolder(activity);
			holder.setState(0);
			activityStates.put(activity.toString(), holder);
		}
	}
	
	/**
	 * Same upsert as markCreated, storing state 1; the methods below differ only in the index they
	 * store.
	 */
	public void markStarted(Activity activity) {
		if(activityStates.containsKey(activity.toString())) {
			((ActivityHolder)activityStates.get(activity.toString())).setState(1);
		} else {
			ActivityHolder holder = new ActivityHolder(activity);
			holder.setState(1);
			activityStates.put(activity.toString(), holder);
		}
	}
	
	public void markStopped(Activity activity) {
		if(activityStates.containsKey(activity.toString())) {
			((ActivityHolder)activityStates.get(activity.toString())).setState(4);
		} else {
			ActivityHolder holder = new ActivityHolder(activity);
			holder.setState(4);
			activityStates.put(activity.toString(), holder);
		}
	}

	public void markDestroyed(Activity activity) {
		if(activityStates.containsKey(activity.toString())) {
			((ActivityHolder)activityStates.get(activity.toString())).setState(3);
		} else {
			ActivityHolder holder = new ActivityHolder(activity);
			holder.setState(3);
			activityStates.put(activity.toString(), holder);
		}
	}

	public void markResumed(Activity activity) {
		if(activityStates.containsKey(activity.toString())) {
			((ActivityHolder)activityStates.get(activity.toString())).setState(2);
		} else {
			ActivityHolder holder = new ActivityHolder(activity);
			holder.setState(2);
			activityStates.put(activity.toString(), holder);
		}
	}
	/**
	 * After removal finishAll no longer reaches this activity; any later mark call registers it
	 * again.
	 */
	public void unregister(Activity activity) {
		if(activityStates.containsKey(activity.toString())) {
			activityStates.remove(activity.toString());
		}
	}

	/**
	 * Only stored; nothing in this class reads currentActivity.
	 */
	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}
	
}
