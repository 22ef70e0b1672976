/*
 * Shows the paged comment list for one item, using the id and data type from the intent, with
 * pull-to-refresh, and lets the user send a reply. loadReplies queues a page request and registers
 * a result handler. Listener and callback classes receive this activity and share its paging
 * fields refreshing, loadingMore, totalPages and currentPage. Request outcomes reach the screen
 * through runnables posted to the shared handler.
 */
package com.selvovel.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvelin.app.adapter.ReplyAdapter;
import com.lanvelin.app.model.Page;
import com.lanvelin.app.service.InfoNewsService;
import com.lanvelin.app.widget.LoadingDialog;
import com.lanvelin.app.widget.PullDownListener;
import com.lanvelin.app.widget.PullDownView;
import com.shangliuxue.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class ReplyListActvity extends BaseActivity {
	PullDownView pullDownView;
	TextView emptyTip;
	ListView replyList;
	View backButton;
	EditText replyInput;
	ViewGroup sendButton;
	Dialog sendingDialog;
	private String dataType;
	private int itemId = -1;

	private PullDownListener refreshListener = new ReplyListLoadListener(ReplyListActvity.this);

	/**
	 * Sets the reply's delete state to -1 and redraws the list before the service call, then asks
	 * the service to delete that comment. The callback is given the same reply object.
	 */
	void likeReply(Page reply) {
		reply.setDeleteState(-1);
		replyAdapter.notifyDataSetChanged();
		InfoNewsService.getInstance(ReplyListActvity.this).requestDeleteComment(dataType, reply.getCommentId(), new CommentRequestCallback(ReplyListActvity.this, reply));
	}

	boolean refreshing;
	boolean loadingMore;
	int totalPages = 1;
	int currentPage = 1;
	ReplyAdapter replyAdapter;

	/**
	 * The adapter is built on this same list, so changes to it appear after notifyDataSetChanged.
	 */
	List replies = new ArrayList();

	final boolean isReplyEnabled() {
		return true;
	}
	
	final void onReplyFailed() {
		handler.post(new ReplyFailedRunnable(ReplyListActvity.this));
	}

	final void onReplySent() {
		handler.post(new ReplySuccessRunnable(ReplyListActvity.this));
	}

	/**
	 * Closes the general loading indicator first so two dialogs are not shown at once. The sending
	 * dialog is built once, reused, and cannot be dismissed by the user.
	 */
	private void showSendingDialog() {
		dismissLoading();
		if (sendingDialog == null) {
			sendingDialog = new LoadingDialog(this, true);
			sendingDialog.setCancelable(false);
		}
		sendingDialog.show();
	}

	final void hideSendingDialog() {
		// Exceptions from dismiss are swallowed, so a dismiss after the window is gone does not
		// crash.
		if (sendingDialog != null && sendingDialog.isShowing()) {
			try {
				sendingDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	final void finishLoading() {
		handler.post(new ReplyListRefreshRunnable(ReplyListActvity.this));
	}

	@Override
	protected void bindViews(String text) {
		super.bindViews(text);
		// 没有评论时显示错误提示，点击可重试
		if (replies.isEmpty()) {
			contentView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			errorTipView.setText(text);
			errorView.setOnClickListener(new ReplyListRetryClickListener(ReplyListActvity.this));
			errorShown = true;
		}
	}

	public void loadReplies(int page) {
		// The page number is passed to both the service and the request callback, so the callback
		// knows which page it received.
		putRequest("getreply", InfoNewsService.getInstance(ReplyListActvity.this).requestCommentPage(dataType, itemId, page, new ReplyListRequestCallback(ReplyListActvity.this, page)), true);
		registerCallback(0, new ReplyListResultHandler(ReplyListActvity.this));
	}

	public void sendReply(String input) {
		showSendingDialog();
		InfoNewsService.getInstance(ReplyListActvity.this).requestComment(dataType, itemId, input, new ReplySendCallback(ReplyListActvity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inforeply);
		// -1 marks a missing id. In that case the views are never bound and no refresh starts.
		itemId = getIntent().getIntExtra("id", -1);
		dataType = getIntent().getStringExtra("datatype");
		if (itemId == -1) {
			Toast.makeText(this, "不存在的id=" + itemId, Toast.LENGTH_SHORT).show();
		} else {
			initViews();
			pullDownView.startRefresh();
		}
	}

	private void initViews() {
		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(new ReplyListBackClickListener(ReplyListActvity.this));
		pullDownView = (PullDownView) findViewById(R.id.pullContent);
		pullDownView.setRefreshListener(refreshListener);
		emptyTip = (TextView) findViewById(R.id.emptyTip);
		replyList = (ListView) findViewById(R.id.replylist);
		// Content stays hidden and the send button disabled until a load finishes or text is
		// entered.
		replyAdapter = new ReplyListAdapter(ReplyListActvity.this, this, replies);
		replyList.setAdapter(replyAdapter);

		contentView = (ViewGroup) findViewById(R.id.content);
		contentView.setVisibility(View.GONE);
		replyInput = (EditText) findViewById(R.id.replyInput);
		sendButton = (ViewGroup) findViewById(R.id.sendReply);
		sendButton.setEnabled(false);
		replyInput.addTextChangedListener(new ReplyInputWatcher(ReplyListActvity.this));
		sendButton.setOnClickListener(new ReplySubmitClickListener(ReplyListActvity.this));
		replyList.setOnTouchListener(new ReplyTouchListener(ReplyListActvity.this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && backButton != null) {
			// Back goes through the back button so both exits share one path. Without an id the
			// button was never bound, and Back takes the default path.
			backButton.performClick();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
