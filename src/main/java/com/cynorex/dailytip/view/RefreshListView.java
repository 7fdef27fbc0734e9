/*
 * Tracks a vertical gesture from finger down to finger up. Once the gesture passes a threshold at
 * the top or bottom edge, it shows a footer line and calls the listener. The listener does its
 * work and then calls onRefreshFinish to hide the line again. XListView overrides pulledDown and
 * pulledUp to reuse the same detection.
 */
package com.cynorex.dailytip.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that asks for a refresh when pulled down at its top and for more rows when pulled up at
 * its bottom; a footer line shows the work until onRefreshFinish.
 */
public class RefreshListView extends ListView {
	public interface OnRefreshListener {
		void pullDownRefresh();

		void pullUpLoadMore();
	}

	/**
	 * The pull threshold is 60 dp in pixels, for example 120 px at density 2.0.
	 */
	private final int pullDistance;
	private final TextView stateView;
	private float downY;
	private OnRefreshListener onRefreshListener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The threshold is fixed once, from the density at construction time.
		pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		stateView = label(context);
		stateView.setVisibility(GONE);
		// The footer is added as not selectable, so tapping it does not count as an item click.
		addFooterView(stateView, null, false);
	}

	/**
	 * Also used by XListView, so every line has the same centred grey look with 12 dp of vertical
	 * padding.
	 */
	static TextView label(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setTextColor(Color.GRAY);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		label.setPadding(0, padding, 0, padding);
		return label;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/** Puts a view above the rows, scrolling with them. */
	public void addCustomerView(View view) {
		// Header views shift adapter positions, so the first data row moves to position 1.
		addHeaderView(view);
	}

	/**
	 * The listener must call this when its work ends, otherwise the status line stays visible.
	 */
	public void onRefreshFinish() {
		stateView.setVisibility(GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// The starting y of the gesture is recorded so it can be compared when the finger
			// lifts.
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - downY;
			// canScrollVertically(-1) is false only at the very top. Example: with a 120 px
			// threshold, a 150 px drag down at the top triggers a refresh.
			if (dy > pullDistance && !canScrollVertically(-1)) {
				pulledDown();
			} else if (dy < -pullDistance && !canScrollVertically(1)) {
				pulledUp();
			}
		}
		// The event still goes to ListView, so normal scrolling works, and the pull is judged only
		// when the finger lifts.
		return super.onTouchEvent(ev);
	}

	protected void pulledDown() {
		// Without a listener, a pull does nothing and no status line is shown.
		if (onRefreshListener != null) {
			stateView.setText("正在刷新...");
			stateView.setVisibility(VISIBLE);
			onRefreshListener.pullDownRefresh();
		}
	}

	protected void pulledUp() {
		// Same as pulledDown, but with the loading text and a call to pullUpLoadMore.
		if (onRefreshListener != null) {
			stateView.setText("正在加载...");
			stateView.setVisibility(VISIBLE);
			onRefreshListener.pullUpLoadMore();
		}
	}
}
