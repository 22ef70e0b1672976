/*
 * Chat screen with one user, whose id and name come from the "uid" and "uname" intent extras.
 * onCreate rejects a missing id, then builds the title bar and views. initViews calls
 * loadChatMessages, which parses a bundled asset into a ListPage and posts it to the handler as
 * message 0 with arg1 set to 1. handleMessage passes it to onMessagesLoaded, which fills the
 * messages list that chatAdapter shows. Pages after the first are put in front of older content,
 * and addMessage appends outgoing items and schedules their send. The back key closes the face
 * panel before it leaves the screen.
 */
package com.selvovel.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvelin.app.adapter.ChatMessageAdapter;
import com.lanvelin.app.data.AppLog;
import com.lanvelin.app.model.ListItem;
import com.lanvelin.app.model.ListPage;
import com.lanvelin.app.net.http.HttpUtil;
import com.lanvelin.app.net.parser.TypedResponseParser;
import com.lanvelin.app.widget.ClickTouchListener;
import com.lanvelin.app.widget.FacePanelView;
import com.lanvelin.app.widget.PullDownListener;
import com.lanvelin.app.widget.PullDownView;
import com.shangliuxue.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

public class ChatActivity extends BaseActivity{
	ListView messageListView;
	ImageView faceButton;
	Button sendButton;
	EditText inputEdit;
	FacePanelView facePanel;
	PullDownView refreshView;
	int userId=-1;
	String userName;
	ChatMessageAdapter chatAdapter;
	/**
	 * Backs chatAdapter. Newer messages sit at the end and earlier history pages are put in front,
	 * so the list and the adapter must always change together.
	 */
	LinkedList messages=new LinkedList();
	/**
	 * Page of history loaded last, set from the arg1 of the handler message. pageCount holds the
	 * total from the latest page.
	 */
	int pageIndex=1;
	int pageCount=1;
	boolean loading=false;
	private PullDownListener refreshListener=new ChatLoadListener(this);
	/**
	 * When true, exitChat reports RESULT_OK to the caller before finishing.
	 */
	boolean resultOk=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		userId=getIntent().getIntExtra("uid", -1);
		// -1 is both the default for a missing extra and the rejected value, so an absent uid ends
		// the activity before any view is set up.
		if(userId==-1){
			Toast.makeText(this, "不存在的用户id,uid="+userId, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		userName=getIntent().getStringExtra("uname");
		initTitleBar();
		initViews();
		handler.postDelayed(new InitChatTask(this), 200);
	}
	private void initTitleBar() {
		com.lanvelin.app.widget.TitleBar builder=new com.lanvelin.app.widget.TitleBar(this);
		builder.setBackEnabled(true);
		builder.setOnMenuClickListener(new ChatMenuListener(this));
		builder.setTitle(userName+"");
		builder.build();
	}
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what==0){
			onMessagesLoaded(msg.arg1,(ListPage) msg.obj);
		}
	}
	/**
	 * pageIndex 1 replaces the whole list. A later page is put in front: held [c, d] plus page
	 * items [a, b] gives [a, b, c, d]. A page whose isHasMore() is false goes to bindViews with a
	 * retry tip, and that tip only appears when no messages are held.
	 */
	private void onMessagesLoaded(int pageIndex, ListPage page) {
		if(page.isHasMore()){
			showContent();
			this.pageIndex=pageIndex;
			this.pageCount=page.getPageNum();
			findViewById(R.id.content).setVisibility(View.VISIBLE);
			if(this.pageIndex==1){
				//加载第一页时，清除数据，直接将结果加入
				messages.clear();
				messages.addAll(page.getItems());
				chatAdapter.notifyDataSetChanged();
				// Selecting position messages.size() moves the list to its end, which shows the
				// newest message.
				messageListView.setSelection(messages.size());
			}else{
				//加载后面页时，单独加入，然后定位
				LinkedList merged=new LinkedList();
				merged.addAll(page.getItems());
				merged.addAll(messages);
				messages.clear();
				messages.addAll(merged);
				// The list is already merged at this point. Moving to the right row is deferred 25
				// ms through the handler, with the page that was just added.
				handler.postDelayed(new ScrollToPositionTask(this,page), 25);
			}
		}else{
			bindViews("解析失败，点击刷新。");
		}
		scrollToBottom();
		dismissLoading();
	}
	/**
	 * An item flagged 2 is removed and added again so that it moves to the end instead of
	 * appearing twice: [a, x, b] becomes [a, b, x]. The flag is then set to 1, and MessageSendTask
	 * runs 500 ms later.
	 */
	void addMessage(ListItem model){
		if(model.getFlag()!=2){
			messages.add(model);
		}else{
			messages.remove(model);
			messages.add(model);
		}
		model.setFlag(1);
		chatAdapter.notifyDataSetChanged();
		messageListView.setSelection(messages.size());
		handler.postDelayed(new MessageSendTask(this, model),500);
	}
	/**
	 * Posted rather than run directly, so the scroll happens after work already queued on the
	 * handler.
	 */
	void scrollToBottom() {
		handler.post(new ScrollToBottomTask(this));
	}
	private void initViews(){
		findViewById(R.id.content).setVisibility(View.GONE);
		findViewById(R.id.error).setVisibility(View.GONE);
		
		// Pulling down on this container asks ChatLoadListener for older history. The short close
		// delay keeps the pull header from lingering.
		refreshView=(PullDownView) findViewById(R.id.chatRecordContainer);
		refreshView.setRefreshListener(refreshListener);
		refreshView.setTips("下拉加载历史记录",
				"释放加载历史记录","正在加载历史记录");
		refreshView.setCloseDelay(5l);
		
		messageListView=(ListView) findViewById(R.id.list_chat);
		loadChatMessages();
		chatAdapter=new ChatListAdapter(this, this, messages);
		messageListView.setAdapter(chatAdapter);
		
		faceButton=(ImageView) findViewById(R.id.face);
		inputEdit=(EditText) findViewById(R.id.edit);
		sendButton=(Button) findViewById(R.id.send);
		
		faceButton.setOnClickListener(new FaceButtonClickListener(this));
		inputEdit.setOnTouchListener(new ClickTouchListener(new FacePanelRefresher(this)));
		sendButton.setOnClickListener(new ChatSendClickListener(this));
		// Starts disabled while the input field is empty.
		sendButton.setEnabled(false);
		
		facePanel=(FacePanelView) findViewById(R.id.facePanel);
		
		messageListView.setOnTouchListener(new ChatTouchListener(this));
		
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		
		//表情面板
		facePanel.setOnFaceSelectedListener(new FaceInputListener(this));
		facePanel.setOnVisibleChangeListener(new KeyboardSwitchListener(this));
	}
	void loadChatMessages() {
		InputStream is=null;
		try {
			is = getAssets().open("chatmsg.txt");
			// Reads the whole asset into bytes and parses it as a ListPage, then delivers it as
			// message 0 with page index 1, which handleMessage routes to onMessagesLoaded.
			ListPage page=(ListPage) TypedResponseParser.create(16).parse(HttpUtil.readBytes(is));
			handler.sendMessage(handler.obtainMessage(0,1,1,page));
		} catch (Exception e) {
			// Any failure while reading or parsing is only logged. No message reaches the handler,
			// so the content view that initViews hid stays hidden.
			AppLog.logError("ChatActivity", "init chat msg error:", e);
		} finally {
			// The stream is closed whether or not parsing succeeded, and an error on close is
			// ignored.
			if (is != null) {
				try { is.close(); } catch (IOException e) {}
			}
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here. With the face panel open it only closes the panel, and a
		// second press leaves through exitChat.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if (facePanel.isShowing()) {
				facePanel.hide();
			} else {
				exitChat();
			}
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	final void exitChat() {
		if(resultOk){
			setResult(RESULT_OK);
		}
		finish();
	}
	/**
	 * TextUtils.isEmpty is true only for null or zero length, so text made only of spaces still
	 * counts as input.
	 */
	final boolean checkInputNotEmpty() {
		String msg=inputEdit.getText().toString();
		if(TextUtils.isEmpty(msg)){
			Toast.makeText(this, "信息不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}else{
			return true;
		}
	}
	protected void copyMessage(TextView v, final ListItem item) {
		final ClipboardManager clip=(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(item.getText());
		Toast.makeText(ChatActivity.this, "消息内容已复制到剪切板", Toast.LENGTH_SHORT).show();
		
	}
	/**
	 * The error view replaces the content only when no messages are held. With messages already
	 * shown, a failed load leaves them on screen.
	 */
	@Override
	protected void bindViews(String tip) {
		super.bindViews(tip);
		if(messages.isEmpty()){
			contentView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			errorTipView.setText(tip);
			errorView.setOnClickListener(new ChatRetryClickListener(this));
			errorShown = true;
		}
		
	}
}
