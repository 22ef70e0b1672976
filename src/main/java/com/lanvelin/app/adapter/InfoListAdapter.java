/*
 * Binds Article entries to rows inflated from item_inforlist: an image loaded asynchronously, the
 * title, the description and a meta line of source, date and counts. Rows are reused, and each
 * row's tag always holds the Article it shows now. The adapter is also every row's click listener;
 * it reads that tag to start InfoDetailActivity with the article's id.
 */
package com.lanvelin.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvelin.app.model.Article;
import com.lanvelin.imageloader.AsyncImageLoader;
import com.selvovel.app.InfoDetailActivity;
import com.shangliuxue.app.R;

import java.util.List;

/**
 * News rows over a list of Article; a tap opens the article's detail.
 */
public class InfoListAdapter extends BaseAdapter implements View.OnClickListener {
	Context context;
	List items;

	public InfoListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// The click listener is attached once, when the row is created; a recycled row keeps it,
		// and only its tag changes.
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.item_inforlist, parent, false);
			row.setOnClickListener(this);
		}
		Article article = (Article) items.get(position);
		row.setTag(article);
		ImageView img = (ImageView) row.findViewById(R.id.inforImg);
		// The placeholder goes in first, so a recycled row does not keep the previous article's
		// image while the new one loads.
		img.setImageResource(R.drawable.ic_default_img_small);
		AsyncImageLoader.getInstance(context).displayImage(img, article.getListUrl());
		((TextView) row.findViewById(R.id.inforTitle)).setText(article.getTitle());
		((TextView) row.findViewById(R.id.inforDesc)).setText(article.getDescription());
		((TextView) row.findViewById(R.id.inforMeta)).setText(article.getSource() + "  " + article.getPubDate()
				+ "  评论 " + article.getCommCount() + "  赞 " + article.getPraiseCount() + "  阅读 " + article.getClickCount());
		return row;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, InfoDetailActivity.class);
		// The tag set in getView is the Article the tapped row shows now, even after the row was
		// recycled.
		intent.putExtra("id", ((Article) v.getTag()).getId());
		context.startActivity(intent);
	}
}
