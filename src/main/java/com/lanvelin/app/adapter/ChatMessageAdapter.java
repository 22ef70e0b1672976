/*
 * Backs a chat list with an abstract BaseAdapter over a raw message list. getView first fixes each
 * item's side once, from its sender id, and then builds either a receive row or a send row. Both
 * kinds of row load the avatar with a chat query parameter added, cap the text width and render
 * the rich text once, caching it on the item. Send rows also show progress or a resend button,
 * depending on the flag. Subclasses supply the long-click and resend handlers, which the small
 * listener classes call with the row's item.
 */
package com.lanvelin.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvelin.app.model.ListItem;
import com.lanvelin.app.richtext.HtmlImageGetter;
import com.lanvelin.app.richtext.RichTextConverter;
import com.lanvelin.app.richtext.RichTextRenderer;
import com.lanvelin.app.service.UserService;
import com.lanvelin.imageloader.AsyncImageLoader;
import com.shangliuxue.app.R;

import java.util.List;

/**
 * Chat list adapter. Every getView inflates a new row from one of two layouts, chosen by the
 * item's side value, and convertView is not reused.
 */
public abstract class ChatMessageAdapter extends BaseAdapter {

	List messages;
	Context context;
	/**
	 * Set from the user service's uid. Integer.valueOf throws NumberFormatException if that uid is
	 * null or not numeric, so construction fails in that case.
	 */
	int userId;
	
	public ChatMessageAdapter(Context context,List messages) {
		this.messages = messages;
		this.context = context;
		UserService userService = UserService.getInstance(context);
		userId =Integer.valueOf(userService.getUid());
	}
	
	/**
	 * Adds dftype=chat using the right separator: "a.png" becomes "a.png?dftype=chat", and
	 * "a.png?s=1" becomes "a.png?s=1&dftype=chat". A null or empty url is returned unchanged.
	 */
	private String appendChatParam(String url){
		if(!TextUtils.isEmpty(url)){
			if(url.contains("?")){
				url = url + "&dftype=chat";
			}else{
				url = url + "?dftype=chat";
			}
		}
		return url;
	}

	public abstract void onMessageLongClick(TextView view, ListItem listItem);
	
	public abstract void onResendClick(ListItem listItem); 
	
	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private View createReceiveView(final ListItem data) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_chatmsg_receive, null);
		ImageView head = (ImageView) view.findViewById(R.id.head);
		AsyncImageLoader.getInstance(context).displayImage(head, appendChatParam(data.getSenderAvatar()));
		TextView content = (TextView) view.findViewById(R.id.content);
		content.setMovementMethod(LinkMovementMethod.getInstance());
		UserService userService = UserService.getInstance(context);
		int displayWidth = userService.getScreenWidth();
		// The multiply runs before the integer divide, so a 1080 px screen gives 3240/5 = 648 px.
		content.setMaxWidth(displayWidth*3/5);
		content.setBackgroundResource(R.drawable.chat_bg_right);
		content.setOnLongClickListener(new ReceiveLongClickListener(this,content,data));

		// The converted text is stored back on the item. Later getView calls for the same item
		// skip the HTML conversion and reuse the first result.
		if (TextUtils.isEmpty(data.getContent())) {
			data.setContent(RichTextRenderer.fromHtml(RichTextConverter.toHtml(data.getText()), new HtmlImageGetter(content)));
		}

		content.setText(data.getContent());
		return view;
	}

	private View createSendView(final ListItem data) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_chatmsg_send, null);
		ImageView head = (ImageView) view.findViewById(R.id.head);
		
		ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
		ImageView sendBtn = (ImageView) view.findViewById(R.id.reSend);
		
		AsyncImageLoader.getInstance(context).displayImage(head, appendChatParam(data.getSenderAvatar()));
		TextView content = (TextView) view.findViewById(R.id.content);
		content.setMovementMethod(LinkMovementMethod.getInstance());
		UserService userService = UserService.getInstance(context);
		int displayWidth = userService.getScreenWidth();
		content.setMaxWidth(displayWidth*3/5);
		content.setBackgroundResource(R.drawable.chat_bg_left);
		content.setOnLongClickListener(new SendLongClickListener(this,content,data));
		if (TextUtils.isEmpty(data.getContent())) {
			data.setContent(RichTextRenderer.fromHtml(RichTextConverter.toHtml(data.getText()), new HtmlImageGetter(content)));
		}
		content.setText(data.getContent());
		
		// Flag 0 hides both the progress bar and the resend button. Flag 1 shows only progress.
		// Flag 2 shows only the resend button and wires it to onResendClick. Any other value
		// leaves the layout's own visibility.
		if(data.getFlag()==0){
			progress.setVisibility(View.GONE);
			sendBtn.setVisibility(View.GONE);
		}else if(data.getFlag()==1){
			progress.setVisibility(View.VISIBLE);
			sendBtn.setVisibility(View.GONE);
		}else if(data.getFlag() == 2){
			progress.setVisibility(View.GONE);
			sendBtn.setVisibility(View.VISIBLE);
			sendBtn.setOnClickListener(new ResendClickListener(this,data));
		}
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ListItem data = (ListItem) messages.get(position);
		// 0 = received message on the left, 1 = sent message on the right
		if(data.getSide() == -1){
			// A sender id of 2 marks a sent message. The result is written back to the item, so later
			// calls skip this step.
			if (data.getSenderId()==2){
				data.setSide(1);
			}else{
				data.setSide(0);
			}
		}
		View view = null;
		// A side other than 0 or 1 leaves view null.
		switch (data.getSide()) {
		case 0:
			view = createReceiveView(data);
			break;
		case 1:
			view = createSendView(data);
			break;
		}
		return view;
	}

}
