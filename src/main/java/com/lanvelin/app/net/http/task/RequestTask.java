/*
 * Runs on the executor for one AsyncRequest: checks connectivity, builds a client and request
 * through HttpUtil, adds headers, then sends the request and parses the body. Exceptions thrown by
 * call reach the watcher wrapped in ExecutionException. It writes client and request onto its
 * owner so the owner can abort them.
 */
package com.lanvelin.app.net.http.task;

import com.lanvelin.app.exception.ApiException;
import com.lanvelin.app.exception.NoNetworkException;
import com.lanvelin.app.exception.ParseException;
import com.lanvelin.app.net.http.HttpUtil;
import com.lanvelin.app.net.parser.ResponseParser;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

class RequestTask implements Callable {

	final AsyncRequest owner;
	
	String url;
	
	Map params;
	
	File[] files;
	
	int method;
	
	ResponseParser parser;
	
	/**
	 * files stays null, so method 3 with this constructor gives a multipart with text parts only.
	 */
	public RequestTask(AsyncRequest owner, String url, Map params,int method, ResponseParser parser){
		this.owner = owner;
		this.url = url;
		this.params = params;
		this.method = method;
		this.parser = parser;
	}
	
	public RequestTask(AsyncRequest owner, String url, Map params,File[] files,int method, ResponseParser parser){
		this.owner = owner;
		this.url = url;
		this.params = params;
		this.method = method;
		this.parser = parser;
		this.files = files;
	}
	
	@Override
	public Object call() throws ApiException, NoNetworkException,ParseException{
		// Checked before anything is built, so without a network no client or request is stored on
		// the owner.
		if(!TaskContext.getInstance().isNetworkAvailable())
			throw new NoNetworkException("无法连接到网络");
		// Stored on the owner before sending, so a cancel or timeout arriving during execute can
		// abort it; each call creates a new client.
		owner.client = HttpUtil.createClient();
		// method 3 is a multipart upload
		if(method == 3){
			owner.request = HttpUtil.createRequest(url, params, files, method);
		}else{
			owner.request = HttpUtil.createRequest(url, params, method);
		}
		// The user agent is built from the device's Build fields and the Referer comes from
		// ApiUrls.baseUrl, both through TaskContext.
		owner.addUserAgentHeader(owner.request);
		owner.addRefererHeader(owner.request);
		// the request is only sent when there is a parser for its response
		if(parser!=null)
			return parser.parse(HttpUtil.execute(owner.client, owner.request));
		return null;
	}
}
