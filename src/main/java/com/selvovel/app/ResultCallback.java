package com.selvovel.app;

public interface ResultCallback {
	/**
	 * The meaning of action and tag is set by the caller. Post lists pass the page number as
	 * action.
	 */
	void onResult(Object result, int action, int tag);
}
