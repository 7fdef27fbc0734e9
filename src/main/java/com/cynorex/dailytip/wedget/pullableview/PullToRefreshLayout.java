/*
 * Lets a single content view be pulled past its ends. A pull down with the content at its top asks
 * for a refresh, and a pull up with it at its bottom asks for more. A small state machine, idle,
 * refreshing or loading, gates all touch handling. release decides, from how far the content was
 * moved, whether to call the listener, and the content stays moved until the matching finish call.
 * Two text labels, one at the top and one at the bottom, each as tall as the trigger distance,
 * show the pull state behind the moved content.
 */
package com.cynorex.dailytip.wedget.pullableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps one content view: pulled down at its top it asks for a refresh, pulled up at its bottom
 * for more. The finish calls take 0 for success and 1 for failure.
 */
public class PullToRefreshLayout extends FrameLayout {
	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/**
	 * While not IDLE, touches pass through untouched until refreshFinish or loadmoreFinish returns
	 * to IDLE.
	 */
	private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
	private final TextView headView;
	private final TextView loadmoreView;
	/**
	 * How far, in pixels, the content must be moved (60dp) to trigger. It is also the labels'
	 * height and where the content rests while busy.
	 */
	private final int triggerDistance;
	private final int touchSlop;
	private OnRefreshListener onRefreshListener;
	private View content;
	private float downY;
	private float offset;
	private int state = IDLE;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headView = label(Gravity.TOP);
		// Both labels are added in the constructor, before the children inflated from XML, so the
		// content becomes the last child.
		loadmoreView = label(Gravity.BOTTOM);
	}

	private TextView label(int gravity) {
		TextView label = new TextView(getContext());
		label.setGravity(Gravity.CENTER);
		label.setTextColor(Color.GRAY);
		label.setVisibility(INVISIBLE);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, gravity));
		return label;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Takes the last child as the content. That relies on exactly one child being declared in
		// XML after the labels.
		content = getChildAt(getChildCount() - 1);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (state != IDLE) return false;
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - downY;
			// Takes over the gesture only past touch slop, and only in a direction the content can
			// no longer scroll: down at its top, or up at its bottom.
			return dy > touchSlop && !content.canScrollVertically(-1) || dy < -touchSlop && !content.canScrollVertically(1);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state != IDLE) return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The content moves half as far as the finger, so reaching the 60dp trigger needs
			// about 120dp of finger travel.
			move((ev.getY() - downY) / 2);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			break;
		}
		return true;
	}

	private void move(float y) {
		offset = y;
		content.setTranslationY(y);
		// Only the label on the side the content has left is shown.
		headView.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
		loadmoreView.setVisibility(y < 0 ? VISIBLE : INVISIBLE);
		// Each label's text switches once the offset reaches the trigger distance, telling the
		// user that letting go will start the request.
		headView.setText(y >= triggerDistance ? "释放立即刷新" : "下拉刷新");
		loadmoreView.setText(-y >= triggerDistance ? "释放立即加载" : "上拉加载更多");
	}

	private void release() {
		// Without a listener neither request starts, and the content always springs back.
		if (offset >= triggerDistance && onRefreshListener != null) {
			state = REFRESHING;
			// The content rests at the trigger distance with its label visible until the request
			// finishes.
			move(triggerDistance);
			headView.setText("正在刷新...");
			onRefreshListener.onRefresh(this);
		} else if (-offset >= triggerDistance && onRefreshListener != null) {
			state = LOADING;
			move(-triggerDistance);
			loadmoreView.setText("正在加载...");
			onRefreshListener.onLoadMore(this);
		} else {
			move(0);
		}
	}

	/** Refreshes as if pulled down. */
	public void autoRefresh() {
		if (state != IDLE) return;
		// Fakes a finished pull down to the trigger distance, so release takes the refresh branch.
		offset = triggerDistance;
		release();
	}

	public void refreshFinish(int refreshResult) {
		finish(REFRESHING, headView, refreshResult == 0 ? "刷新成功" : "刷新失败");
	}

	public void loadmoreFinish(int refreshResult) {
		finish(LOADING, loadmoreView, refreshResult == 0 ? "加载成功" : "加载失败");
	}

	/** Shows the result for a moment, then puts the content back. */
	private void finish(int busyState, TextView label, String result) {
		// A finish call for the other request, or one made when idle, is ignored.
		if (state != busyState) return;
		label.setText(result);
		// The result text stays for 500ms. Touches stay blocked until state returns to IDLE here.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				state = IDLE;
				move(0);
			}
		}, 500);
	}
}
