/*
 * Callback for a typed result delivered together with two integers, action and tag.
 */
package com.selvovel.app;

public interface ResultCallback<T> {
	void onResult(T result, int action, int tag);
}
