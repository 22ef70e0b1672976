/*
 * A lazily created singleton over ConnectivityManager that reports whether an active network is
 * connected.
 */
package com.lanvelin.app.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {

	private static NetworkState instance;

	private final ConnectivityManager manager;

	private NetworkState(Context context) {
		manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static synchronized NetworkState getInstance(Context context) {
		if (instance == null) {
			// The application context is used, so the singleton does not hold on to the activity
			// that first asked for it.
			instance = new NetworkState(context.getApplicationContext());
		}
		return instance;
	}

	public boolean isConnected() {
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
