/*
 * Builds on RefreshListView's gesture detection, but reports pulls to its own listener and shows
 * state in its own header and footer lines. The overrides replace the parent's handling entirely,
 * so RefreshListView's status line and OnRefreshListener are never used here. The caller restores
 * the texts with stopRefresh and stopLoadMore when loading ends.
 */
package com.cynorex.dailytip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ListView whose row 0 is a pull-to-refresh header (so rows start at position 1) and whose footer
 * loads more when tapped or pulled up, once setPullLoadEnable(true).
 */
public class XListView extends RefreshListView {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView headerView;
	private final TextView footerView;
	private IXListViewListener listener;
	private boolean pullLoadEnable;
	/**
	 * Starts empty, so stopRefresh shows no time until setRefreshTime has been called once.
	 */
	private String refreshTime = "";

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = label(context);
		headerView.setText("下拉刷新");
		// Added after the parent constructor has run, as a header that is not selectable.
		addHeaderView(headerView, null, false);
		footerView = label(context);
		footerView.setText("查看更多");
		footerView.setVisibility(GONE);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the footer takes the same path as pulling up, including the
				// pullLoadEnable check.
				pulledUp();
			}
		});
		addFooterView(footerView, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Hiding the footer also hides the only way to load more by tapping.
		footerView.setVisibility(enable ? VISIBLE : GONE);
	}

	/** Notes now as the time of the last refresh, shown in the header. */
	public void setRefreshTime() {
		// A 24-hour clock, for example "14:05:09".
		refreshTime = "最近更新：" + new SimpleDateFormat("HH:mm:ss").format(new Date());
		headerView.setText("下拉刷新\n" + refreshTime);
	}

	public void stopRefresh() {
		// Puts back the idle header text, with the last refresh time when there is one.
		headerView.setText(refreshTime.length() == 0 ? "下拉刷新" : "下拉刷新\n" + refreshTime);
	}

	public void stopLoadMore() {
		footerView.setText("查看更多");
	}

	@Override
	protected void pulledDown() {
		if (listener != null) {
			headerView.setText("正在刷新...");
			listener.onRefresh();
		}
	}

	@Override
	protected void pulledUp() {
		// A pull up is ignored until loading more has been switched on.
		if (listener != null && pullLoadEnable) {
			footerView.setText("正在加载...");
			listener.onLoadMore();
		}
	}
}
