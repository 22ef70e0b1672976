/*
 * Callbacks through which an AsyncRequest reports success, error, timeout or cancellation.
 */
package com.lanvelin.app.net.http.task;

public interface TaskListener<T> {

	public void onSuccess(T result);
	
	public void onError(Throwable e);
	
	public void onTimeout();
	
	public void onCancel();
}
