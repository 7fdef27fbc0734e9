/*
 * Shows the logged-in user's studied tips in a pull-to-refresh, swipeable list, and leaves all
 * network work to StudiedTipsPresenter, which reports back through the IStudiedTipsView methods
 * here. The first page is requested when the view is built and again on pull-down refresh, and
 * setData replaces the list with it. Reaching the list bottom requests the next page with the
 * current nextCursor, and loadMoreData appends it. nextCursor and tips are the shared paging
 * state: each non-empty response advances the cursor, and a null, empty or "0" cursor ends paging.
 * Guests see a login prompt instead of the list.
 */
package com.cynorex.dailytip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.LoginActivity_;
import com.cynorex.dailytip.activity.TipBasicInfoActivity_;
import com.cynorex.dailytip.adapter.CardsAnimationAdapter;
import com.cynorex.dailytip.adapter.CommonTipsAdapter;
import com.cynorex.dailytip.base.BaseFragment;
import com.cynorex.dailytip.base.BaseItemPager;
import com.cynorex.dailytip.http.api.HttpClientUtil;
import com.cynorex.dailytip.initview.InitView;
import com.cynorex.dailytip.iview.IStudiedTipsView;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.presenter.StudiedTipsPresenter;
import com.cynorex.dailytip.wedget.swiptlistview.SwipeListView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudiedTipsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IStudiedTipsView {
	private static final String TAG = StudiedTipsFragment.class.getSimpleName();
	/**
	 * Cursor sent with each page request; it starts as "+0", onRefresh resets it to that value,
	 * and it is replaced by the cursor a non-empty response carries.
	 */
	protected String nextCursor = "+0";
	protected boolean isRefresh = false;
	/**
	 * Backing list handed to the adapter on every refresh; the first page replaces its contents
	 * and later pages are appended to it.
	 */
	protected List<TipListItem> tips = new ArrayList<TipListItem>();
	/** Tip的适配器 */
	protected CommonTipsAdapter tipAdapter;
	/** 下拉刷新布局 */
	protected SwipeRefreshLayout swipeLayout;
	/** Tip列表 */
	protected SwipeListView mListView;
	/** 获取数据中 */
	protected ProgressBar mProgressBar;
	/** 没有数据时的提示 */
	protected TextView tvHasNoData;
	/**
	 * Both failure texts are loaded from resources in onCreateView and shown as toasts by the two
	 * failure callbacks.
	 */
	String getNetDataFailed;// 获取网络中数据失败
	String connectServerFailed;// 连接服务器失败

	protected Subscribe subscribe;
	/**
	 * Read once in onCreate; onCreateView uses it to decide whether to show the guest login
	 * prompt.
	 */
	protected boolean isLogin;// 标记用户是否登陆

	/** 已读记录的presenter，通过IStudiedTipsView回调操作ui */
	protected StudiedTipsPresenter presenter = new StudiedTipsPresenter(this);

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so it already exists when onCreateView wraps it in the animation adapter.
		tipAdapter = new CommonTipsAdapter(getActivity());
		isLogin = App_.getApp().getAccount().isLogin;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.activity_main, null);
		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);// 下拉刷新布局
		mListView = (SwipeListView) view.findViewById(R.id.listview);// 需下拉刷新的listview
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);// 获取数据中
		tvHasNoData = (TextView) view.findViewById(R.id.tvNoHaveData);// 抱歉没有相关数据

		getNetDataFailed = getActivity().getResources().getString(R.string.get_net_data_failed);
		connectServerFailed = getActivity().getResources().getString(R.string.connect_server_failed);
		/** 设置swipeLayout刷新的响应事件 */
		swipeLayout.setOnRefreshListener(this);
		/** 初始化listview和swipeflayout */
		InitView.instance().initSwipeRefreshLayout(swipeLayout);// 初始化SwipeRefreshLayout
		InitView.instance().initListView(mListView, getActivity());// 初始化listview
		// 对listview的Adapter进行装饰，添加动画
		AnimationAdapter animationAdapter = new CardsAnimationAdapter(tipAdapter);
		animationAdapter.setAbsListView(mListView);
		mListView.setAdapter(animationAdapter);
		/**
		 * 用户登陆时，获取该用户的已读记录
		 */
		if (App_.getInstance().getAccount().isLogin) {
			// The first page goes through the same call as bottom loading (second argument true),
			// while onRefresh passes false.
			presenter.getStudiedTips(nextCursor, true);
		}
		Log.e(TAG, "这个方法执行了");
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null, empty or "0" cursor means the last page was already reached, so no
				// further request is made.
				if (nextCursor != null && !nextCursor.equals("0") && !"".equals(nextCursor)) {
					presenter.getStudiedTips(nextCursor, true);
				}
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), TipBasicInfoActivity_.class);
				// 获取到已读Tip的基本信息
				intent.putExtra("tipBasicInfo", tipAdapter.getItem(position));
				startActivity(intent);
			}
		});

		// Guests get no list or spinner, only a clickable text; tapping it opens login and
		// finishes this activity.
		if (!isLogin) {
			swipeLayout.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			tvHasNoData.setVisibility(View.VISIBLE);
			tvHasNoData.setText("每日一招，每天优秀一点点\n您现在已游客身份访问，点击登录");
			tvHasNoData.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), LoginActivity_.class));
					getActivity().finish();
				}
			});
		}
		return view;
	}

	@Override
	public BaseItemPager getCurrentPager() {
		// This fragment has no pager and always returns null.
		return null;
	}

	@Override
	public String getNextCursor() {
		return nextCursor;
	}

	@Override
	public void setNextCursor(String nextCursor) {
		this.nextCursor = nextCursor;
	}

	@Override
	public void onRefresh() {
		// A refresh shows the spinner, restarts paging from "+0" and re-enables bottom loading
		// that loadMoreData may have switched off.
		showRefreshing();
		nextCursor = "+0";
		mListView.setHasMore(true);// 允许上滑
		if (App_.getInstance().getAccount().isLogin) {
			presenter.getStudiedTips(nextCursor, false);

		}
	}

	@Override
	public void setData(List<TipListItem> tipList, String nextCursor) {
		// An empty first page only shows the no-records text and stops the spinner; the cursor and
		// the list shown keep their previous values.
		if (tipList.isEmpty()) {
			tvHasNoData.setVisibility(View.VISIBLE);
			tvHasNoData.setText("您还没有阅读记录，快去阅读吧！");
			dismissRefresh();
		} else {
			dismissRefresh();
			// 设置新的nextCursor
			this.nextCursor = nextCursor;
			// The adapter and the backing list are both cleared before the new page goes in, so a
			// refresh never leaves duplicates; onBottomComplete then ends any bottom-loading
			// state.
			tipAdapter.clear();// 清除原有的数据
			tips.clear();// 清楚原有的数据
			tips.addAll(tipList);// 添加新tip
			tipAdapter.refresh(tips);// 刷新adapter
			mListView.onBottomComplete();
		}
	}

	@Override
	public void loadMoreData(List<TipListItem> tipList, String nextCursor) {
		Log.e(TAG, "当前页的游标=" + this.nextCursor);
		Log.e(TAG, "下一页的游标=" + nextCursor);
		// 判断下一页的游标是否为空或为"0"，若是，则停止加载更多。
		if (nextCursor != null && !"0".equals(nextCursor) && !"".equals(nextCursor)) {
			if (tipList.isEmpty()) {
				// This cancels every pending request on the shared HTTP client, not only this
				// list's.
				HttpClientUtil.cancellAllHttpRequest();// 这里停止所以我们没必要开线程
				mListView.setHasMore(false);
				mListView.onBottomComplete();
				mListView.setFooterNoMoreText("没有更多了");
			} else {
				// 否则，设置下一页的游标为当前游标，列表添加下一页的数据。
				this.nextCursor = nextCursor;
				tips.addAll(tipList);
				tipAdapter.refresh(tips);
				mListView.onBottomComplete();
			}

		} else {
			// 最后一页：先添加这一页的数据，再停止加载更多
			tips.addAll(tipList);
			tipAdapter.refresh(tips);
			HttpClientUtil.cancellAllHttpRequest();// 这里停止所以我们没必要开线程
			mListView.setHasMore(false);
			mListView.onBottomComplete();
			mListView.setFooterNoMoreText("没有更多了");
		}
	}

	@Override
	public void showGetNetDataFailed() {
		// Both failure callbacks only stop the spinner and show a toast; the cursor and the list
		// are left as they were.
		dismissRefresh();
		Toast.makeText(getActivity(), getNetDataFailed, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void showConnectServerFailed() {
		dismissRefresh();
		Toast.makeText(getActivity(), connectServerFailed, Toast.LENGTH_SHORT).show();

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

}
