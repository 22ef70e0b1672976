/*
 * Builds a list dialog from a string array with the shared click handler; a touch outside closes
 * it. showAt anchors the window's top right corner at the given offsets and then shows it.
 * listView is package-visible, so ChoiceDialog can change its choice mode.
 */
package com.lanvelin.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.shangliuxue.app.R;

/**
 * A drop-down list of items at the top right of the screen. A tap on an item reaches the listener
 * with its index and dismisses the menu.
 */
public class MenuDialog extends Dialog {
	ListView listView;

	public MenuDialog(Context context, String[] items, ItemChoiceListener listener) {
		super(context, R.style.dialog_custom);
		listView = new ListView(context);
		listView.setBackgroundResource(R.color.widget_list_bg);
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.widget_list_item, items));
		listView.setOnItemClickListener(new ChoiceItemClickListener(this, listener));
		setContentView(listView);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Shows the menu x pixels from the right edge and y pixels below the top.
	 */
	public void showAt(int x, int y) {
		Window window = getWindow();
		// With right gravity, params.x counts inward from the right edge, so showAt(0, y) sits
		// flush right.
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = x;
		params.y = y;
		window.setAttributes(params);
		show();
	}
}
