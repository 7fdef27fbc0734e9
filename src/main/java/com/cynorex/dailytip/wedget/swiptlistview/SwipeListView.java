/*
 * Adds a tap-to-load-more footer to a ListView: a button click calls the bottom listener once, and
 * the caller ends that load with onBottomComplete. updateFooter sets the spinner, label and
 * enabled state together from hasMore and loading. setHasMore does not call updateFooter, so call
 * it before onBottomComplete.
 */
package com.cynorex.dailytip.wedget.swiptlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * ListView with a "load more" footer: its button calls the bottom listener, which reports back
 * through onBottomComplete.
 */
public class SwipeListView extends ListView implements View.OnClickListener {
	private static final String DEFAULT_TEXT = "点击加载更多";
	private static final String LOADING_TEXT = "正在加载…";
	private final Button footerButton;
	private final ProgressBar footerProgressBar;
	private View.OnClickListener onBottomListener;
	private boolean hasMore = true;
	/**
	 * Set before the listener runs and cleared only by onBottomComplete, so a load that is never
	 * completed leaves the footer disabled.
	 */
	private boolean loading;
	private String noMoreText = "没有更多了";

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		footerProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgressBar.setVisibility(GONE);
		footerButton = new Button(context);
		footerButton.setBackgroundColor(Color.TRANSPARENT);
		footerButton.setTextColor(Color.GRAY);
		footerButton.setOnClickListener(this);
		footer.addView(footerProgressBar);
		footer.addView(footerButton);
		// Passing false for selectable keeps the footer row from acting as a list item; only its
		// button takes clicks.
		addFooterView(footer, null, false);
		updateFooter();
	}

	public void setOnBottomListener(View.OnClickListener onBottomListener) {
		this.onBottomListener = onBottomListener;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/** Ends a bottom load and shows whether more can be loaded. */
	public void onBottomComplete() {
		loading = false;
		updateFooter();
	}

	public void setFooterNoMoreText(String noMoreText) {
		this.noMoreText = noMoreText;
		updateFooter();
	}

	@Override
	public void onClick(View v) {
		// Example: the first click with hasMore true shows the loading label and disables the
		// button. A second click before onBottomComplete fails the loading check and is ignored.
		if (hasMore && !loading && onBottomListener != null) {
			loading = true;
			updateFooter();
			onBottomListener.onClick(v);
		}
	}

	private void updateFooter() {
		footerProgressBar.setVisibility(loading ? VISIBLE : GONE);
		footerButton.setText(loading ? LOADING_TEXT : hasMore ? DEFAULT_TEXT : noMoreText);
		footerButton.setEnabled(hasMore && !loading);
	}
}
