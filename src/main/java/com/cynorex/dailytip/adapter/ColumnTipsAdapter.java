/*
 * Binds Tip entities to news-item rows and reuses recycled row views. refresh swaps in a new list
 * and addAndRefresh appends to the current one; both then redraw.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynorex.dailytip.R;

import de.greenrobot.daoexample.Tip;

import java.util.List;

/**
 * Rows of the tips in the user's own column: title, description and read count.
 */
public class ColumnTipsAdapter extends BaseAdapter {
	private Context context;
	private List<Tip> tipList;

	public ColumnTipsAdapter(Context context, List<Tip> tips) {
		this.context = context;
		this.tipList = tips;
	}

	/** Keeps the list given, so the caller's later changes show on the next refresh. */
	public void refresh(List<Tip> tips) {
		this.tipList = tips;
		notifyDataSetChanged();
	}

	public void addAndRefresh(List<Tip> tips) {
		// Appends to whichever list was last given, so the caller's own list grows too. Tips
		// already present are added again.
		tipList.addAll(tips);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tipList.size();
	}

	@Override
	public Tip getItem(int position) {
		return tipList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id does not follow its tip when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_news_item, null);
		}
		// A null learn count shows as "0人已学", and a count of 12 shows as "12人已学".
		Tip tip = tipList.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(tip.getTitle());
		((TextView) convertView.findViewById(R.id.tv_discreption)).setText(tip.getDescription());
		((TextView) convertView.findViewById(R.id.tv_yixue)).setText((tip.getLearnCount() == null ? 0 : tip.getLearnCount()) + "人已学");
		return convertView;
	}
}
