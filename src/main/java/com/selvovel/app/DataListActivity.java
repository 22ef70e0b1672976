/*
 * List screen for one data type, named by the "datatype" and "typename" intent extras. onCreate
 * builds a title bar with a category button that starts hidden, binds DataListAdapter to dataList,
 * and starts the pull-down refresh handled by DataListRefreshListener. loadDataList sends one page
 * request and registers a response handler, both tagged with the page index. Paging and filter
 * state (currentPage, pageCount, keyword, selectedIndex and the refreshing and loadingMore flags)
 * live in fields that those listeners and handlers share. showCategoryPicker lists the
 * categoryList values in a ChoiceDialog.
 */
package com.selvovel.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lanvelin.app.adapter.DataListAdapter;
import com.lanvelin.app.model.Option;
import com.lanvelin.app.net.http.task.AsyncRequest;
import com.lanvelin.app.service.DiscoverService;
import com.lanvelin.app.widget.ChoiceDialog;
import com.lanvelin.app.widget.PullDownListener;
import com.lanvelin.app.widget.PullDownView;
import com.lanvelin.app.widget.TitleBar;
import com.shangliuxue.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料列表页
 *
 */
public class DataListActivity extends BaseActivity{
	String dataType="";
	String typeName="";
	/**
	 * Index into categoryList of the chosen category, kept for the picker's checked item.
	 */
	int selectedIndex=0;
	TitleBar categoryBar;
	View categoryView;
	PullDownView pullDownView;
	ListView listView;
	DataListAdapter dataAdapter;
	String keyword="";
	int currentPage=1;
	int pageCount=1;
	boolean refreshing;
	boolean loadingMore;
	List dataList=new ArrayList();
	/**
	 * Option entries whose values become the picker labels in the same order.
	 */
	List categoryList=new ArrayList();
	private PullDownListener refreshListener = new DataListRefreshListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datalist);
		dataType=getIntent().getStringExtra("datatype");
		typeName=getIntent().getStringExtra("typename");
		if(TextUtils.isEmpty(dataType)){
			Toast.makeText(this, "未知的类型："+dataType, Toast.LENGTH_SHORT).show();
			return;
		}
		setupCategoryBar();
		initList();
		pullDownView.startRefresh();
	}
	private void setupCategoryBar() {
		TitleBar builder=new TitleBar(this);
		builder.setBackEnabled(true);
		builder.setTitle(typeName);
		categoryBar=builder.build();
		categoryBar.addRightButton("分类", new DataListFilterClickListener(this));
		categoryView = categoryBar.getRightButton();
		// Kept in categoryView so the picker can mark it selected. The button stays hidden after
		// setup.
		categoryView.setVisibility(View.GONE);
	}
	private void initList(){
		pullDownView=(PullDownView) findViewById(R.id.pullContent);
		listView=(ListView) findViewById(R.id.datalist);
		dataAdapter=new DataListAdapter(
				this, this.dataType,
				dataList);
		listView.setAdapter(dataAdapter);
		pullDownView.setRefreshListener(refreshListener);
	}
	/**
	 * Index i of the returned array matches entry i of categoryList, so a chosen index maps
	 * straight back to its Option. An empty list gives an empty array.
	 */
	private String[] getCategoryNames() {
		String names[] = new String[categoryList.size()];
		for (int i = 0; i < categoryList.size(); i++) {
			names[i] = ((Option) categoryList.get(i)).getValue();
		}
		return names;
	}
	/**
	 * Marks the category button selected while the dialog is open. checked is the index that
	 * starts selected, and y is passed to showChoice for the dialog position.
	 */
	void showCategoryPicker(final int checked, int y) {
		categoryView.setSelected(true);
		ChoiceDialog picker = new ChoiceDialog(this,
				getCategoryNames(), new DataListCategoryListener(this));
		picker.setOnCancelListener(new DataListCancelListener(this));
		picker.setOnDismissListener(new DataListDismissListener(this));
		picker.showChoice(checked, y);
	}
	/**
	 * Posted to the handler, so the finishing work runs after the current callback returns, not
	 * inside it.
	 */
	final void scheduleLoadFinish(){
		handler.post(new DataListLoadFinishRunnable(this));
	}
	/**
	 * The same pageIndex goes to both the request callback and the response handler, so each
	 * result is tied to the page that asked for it.
	 */
	void loadDataList(String dataType,String keyword,int pageIndex){
		AsyncRequest request = DiscoverService.getInstance(this).loadDiscover(dataType, keyword, pageIndex,new DataListRequestCallback(this,pageIndex));
		putRequest("grepDataList", request, true);
		registerCallback(0, new DataListResponseHandler(this,pageIndex));
	}
	/**
	 * The error view with its retry click replaces the content only when dataList is empty. Rows
	 * already loaded stay visible after a failed load.
	 */
	@Override
	protected void bindViews(String tip) {
		super.bindViews(tip);
		if(dataList.isEmpty()){
			contentView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			errorTipView.setText(tip);
			errorView.setOnClickListener(new DataListRetryClickListener(this));
			errorShown = true;
		}
		
	}
}
