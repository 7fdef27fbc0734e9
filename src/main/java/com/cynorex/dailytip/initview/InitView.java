/*
 * Holds one shared helper that gives list screens their common look. initListView turns a
 * SwipeListView into a card list with transparent gaps and no highlight. initSwipeRefreshLayout
 * sets the colours of the refresh spinner. The two calls are independent and can be made in either
 * order.
 */
package com.cynorex.dailytip.initview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;

import com.cynorex.dailytip.wedget.swiptlistview.SwipeListView;

/**
 * Shared look of the pull-to-refresh list screens.
 */
public class InitView {
	private static InitView instance;

	/**
	 * The instance is created on the first call, and every later call returns that same object.
	 */
	public static InitView instance() {
		if (instance == null) {
			instance = new InitView();
		}
		return instance;
	}

	/** Cards are separated by a transparent gap, with no row highlight. */
	public void initListView(SwipeListView listView, Context context) {
		listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		// The gap is 8 dp turned into pixels, so at density 2.0 it is 16 px.
		listView.setDividerHeight((int) (8 * context.getResources().getDisplayMetrics().density));
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// A transparent cache colour hint keeps the list from painting a solid colour behind the
		// rows while it scrolls.
		listView.setCacheColorHint(Color.TRANSPARENT);
	}

	public void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
		// The spinner cycles through these four colours while a refresh runs.
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
	}
}
