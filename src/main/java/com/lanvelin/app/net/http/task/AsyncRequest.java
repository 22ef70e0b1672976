/*
 * Runs one HTTP request in the background and reports its outcome to registered listeners. execute
 * submits a RequestTask and a TimeoutWatcher to the shared TaskContext executor. The task fills in
 * client and request on this object, and the watcher waits on the task's future and then calls
 * deliverResult, handleFailure or onTimeout. Those methods and cancel are synchronized and check
 * the cancelled or finished flag, so no success, error or timeout is reported once cancelRequests
 * has run.
 */
package com.lanvelin.app.net.http.task;

import com.lanvelin.app.net.parser.ResponseParser;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class AsyncRequest {

	private List listeners = new ArrayList();
	
	private volatile boolean cancelled;
	
	private volatile boolean finished;
	
	private Callable callable;
	
	/**
	 * Set by start; the watcher waits on it and cancelRequests interrupts it.
	 */
	Future future;
	
	private Future watchFuture;
	
	/**
	 * Written by RequestTask.call on the pool thread so cancelRequests can abort the call in
	 * flight; it stays null until then.
	 */
	HttpUriRequest request;
	
	HttpClient client;
	
	/**
	 * Total time the watcher waits for the task's result, counted from when the watcher starts; it
	 * is longer than the 20 s connect and read limits of HttpUtil.createClient.
	 */
	long timeoutMillis = 30000;
	
	public AsyncRequest(String url, Map params, int method, ResponseParser parser) {
		callable = new RequestTask(this, url, params, method, parser);
	}
	
	// method 3 is a multipart upload
	public AsyncRequest(String url, Map params, File[] files, ResponseParser parser) {
		callable = new RequestTask(this, url, params,files, 3, parser);
	}
	
	private void notifySuccess(Object result){
		Iterator i = listeners.iterator();
		while(i.hasNext()) {
			TaskListener listener = (TaskListener)i.next();
			listener.onSuccess(result);
		}
	}
	
	private void notifyError(Throwable e){
		Iterator i = listeners.iterator();
		while(i.hasNext()) {
			TaskListener listener = (TaskListener)i.next();
			listener.onError(e);
		}
	}
	
	/**
	 * Runs on the watcher thread when the task threw; cancelled is set first so a later timeout or
	 * result is ignored.
	 */
	synchronized void handleFailure(ExecutionException e){
		if (!isCancelled()) {
			cancelRequests();
			handleExecutionError(e);
		}
	}
	
	/**
	 * Sets finished so a later cancel() no longer notifies listeners.
	 */
	synchronized void deliverResult(Object result){
		if (!isCancelled()) {
			finished = true;
			notifySuccess(result);
		}
	}
	
	/**
	 * A socket timeout is reported as a timeout, not an error; other causes, such as ApiException
	 * or NoNetworkException from the task, go to onError unwrapped.
	 */
	private void handleExecutionError(ExecutionException e){
		if(e.getCause() instanceof SocketTimeoutException)
        	notifyTimeout();
        else
        	notifyError(e.getCause());
	}
	
	void addRefererHeader(HttpUriRequest request){
		request.addHeader("Referer", TaskContext.getInstance().getReferer());
	}
	
	public void addUserAgentHeader(HttpUriRequest request){
		request.addHeader("User-Agent", TaskContext.getInstance().getUserAgent());
	}
	
	/**
	 * Sets cancelled before stopping anything so concurrent callbacks see it. The task's thread is
	 * interrupted, the watcher is cancelled without interrupt, and aborting the request unblocks
	 * an HTTP call waiting on I/O.
	 */
	private void cancelRequests(){
		cancelled = true;
		if(future!=null)
			future.cancel(true);
		if(watchFuture!=null)
			watchFuture.cancel(false);
		if(request!=null)
			request.abort();
		if(client !=null)
			client.getConnectionManager().closeExpiredConnections();
	}
	
	/**
	 * Both go to the same cached pool, so the watcher runs on its own thread alongside the task.
	 */
	private void start(){
		future = TaskContext.getInstance().submit(callable);
		watchFuture = TaskContext.getInstance().submit(new TimeoutWatcher(this));
	}
	
	private void notifyCancel(){
		Iterator i = listeners.iterator();
		while(i.hasNext()){
			TaskListener listener = (TaskListener)i.next();
			listener.onCancel();
		}
	}
	
	private void notifyTimeout(){
		for(Iterator i = listeners.iterator(); i.hasNext();){
			TaskListener listener = (TaskListener)i.next();
			listener.onTimeout();
		}
	}
	
	final synchronized void onTimeout(){
		if(!isCancelled()){
			cancelRequests();
			notifyTimeout();
		}
	}
	
	/**
	 * Does nothing after a result was delivered. After an error or a timeout it still calls
	 * onCancel, because only finished is checked.
	 */
	public synchronized void cancel(){
		if(!finished){
			cancelRequests();
			notifyCancel();
		}
	}
	
	public void addListener(TaskListener listener){
		listeners.add(listener);
	}
	
	public boolean isCancelled(){
		return cancelled;
	}
	
	public boolean isFinished(){
		return finished;
	}

	/**
	 * Also true before execute is called, since neither flag is set yet.
	 */
	public boolean isRunning() {
		return !(cancelled || finished);
	}

	public void execute() {
		start();
	}
}
