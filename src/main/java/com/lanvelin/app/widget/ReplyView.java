/*
 * A comment row inflated from item_postreply. It shows a Page's author, time, content and avatar,
 * plus a visible action label driven by the Page's deleteState. A tap on the label passes the
 * bound Page to onReplyClick.
 */
package com.lanvelin.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelin.app.model.Page;
import com.shangliuxue.app.R;

/**
 * One comment row. The comment travels in a Page, whose deleteState is the state of the row's
 * action (1 idle, -1 running, 0 done, -2 failed).
 */
public class ReplyView extends LinearLayout implements View.OnClickListener {
	ImageView avatar;
	TextView nameView;
	TextView timeView;
	TextView contentView;
	TextView actionView;
	Page page;

	public ReplyView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_postreply, this);
		avatar = (ImageView) findViewById(R.id.avatarIcon);
		nameView = (TextView) findViewById(R.id.uname);
		timeView = (TextView) findViewById(R.id.pubTime);
		contentView = (TextView) findViewById(R.id.post);
		actionView = (TextView) findViewById(R.id.replyAction);
		actionView.setVisibility(View.VISIBLE);
		actionView.setOnClickListener(this);
	}

	public void setReply(Page page) {
		this.page = page;
		String userName = page.getUser() != null ? page.getUser().getUname() : null;
		// A missing name, or the literal text "null", falls back to the uid, so uid 42 shows as
		// 42.
		if (TextUtils.isEmpty(userName) || "null".equalsIgnoreCase(userName)) {
			userName = page.getUid() + "";
		}
		nameView.setText(userName);
		timeView.setText(page.getCtime());
		contentView.setText(page.getContent());
		// A Page without a user passes a null url, which leaves the default avatar.
		ImageHelper.displayAvatar(page.getUser() != null ? page.getUser().getAvatar() : null, avatar);
		switch (page.getDeleteState()) {
		case -1:
			actionView.setText("删除中…");
			break;
		case 0:
			actionView.setText("已删除");
			break;
		case -2:
			actionView.setText("删除失败");
			break;
		// State 1, and any value not listed, shows the plain delete label.
		default:
			actionView.setText("删除");
		}
		// A running or finished action can't be started again; a failed one can be retried.
		actionView.setEnabled(page.getDeleteState() == 1 || page.getDeleteState() == -2);
	}

	/**
	 * Does nothing here; the adapter's row overrides it.
	 */
	public void onReplyClick(Page page) {
	}

	@Override
	public void onClick(View v) {
		onReplyClick(page);
	}
}
