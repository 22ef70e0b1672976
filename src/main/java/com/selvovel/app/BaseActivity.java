/*
 * Base for the app's screens: it keeps async requests by key, shows one shared loading dialog
 * while the current request runs, and turns handler messages into error tips, toasts or registered
 * callbacks. Subclasses post Messages to handler; handleMessage handles the what codes -1, -2 and
 * -3 itself and sends every other code to the ResultCallback registered under it. putRequest
 * cancels a pending request it replaces, and onDestroy cancels each stored request. Lifecycle
 * hooks report each state to ActivityStatusManager and analytics, and onPause/onResume hide the
 * loading dialog and bring it back while the current request still runs.
 */
package com.selvovel.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvelin.app.exception.ApiException;
import com.lanvelin.app.data.AppLog;
import com.lanvelin.app.data.NetworkState;
import com.lanvelin.app.net.http.task.AsyncRequest;
import com.lanvelin.app.service.UserService;
import com.lanvelin.app.widget.LoadingDialog;
import com.shangliuxue.app.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseActivity extends FragmentActivity {

	public Handler handler = new MessageHandler(this);

	/**
	 * Maps a message what code to its ResultCallback; registering the same code again replaces the
	 * earlier callback.
	 */
	private SparseArray callbacks = new SparseArray();

	protected ViewGroup contentView;

	protected ViewGroup errorView;

	protected TextView errorTipView;

	Toast toast;

	String cancelTip = "您已取消操作，点击可重新进行。";

	protected Dialog loadingDialog;

	/**
	 * Set while the error view should be showing; showContent swaps the views back only when it is
	 * set.
	 */
	protected boolean errorShown = false;

	/**
	 * Requests under caller-chosen keys, so a new request under the same key can cancel the old
	 * one; emptied in onDestroy.
	 */
	private Map requests = new HashMap();

	/**
	 * Last request given to startRequest, possibly null; onResume uses it to decide whether to
	 * reshow the dialog.
	 */
	private AsyncRequest currentRequest = null;

	/**
	 * Set in onPause when the loading dialog was visible, so onResume knows to consider showing it
	 * again.
	 */
	private boolean resumedWithDialog = false;

	private void dispatchCallback(Message message) {
		// Codes with no registered callback are dropped without any effect.
		ResultCallback callback = (ResultCallback) callbacks.get(message.what);
		if (callback != null) {
			callback.onResult(message.obj, message.arg1, message.arg2);
		}
	}

	protected void showContent() {
		// Does nothing unless both views are bound and the error is marked shown, so repeated
		// calls are harmless.
		if (contentView != null && errorView != null && errorShown) {
			contentView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
			errorShown = false;
		}
	}

	protected void showErrorTip(int flag) {
		// Flag -1 means the screen's own error layout; any other flag goes to onErrorTip with the
		// cancel text.
		if (flag == -1) {
			bindViews(cancelTip);
			return;
		}
		onErrorTip(flag, cancelTip);
	}

	public void registerCallback(int flag, ResultCallback callback) {
		callbacks.put(flag, callback);
	}

	/**
	 * Hook for screens with several error areas; the default ignores both the flag and the tip.
	 */
	protected void onErrorTip(int flag, String tip) {

	}

	/**
	 * showToUser is true when the failure should be shown to the user. When it is false, the dialog
	 * is only closed and the error logged. Only an ApiException has its message toasted.
	 */
	protected void handleRequestError(int flag, Throwable error,
			boolean showToUser) {
		// The dialog is closed whether or not the user is told about the failure.
		dismissLoading();
		AppLog.log("Handler", "request error:" + error);
		if (showToUser) {
			if (error instanceof ApiException) {
				Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
			if(flag == -1){
			
				bindViews("请求失败,点击重试");
			}else{
				onErrorTip(flag, "请求失败,点击重试");
			}
		}
	}

	protected void handleTimeout(int flag, boolean showToUser) {
		dismissLoading();
		if (showToUser) {
			if(flag == -1){
				bindViews("请求超时,点击重试");
			}else{
				onErrorTip(flag, "请求超时,点击重试");
			}
			Toast.makeText(this, "请求超时", Toast.LENGTH_SHORT).show();
		}
	}

	public void showLoadingDialog(DialogInterface.OnCancelListener listener) {
		// Created lazily and reused; a null listener keeps whatever cancel listener was set
		// before.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, false);
		}
		if (listener != null) {
			loadingDialog.setOnCancelListener(listener);
		}
		loadingDialog.show();
	}

	// -3: cancelled, -2: request error, -1: timeout; other codes go to registered callbacks
	protected void handleMessage(Message message) {
		switch (message.what) {
		case -2:
			// arg1 carries the flag and arg2 == 1 means the failure is shown to the user; obj must
			// be a Throwable.
			handleRequestError(message.arg1, (Throwable) message.obj,
					(message.arg2 == 1));
			break;
		case -3:
			showErrorTip(message.arg1);
			break;
		case -1:
			handleTimeout(message.arg1, (message.arg2 == 1));
			break;
		default:
			dispatchCallback(message);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	protected final void startRequest(AsyncRequest request) {
		// Stored even when the request is null or already done.
		currentRequest = request;
		// Only a running request gets the dialog, with a cancel listener tied to it; otherwise an
		// open dialog is closed.
		if (request != null && request.isRunning()) {
			showLoadingDialog(new CancelListener(this, request));
			return;
		}
		dismissLoading();
	}

	protected void bindViews(String tip) {
		// Each view is looked up once and cached, so later calls keep the first lookup.
		if (contentView == null) {
			contentView = (ViewGroup) findViewById(R.id.content);
		}
		if (errorView == null) {
			errorView = (ViewGroup) findViewById(R.id.error);
		}
		if (errorTipView == null) {
			errorTipView = (TextView) findViewById(R.id.errorTip);
		}

	}

	/**
	 * Replacing a key cancels the previous request under it, but only if that request is still
	 * pending. makeCurrent makes the new request current and shows the loading dialog.
	 */
	protected final void putRequest(String key, AsyncRequest request,
			boolean makeCurrent) {
		// Example: putting a second request under the same key while the first still runs cancels
		// the first before storing the second.
		AsyncRequest previousRequest = (AsyncRequest) requests.get(key);
		if (previousRequest != null && !previousRequest.isCancelled()
				&& !previousRequest.isFinished()) {
			previousRequest.cancel();
		}
		requests.put(key, request);
		if (makeCurrent) {
			startRequest(request);
		}
	}

	public void showLoading() {
		showLoadingDialog(null);
	}

	public void showToast(String text) {
		// toast is created in onCreate, so this must not run before it; reusing one Toast replaces
		// the shown text instead of stacking toasts.
		toast.setText(text);
		toast.show();
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			// Any exception from dismiss is ignored, so callers can call this at any point in the
			// lifecycle.
			try {
				loadingDialog.dismiss();
			} catch (Exception exception) {
			}
		}
	}

	public boolean isNetworkConnected() {
		if (!NetworkState.getInstance(this).isConnected()) {
			return false;
		}
		return true;
	}

	public void hideKeyboard() {
		// No focused view or no window token means there is no keyboard to hide.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	protected final AsyncRequest getCurrentRequest() {
		return currentRequest;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserService.recordScreenSize(this);
		ActivityStatusManager.getInstance(this).markCreated(this);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each stored non-null request is cancelled whatever its state, then the map is emptied.
		Iterator iterator = requests.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (entry.getValue() != null) {
				((AsyncRequest) entry.getValue()).cancel();
			}
		}
		requests.clear();
		ActivityStatusManager.getInstance(this).unregister(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Recorded before dismissLoading runs, since after it the dialog is no longer showing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			this.resumedWithDialog = true;
		}

		dismissLoading();
		ActivityStatusManager.getInstance(this).markDestroyed(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dialog returns only if it was up at pause and the current request is still running;
		// the flag is cleared either way.
		if (resumedWithDialog) {
			if (currentRequest != null && currentRequest.isRunning()) {
				showLoading();
			}
			this.resumedWithDialog = false;
		}
		UserService.recordScreenSize(this);
		ActivityStatusManager.getInstance(this).markResumed(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityStatusManager.getInstance(this).markStarted(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityStatusManager.getInstance(this).markStopped(this);
	}

	public void showSoftInput(View view) {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.showSoftInput(view, 0);
	}
}
