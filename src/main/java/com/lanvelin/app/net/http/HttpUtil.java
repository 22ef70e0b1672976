/*
 * Builds GET, form POST or multipart POST requests from a URL and a map of String keys to String
 * values. It creates clients with fixed timeouts and runs a request to get its body as bytes. A
 * caller picks the request kind by number through createRequest and then passes it, with a client
 * from createClient, to execute. Checked exceptions such as IOException are rethrown undeclared
 * through sneakyThrow, so callers see them with their own types.
 */
package com.lanvelin.app.net.http;

import android.text.TextUtils;

import com.lanvelin.app.data.AppLog;
import com.lanvelin.app.exception.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpUtil {

	/**
	 * Returns the whole body, or null when the response has no entity. A status other than 200 is
	 * thrown unchecked as an ApiException whose code is the status number as text. I/O failures
	 * are thrown as they are. The content stream is always closed.
	 */
	public static byte[] execute(HttpClient client, HttpUriRequest request) {
		InputStream in = null;
		try {
			HttpResponse response = client.execute(request);

			// Any status but 200 fails here, including other 2xx codes such as 204, before the
			// entity is looked at.
			int code = response.getStatusLine().getStatusCode();
			if (code != HttpStatus.SC_OK)
				throw sneakyThrow(new ApiException(String.valueOf(code),"IllegalResultCodeException:" + code));
			
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				in = entity.getContent();
				return readBytes(in);
			}
			return null;
		} catch (IOException e) {
			// IOExceptions pass out unwrapped, including a SocketTimeoutException from the limits
			// set in createClient, so callers can tell a timeout by its type.
			throw sneakyThrow(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					
				}
			}
		}
	}
	
	/**
	 * Connecting and waiting for data each time out after 20000 ms, so a stalled read fails with a
	 * socket timeout and does not hang.
	 */
	public static HttpClient createClient() {
		BasicHttpParams params = new BasicHttpParams();
		final int TIMEOUT = 20000;
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		return new DefaultHttpClient(params);
	}
	
	private static HttpUriRequest buildGet(String url, Map params) {
		StringBuilder result = new StringBuilder(url);
		if (params != null && params.size() > 0) {
			// With an empty url no separator is added, so the result starts straight with the
			// first key.
			if (!TextUtils.isEmpty(url)) {
				if (url != null && !url.contains("?"))
					result.append("?");
				else
					result.append("&");
			}
			for (Iterator i = params.entrySet().iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();
				if(entry.getValue() ==null)entry.setValue("");
				result.append((String) entry.getKey()).append("=")
						.append(URLEncoder.encode((String) entry.getValue()))
						.append("&");
			}
			// Drops the "&" left after the last pair.
			result.deleteCharAt(result.length() - 1);
		}
		AppLog.log("URL", result.toString());
		return new HttpGet(result.toString());
	}
	
	/**
	 * Sends params as a UTF-8 form body; with null or empty params the POST gets no entity at all.
	 */
	private static HttpUriRequest buildPost(String url, Map params) {
		HttpPost post = new HttpPost(url);
		AppLog.log("URL", "post:" + url);
		if (params != null && !params.isEmpty()) {
			List pairs = new ArrayList();
			Set entries = params.entrySet();
			Iterator i = entries.iterator();
			
			while(i.hasNext()) {
				Map.Entry entry = (Map.Entry) i.next();
             
				// An entry whose key or value is not a String fails the cast and is skipped, not
				// sent; a null value is first set to "" in the caller's map.
				try {
					if (entry.getValue() == null) entry.setValue("");
					AppLog.log("URL", (String) entry.getKey() + ":" + (String) entry.getValue());
					pairs.add(new BasicNameValuePair((String) entry.getKey(), (String) entry.getValue()));
				} catch(Exception e) {
					continue;
				}
			}
			
			try {
				post.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				// The checked exception leaves undeclared through sneakyThrow.
				throw sneakyThrow(new UnsupportedEncodingException(e.getMessage()));
			}
		}
		return post;
	}
	
	/**
	 * Every param becomes a UTF-8 text part and every file a part named "file", so several uploads
	 * arrive as repeated "file" fields.
	 */
	public static HttpUriRequest buildMultipart(String url, Map params, File[] files) {
		HttpPost request = new HttpPost(url);
		MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		
		// Any failure while adding parts is swallowed; parts added before it are kept and the
		// request is still returned.
		try {
			if (params != null && !params.isEmpty()) {
				Map.Entry entry;
				for (Iterator i = params.entrySet().iterator(); i.hasNext(); ) {
					entry = (Map.Entry) i.next();
					if (entry.getValue() == null) entry.setValue("");
					Charset c = Charset.forName("utf-8");
					org.apache.http.entity.mime.content.StringBody part = new org.apache.http.entity.mime.content.StringBody((String) entry.getValue(), c);
					multipartEntity.addPart((String) entry.getKey(), part);
				}
			}
			
			if(files != null && files.length > 0) {
				for (File file : files) {
					AppLog.log("URL", "uploadfile:" + file.getAbsolutePath());
					FileBody filePart = new FileBody(file);  
					multipartEntity.addPart("file", filePart);
				}
			}
		} catch (Exception e) {
		}
		 
		request.setEntity(multipartEntity);
		return request;
	}
	
	/**
	 * Builds a request without files; passing 3 here gives a multipart with text parts only.
	 */
	public static HttpUriRequest createRequest(String url, Map params, int method) {
		return createRequest(url, params, null, method);
	}
	
	// method: 1 = GET, 2 = form POST, 3 = multipart POST
	public static HttpUriRequest createRequest(String url, Map params, File[] files, int method) {
		// Checked here so no builder sees a null url; an unknown method number fails below with
		// UnsupportedOperationException.
		if (url == null) {
			throw new IllegalArgumentException("url can't be null!");
		}
		HttpUriRequest request = null;
		switch (method) {
		case 1:
			request = buildGet(url, params);
			break;
		case 2:
			request = buildPost(url, params);
			break;
		case 3:
			request = buildMultipart(url, params, files);
			break;
		default:
			throw new UnsupportedOperationException("unsuported http request method! method=" + method);
		}
		return request;
	}

	/**
	 * Copies the stream to its end in 2048-byte chunks. It closes only its own output buffer, so
	 * closing the input is left to the caller, as execute does. Any read failure comes out wrapped
	 * in RuntimeException.
	 */
	public static byte[] readBytes(InputStream inputStream) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		final int bufflen = 2048;
		byte[] buff = new byte[bufflen];
		try {
			int read = 0;
			while ((read = inputStream.read(buff)) != -1) {
				output.write(buff, 0, read);
			}
			return output.toByteArray();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			try {
				output.close();
			} catch (IOException e) {
			}
		}
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call and the erased cast checks nothing, so
		// any Throwable leaves unchanged. The RuntimeException return type only lets callers write
		// "throw sneakyThrow(...)".
		throw (T) thrown;
	}
}
