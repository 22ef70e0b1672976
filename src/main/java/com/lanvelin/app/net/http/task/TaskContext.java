/*
 * Process-wide singleton that holds the application Context and the thread pool every AsyncRequest
 * runs on, and supplies network state and header values. init must run before any getInstance
 * call, which otherwise throws. Later init calls keep the first Context.
 */
package com.lanvelin.app.net.http.task;

import android.content.Context;
import android.os.Build;

import com.lanvelin.app.data.ApiUrls;
import com.lanvelin.app.data.NetworkState;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskContext {

	Context context;
	
	ExecutorService executor;
	
	private TaskContext(Context context){
		this.context = context;
	}
	
	private static TaskContext instance;
	
	public static TaskContext getInstance(){
		if(instance!=null){
			return instance;
		}
		throw new RuntimeException("taskcontext hasn't init.");
	}
	
	public static synchronized void init(Context context){
		if(instance == null){
			instance = new TaskContext(context);
		}
	}
	
	public Future submit(Runnable run){
		return getExecutor().submit(run);
	}
	
	public Future submit(Callable callable){
		return getExecutor().submit(callable);
	}
	
	/**
	 * Created on first use as a cached pool, so each submitted task gets a thread at once; a
	 * shut-down pool is replaced by a new one.
	 */
	public ExecutorService getExecutor(){
		if(executor == null || executor.isShutdown()){
			executor = Executors.newCachedThreadPool();
		}
		return executor;
	}
	
	public boolean isNetworkAvailable(){
		return NetworkState.getInstance(context).isConnected();
	}
	
	/**
	 * Yields a string of the form "Mozilla/5.0 (Android/<release>; <model>)" from the Build
	 * fields.
	 */
	public String getUserAgent(){
		StringBuffer buffer = new StringBuffer("Mozilla/5.0");
		buffer.append(" (");
		buffer.append("Android/").append(Build.VERSION.RELEASE).append("; ");
		buffer.append(Build.MODEL).append(")");
		return buffer.toString();
	}
	
	public String getReferer(){
		return ApiUrls.baseUrl();
	}
}
