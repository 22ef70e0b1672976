/*
 * Entry screen that maps a tap on one of four item views to a data type key and a display name. It
 * opens DataListActivity with them in the "datatype" and "typename" extras.
 */
package com.selvovel.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.shangliuxue.app.R;

/**
 * 海外留学入口
 *
 */
public class DataActivity extends BaseActivity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data);
		
	}

	@Override
	public void onClick(View v) {
		String type="";
		String typeName="";
		switch (v.getId()) {
		case R.id.item1://海外留学库一览
			type="school";
			typeName="海外留学库一览";
			break;
		case R.id.item2://国际留学大全
			type="college";
			typeName="国际留学大全";
			break;
		case R.id.item3://留学机构博览
			type="org";
			typeName="留学机构博览";
			break;
		case R.id.item4:
			type="server";
			typeName="留学周边服务";
			break;
		// Any other view id leaves both strings empty and still opens the list. DataListActivity
		// shows a toast and skips setup when datatype is empty.
		default:
			break;
		}
		Intent intent=new Intent(this,DataListActivity.class);
		intent.putExtra("datatype", type);
		intent.putExtra("typename", typeName);
		startActivity(intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is not passed to the superclass and is reported as not handled here.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
