/*
 * Splits the face map into pages once, when the adapter is built, and serves each page as a
 * GridView of FaceAdapter cells. Each page holds up to the panel's getFaceCountInPage faces plus
 * one delete key, and the panel's dot indicator is sized to the page count. Taps on every grid
 * come back to onItemClick, which tells faces from the delete key by a null name and forwards them
 * to the panel's faceSelectedListener.
 */
package com.lanvelin.app.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanvelin.app.model.AssetImage;
import com.selvovel.app.BFDApplication;
import com.shangliuxue.app.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Pages of the face panel. Each page is a grid of faces in the face map's order, and its last cell
 * is the delete key (a FaceItem without a name).
 */
class FacePagerAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {
	final FacePanelView panel;
	private List pages = new ArrayList();

	FacePagerAdapter(FacePanelView panel) {
		this.panel = panel;
		List page = null;
		Iterator it = BFDApplication.getFaceMap().entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			// A page is opened only when the next face arrives, so a map whose size is an exact
			// multiple of the page size leaves no empty page at the end.
			if (page == null) {
				page = new ArrayList();
				pages.add(page);
			}
			FaceItem item = new FaceItem();
			item.name = (String) entry.getKey();
			try {
				// A face whose asset can't be read keeps a null drawable but still takes its cell.
				item.drawable = ((AssetImage) entry.getValue()).loadDrawable(panel.getContext());
			} catch (IOException e) {
			}
			page.add(item);
			// Example: with 20 faces per page and 45 faces, the pages hold 20, 20 and 5 faces,
			// each followed by the delete key.
			if (page.size() == panel.getFaceCountInPage()) {
				page.add(createDeleteKey());
				page = null;
			}
		}
		if (page != null) {
			page.add(createDeleteKey());
		}
		panel.dotView.setCount(pages.size());
	}

	private FaceItem createDeleteKey() {
		FaceItem item = new FaceItem();
		item.drawable = panel.getResources().getDrawable(R.drawable.face_delete);
		return item;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the grid itself as the page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView grid = new GridView(panel.getContext());
		grid.setNumColumns(panel.getNumberColumns());
		grid.setAdapter(new FaceAdapter(panel, (List) pages.get(position)));
		grid.setOnItemClickListener(this);
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		FaceItem item = (FaceItem) parent.getItemAtPosition(position);
		if (item.name == null) {
			panel.faceSelectedListener.onDeleteClicked();
		} else {
			panel.faceSelectedListener.onFaceSelected(item);
		}
	}
}
