/*
 * Shows a paged, pull-to-refresh list of tips for one action type taken from the intent, and lets
 * the user delete entries from it. initViews reads the type, wires the list and asks the presenter
 * for the first page from cursor "+0". The presenter answers through the ITypeTipsView callbacks:
 * setData replaces the list and loadMoreData appends to it. nextCursor is the shared paging state:
 * reaching the list bottom sends it for the next page, and onRefresh resets it to "+0". The right
 * title-bar button switches between an edit state and a delete state, and a second press hands the
 * adapter to the presenter for deletion.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.CardsAnimationAdapter;
import com.cynorex.dailytip.adapter.TypeTipsAdapter;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.initview.InitView;
import com.cynorex.dailytip.iview.ITypeTipsView;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.presenter.TypeTipsPresenter;
import com.cynorex.dailytip.wedget.swiptlistview.SwipeListView;
import com.cynorex.dailytip.wedget.viewimage.SliderTypes.BaseSliderView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_common_list)
public class TipsUnderActionTypeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		BaseSliderView.OnSliderClickListener, ITypeTipsView {
	private static final String TAG = TipsUnderActionTypeActivity.class.getSimpleName();
	@ViewById(R.id.listview)
	protected SwipeListView mListView;
	@ViewById(R.id.swipe_container)
	protected SwipeRefreshLayout swipeLayout;
	@ViewById(R.id.progressBar)
	protected ProgressBar mProgressBar;

	@ViewById(R.id.tvCommonTitleBarTitle)
	protected TextView tvBarTitle;
	@ViewById(R.id.tvCommonTitleBarLeft)
	TextView tvBarLeft;
	@ViewById(R.id.tvCommonTitleBarRight)
	TextView tvBarRight;
	@ViewById(R.id.back)
	protected TextView tvGoback;
	@ViewById(R.id.tvNoHaveData)
	TextView tvNotHaveData;
	/**
	 * The "actionType" extra, or -1 when absent; it picks the title and the empty-list text and is
	 * sent with every presenter call.
	 */
	private int type;

	/**
	 * Paging cursor: "+0" asks for the first page, while null, "" or "0" mean no further pages, as
	 * both the bottom listener and loadMoreData check.
	 */
	protected String nextCursor = "+0";
	protected boolean isRefresh = false;
	protected List<TipListItem> tips = new ArrayList<TipListItem>();
	TypeTipsAdapter tipAdapter = new TypeTipsAdapter(this);
	TypeTipsPresenter presenter = new TypeTipsPresenter(this);
	@DrawableRes(R.drawable.no_network)
	Drawable drawableNoNet;
	@StringRes(R.string.connect_server_failed)
	String connectServerFailed;
	@StringRes(R.string.get_net_data_failed)
	String getNetDataFailed;
	@StringRes(R.string.post_action_failed)
	String postActionFailed;

	@AfterViews
	protected void initViews() {
		type = getIntent().getIntExtra("actionType", -1);
		// Only types 3 and 5 set a title; any other value, including the -1 default, keeps the
		// title from the layout.
		switch (type) {
		case 3:
			tvBarTitle.setText("我的收藏");
			break;
		case 5:
			tvBarTitle.setText("不感兴趣");
			break;

		default:
			break;
		}
		// 设置右侧为编辑
		tvBarRight.setText("编辑");
		tvBarRight.setVisibility(View.VISIBLE);
		// init swipeRefreshLayout
		swipeLayout.setOnRefreshListener(this);
		InitView.instance().initSwipeRefreshLayout(swipeLayout);
		InitView.instance().initListView(mListView, this);
		// The tip adapter is wrapped for card animations, and the wrapper is given the list view
		// before it is installed as the list's adapter.
		AnimationAdapter animationAdapter = new CardsAnimationAdapter(tipAdapter);
		animationAdapter.setAbsListView(mListView);
		mListView.setAdapter(animationAdapter);

		// The first page is requested here, and results come back through the view callbacks
		// below.
		presenter.getTipsByType(nextCursor, type, false);
		Log.e(TAG, "这个方法执行了");
		mListView.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An ended cursor shows the no-more footer and sends no request, so reaching the
				// bottom after the last page costs nothing.
				if (nextCursor == null || nextCursor.equals("0") || "".equals(nextCursor)) {
					// 这个时候就加个footerView没有数据了
					mListView.setHasMore(false);
					mListView.onBottomComplete();
					mListView.setFooterNoMoreText("没有更多了");

				} else {
					presenter.getTipsByType(nextCursor, type, false);
				}

			}
		});
	}

	@ItemClick(R.id.listview)
	protected void itemClick(TipListItem item) {
		Intent intent = new Intent(this, TipBasicInfoActivity_.class);
		intent.putExtra("tipBasicInfo", item);
		startActivity(intent);
	}

	@Click(R.id.back)
	protected void goBack() {
		finish();
	}

	@Click(R.id.tvCommonTitleBarLeft)
	protected void cancell() {
		tvBarRight.setText("编辑");
		tvBarRight.setTextColor(getResources().getColor(R.color.white));
		tvBarLeft.setVisibility(View.GONE);
		tvGoback.setVisibility(View.VISIBLE);
		tipAdapter.setDeleteState(false);

	}

	@Click(R.id.tvCommonTitleBarRight)
	protected void delete() {
		tvGoback.setVisibility(View.GONE);
		tvBarLeft.setVisibility(View.VISIBLE);
		tvBarLeft.setText("取消");
		// The right button's text serves as the mode flag: "编辑" enters delete mode and "删除"
		// commits the deletion.
		if (tvBarRight.getText().equals("编辑")) {
			tvBarRight.setText("删除");
			tipAdapter.setDeleteState(true); // 进入删除状态
			tvBarRight.setTextColor(Color.RED);
		} else if (tvBarRight.getText().equals("删除")) {
			tvBarRight.setText("编辑");
			tvBarRight.setTextColor(getResources().getColor(R.color.white));
			// The adapter is handed over while its delete state is still on, and that state is
			// cleared right after the call.
			presenter.deleteTipsByType(tipAdapter, type);
			tipAdapter.setDeleteState(false);// 退出删除状态
			tvGoback.setVisibility(View.VISIBLE);
			tvBarLeft.setVisibility(View.GONE);
		}

	}

	@Override
	public void onRefresh() {
		showRefreshing();
		// Resetting the cursor makes the refresh reload from the first page, which setData then
		// uses to replace the list.
		nextCursor = "+0";
		presenter.getTipsByType(nextCursor, type, false);
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {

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
		mProgressBar.setVisibility(View.GONE);
		swipeLayout.setRefreshing(false);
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
		tvNotHaveData.setVisibility(View.VISIBLE);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first. The text is then cleared so only the icon shows.
		drawableNoNet.setBounds(0, 0, drawableNoNet.getMinimumWidth(), drawableNoNet.getMinimumHeight());
		tvNotHaveData.setCompoundDrawables(null, drawableNoNet, null, null);
		tvNotHaveData.setText("");
	}

	@Override
	public void showDeleteFailure() {
		showShortToast(postActionFailed);
	}

	@Override
	public void showDeleteSuccess() {
		showShortToast("删除成功");
	}

	@Override
	public void setData(List<TipListItem> tipList, String nextCursor) {
		// On an empty page the type-specific empty text is shown, while nextCursor and the
		// adapter's current rows stay unchanged.
		if (tipList.isEmpty()) { // tips数据为空
			tvNotHaveData.setVisibility(View.VISIBLE);
			switch (type) {
			case 3:
				tvNotHaveData.setText("您还没有收藏记录，快去收藏几篇吧");
				break;
			case 5:
				tvNotHaveData.setText("您还没有标记记录");
				break;
			default:
				break;
			}
			dismissRefresh();
		} else {
			// A non-empty page replaces the contents: both the adapter and the tips list are
			// cleared before the new items are added.
			this.nextCursor = nextCursor; // 更新nextCursor
			tvNotHaveData.setVisibility(View.GONE);
			dismissRefresh();
			tipAdapter.clear();
			tips.clear();
			tips.addAll(tipList);
			tipAdapter.refresh(tips);
			// The list's bottom loading is ended here, just as each loadMoreData branch does after
			// a page is handled.
			mListView.onBottomComplete();// 切记切记要留一个接口在这里
		}
	}

	@Override
	public void loadMoreData(List<TipListItem> tipList, String nextCursor) {
		// The last page comes with an ended cursor: its items are appended, then paging stops.
		if (nextCursor == null || "0".equals(nextCursor) || "".equals(nextCursor)) {
			tipAdapter.appendList(tipList);
			mListView.setHasMore(false);
			mListView.onBottomComplete();
			mListView.setFooterNoMoreText("没有更多了");
		} else {
			// A page that has an open cursor but no items also stops paging, and the cursor is
			// kept as it was.
			if (tipList.isEmpty()) {
				mListView.setHasMore(false);
				mListView.onBottomComplete();
				mListView.setFooterNoMoreText("没有更多了");
			} else { // 如果获取到了数据。则更新游标
				this.nextCursor = nextCursor;
				tipAdapter.appendList(tipList);
				mListView.onBottomComplete();
			}
		}

	}

	@Override
	public String getNextCursor() {
		return null;
	}

	@Override
	public void setNextCursor(String nextCursor) {

	}

}
