/*
 * Opens the detail screen for the Section shown in an InfoItemView. The Section itself is stored
 * as pending in the ImageHolder singleton, and only its id and the row's gtype travel in the
 * Intent, as "gid" and "gtype".
 */
package com.lanvelin.app.widget;

import android.content.Intent;
import android.view.View;

import com.selvovel.app.DataDetailActivity;
import com.selvovel.app.ImageHolder;

class DetailClickListener implements View.OnClickListener {
	final InfoItemView owner;
	DetailClickListener(InfoItemView infoItemView){owner=infoItemView;}
	@Override
	public void onClick(View v) {
		ImageHolder.getInstance().setPendingSection(owner.info);
		Intent detail = new Intent(owner.getContext(),
				DataDetailActivity.class);
		detail.putExtra("gid", owner.info.getId());
		detail.putExtra("gtype", owner.gtype);
		owner.getContext().startActivity(detail);
	}
}
