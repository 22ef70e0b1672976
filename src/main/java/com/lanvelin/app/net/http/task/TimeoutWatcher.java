package com.lanvelin.app.net.http.task;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Waits up to owner.timeoutMillis for the work's result, then hands it to the owner's success,
 * timeout or failure handling.
 */
class TimeoutWatcher implements Runnable {

	final AsyncRequest owner;
	
	TimeoutWatcher(AsyncRequest owner){
		this.owner = owner;
	}
	
	@Override
	public void run(){
		try {
			Object result = owner.future.get(owner.timeoutMillis, TimeUnit.MILLISECONDS);
			owner.deliverResult(result);
		}catch(TimeoutException e){
			owner.onTimeout();
			return;
		}catch (InterruptedException e){
			// Cancelling this watcher doesn't interrupt it, so an interrupt comes from outside. Cancel
			// is called only if the owner isn't already cancelled.
			if (!owner.isCancelled())owner.cancel();
		}catch(ExecutionException e){
			owner.handleFailure(e);
		}
	}
}
