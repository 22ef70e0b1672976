/*
 * Static helpers that build and configure confirm, list and progress dialogs but don't show them,
 * so callers call show on the result. createConfirmDialog maps its arguments onto ConfirmDialog's
 * setters, so a null button text hides that button.
 */
package com.lanvelin.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogFactory {
	public static Dialog createConfirmDialog(Context context, String title,
			String content, final boolean isCancelable, String btnLeft,
			String btnRight, DialogInterface.OnClickListener leftListener,
			DialogInterface.OnClickListener rightListener) {
		ConfirmDialog cd = new ConfirmDialog(context);
		cd.setTitleText(title);
		// Replaces the default of true from the one-argument constructor; no cancel listener is
		// set.
		cd.setCancelable(isCancelable);
		cd.setMessage(content);
		cd.setLeftAction(btnLeft, leftListener);
		cd.setRightAction(btnRight, rightListener);
		return cd;
	}

	public static Dialog createListDialog(Context context, String title,
			String[] items, ItemChoiceListener listener) {
		ListDialog lDialog = new ListDialog(context);
		lDialog.setTitleText(title);
		lDialog.setItems(items, listener);
		return lDialog;
	}

	public static ProgressDialog createProgressDialog(Context context, String title) {
		ProgressDialog pDialog = new ProgressDialog(context);
		pDialog.setTitleText(title);
		return pDialog;
	}

}
