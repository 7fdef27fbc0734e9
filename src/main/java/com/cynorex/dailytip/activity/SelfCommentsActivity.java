/*
 * Shows the signed-in user's own comments in a swipe-to-refresh list, loaded page by page through
 * SelfCommentsPresenter, which answers through the IUserCommentsView methods. nextCursor is the
 * shared paging state: "+0" starts from the first page, and each result overwrites it with the
 * cursor that came back. setComments replaces the list and setMoreComments appends to it, and both
 * feed the same comments list into the adapter. Loads start on view setup, on a bottom scroll, on
 * a pull-down and on a CommentsChangeEvent, so the activity stays registered with EventBus from
 * initViews until onDestroy.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.CardsAnimationAdapter;
import com.cynorex.dailytip.adapter.SelfCommentAdapter;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.http.api.HttpClientUtil;
import com.cynorex.dailytip.initview.InitView;
import com.cynorex.dailytip.iview.IUserCommentsView;
import com.cynorex.dailytip.model.entity.Comment;
import com.cynorex.dailytip.model.events.CommentsChangeEvent;
import com.cynorex.dailytip.presenter.SelfCommentsPresenter;
import com.cynorex.dailytip.wedget.swiptlistview.SwipeListView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.StringRes;

/**
 * Description:我的评论
 * 
 */
@EActivity(R.layout.activity_common_list)
public class SelfCommentsActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, IUserCommentsView {
	private static final String TAG = SelfCommentsActivity.class
			.getSimpleName();
	@ViewById(R.id.listview)
	protected SwipeListView mListView;
	// 获取当前该页的游标
	protected String nextCursor = "+0";
	@ViewById(R.id.swipe_container)
	protected SwipeRefreshLayout swipeLayout;
	@ViewById(R.id.progressBar)
	protected ProgressBar mProgressBar;
	@ViewById(R.id.tvCommonTitleBarTitle)
	protected TextView tvBarTitle;
	@StringRes(R.string.connect_server_failed)
	String connectServerFailed;
	@StringRes(R.string.get_net_data_failed)
	String getNetDataFailed;
	@DrawableRes(R.drawable.no_network)
	Drawable drawableNoNet;
	protected boolean isRefresh = false;
	@ViewById(R.id.tvNoHaveData)
	TextView tvNoHaveData;
	/**
	 * Backing list for the adapter: setComments clears and refills it, setMoreComments only grows
	 * it, so it holds every page loaded since the last reset.
	 */
	private List<Comment> comments = new ArrayList<>();
	private SelfCommentAdapter commentAdapter = new SelfCommentAdapter(this);
	private SelfCommentsPresenter presenter = new SelfCommentsPresenter(this);

	@Click(R.id.ivCommonTitleBarReturn)
	protected void goback() {
		finish();
	}

	@AfterViews
	protected void initViews() {
		EventBus.getDefault().register(this);
		tvBarTitle.setText("我的评论");
		swipeLayout.setOnRefreshListener(this);
		InitView.instance().initSwipeRefreshLayout(swipeLayout);
		InitView.instance().initListView(mListView, this);
		// The card animation adapter wraps commentAdapter, so the list view gets the wrapper while
		// data updates still go to commentAdapter.
		AnimationAdapter animationAdapter = new CardsAnimationAdapter(
				commentAdapter);
		animationAdapter.setAbsListView(mListView);
		mListView.setAdapter(animationAdapter);
		// Start download
		presenter.getSelfComments(nextCursor, true);
		// A bottom scroll turns the footer's loading state back on and asks for the page at the
		// current nextCursor; only the first load passes true as the second argument, and every
		// later request here passes false.
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListView.setHasMore(true);
				presenter.getSelfComments(nextCursor, false);
			}
		});
	}

	public void onEventMainThread(CommentsChangeEvent commentsChangeEvent) {
		// A change event resets paging to "+0" and reloads from the first page, so the list picks
		// up the change without a pull-down.
		if (commentsChangeEvent.isChanged()) {
			nextCursor = "+0";
			presenter.getSelfComments(nextCursor, false);
		}
	}

	@ItemClick(R.id.listview)
	protected void commentItemClick(Comment comment) {
		Intent intent = new Intent(this, TipDetailActivity_.class);
		intent.putExtra("tipId", comment.tipId);
		startActivity(intent);
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// setHasMore(true) is needed because an earlier setMoreComments may have switched paging
		// off at the end of the list.
		nextCursor = "+0";
		showRefreshing();
		mListView.setHasMore(true);
		presenter.getSelfComments(nextCursor, false);
	}

	@Override
	public void showGetNetDataFailed() {
		dismissRefresh();
		showShortToast(getNetDataFailed);
	}

	@Override
	public void showConnectServerFailed() {
		dismissRefresh();
		showShortToast(connectServerFailed);
		tvNoHaveData.setVisibility(View.VISIBLE);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its minimum size first, and the text is cleared so only the no-network picture shows.
		drawableNoNet.setBounds(0, 0, drawableNoNet.getMinimumWidth(),
				drawableNoNet.getMinimumHeight());
		tvNoHaveData.setCompoundDrawables(null, drawableNoNet, null, null);
		tvNoHaveData.setText("");
	}

	@Override
	public void setComments(List<Comment> commentList, String nextCursor) {
		Log.e(TAG, "当前页的游标=" + this.nextCursor);
		Log.e(TAG, "下一页的游标=" + nextCursor);
		dismissRefresh();
		// The returned cursor replaces the local one, so the next bottom scroll continues after
		// this page.
		this.nextCursor = nextCursor;
		commentAdapter.clear();
		comments.clear();
		comments.addAll(commentList);
		commentAdapter.setComments(comments);
		mListView.onBottomComplete();
	}

	@Override
	public void setMoreComments(List<Comment> commentList, String nextCursor) {
		Log.e(TAG, "当前页的游标=" + this.nextCursor);
		Log.e(TAG, "下一页的游标=" + nextCursor);
		this.nextCursor = nextCursor;
		comments.addAll(commentList);
		commentAdapter.setComments(comments);
		mListView.onBottomComplete();
		// The end is reached when the new cursor is null, "0" or empty, or when the page came back
		// empty. For example, cursor "0" with five comments still appends the five, then cancels
		// pending HTTP requests, stops further bottom loads and shows the "没有更多了" footer.
		if (nextCursor == null || "0".equals(nextCursor) || "".equals(nextCursor)) {
			HttpClientUtil.cancellAllHttpRequest();
			mListView.setHasMore(false);
			mListView.onBottomComplete();
			mListView.setFooterNoMoreText("没有更多了");
		} else {
			if (commentList.isEmpty()) {
				HttpClientUtil.cancellAllHttpRequest();
				mListView.setHasMore(false);
				mListView.onBottomComplete();
				mListView.setFooterNoMoreText("没有更多了");
			}
		}
	}

	@Override
	public void showRefreshing() {
		mProgressBar.setVisibility(View.VISIBLE);
		swipeLayout.setRefreshing(true);
	}

	@Override
	public void dismissRefresh() {
		if (isRefresh) {
			isRefresh = false;
		}
		// Hides both indicators that showRefreshing turns on; setComments and both failure
		// callbacks call this, but setMoreComments does not.
		mProgressBar.setVisibility(View.GONE);
		swipeLayout.setRefreshing(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initViews; without it EventBus would keep a reference to
		// the destroyed activity and keep delivering change events to it.
		EventBus.getDefault().unregister(this);
	}
}
