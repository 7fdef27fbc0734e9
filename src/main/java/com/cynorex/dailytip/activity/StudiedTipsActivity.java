/*
 * Lists the tips the user has already studied, with pull-to-refresh and page-by-page loading when
 * the list reaches the bottom. Paging uses a string cursor that starts at "+0". The presenter
 * answers each request through setData, which replaces the list, or through loadMoreData, which
 * appends, and each answer carries the cursor for the next page. A cursor that is null, empty or
 * "0" means there are no more pages.
 */
package com.cynorex.dailytip.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.CardsAnimationAdapter;
import com.cynorex.dailytip.adapter.CommonTipsAdapter;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.initview.InitView;
import com.cynorex.dailytip.iview.IStudiedTipsView;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.presenter.StudiedTipsPresenter;
import com.cynorex.dailytip.wedget.swiptlistview.SwipeListView;
import com.cynorex.dailytip.wedget.viewimage.Animations.SliderLayout;
import com.cynorex.dailytip.wedget.viewimage.SliderTypes.BaseSliderView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * @describe: 查看已经学习过小贴士列表
 * 
 */
@EActivity(R.layout.activity_common_list)
public class StudiedTipsActivity extends BaseActivity implements
          SwipeRefreshLayout.OnRefreshListener, BaseSliderView.OnSliderClickListener, IStudiedTipsView {

	private  static  final  String TAG= StudiedTipsActivity.class.getSimpleName();

	@StringRes(R.string.connect_server_failed)
	String connectServerFailed;

	@StringRes(R.string.get_net_data_failed)
	String getNetDataFailed;

	@ViewById(R.id.back)
	protected TextView btnCommonTitleBarGoback;

    @ViewById(R.id.listview)
	protected SwipeListView mListView;

	@ViewById(R.id.swipe_container)
	protected SwipeRefreshLayout swipeLayout;
	
	@ViewById(R.id.progressBar)
	protected ProgressBar mProgressBar;

	@ViewById(R.id.tvCommonTitleBarTitle)
	protected TextView tvCommonTitleBarTitle;

	protected SliderLayout mDemoSlider;

	/**
	 * Cursor of the next page to request, reset to "+0" by onRefresh.
	 */
	protected String nextCursor ="+0";

	/**
	 * Set by onRefresh and cleared by dismissRefresh.
	 */
	protected boolean isRefresh=false;

	protected List<TipListItem> tips = new ArrayList<>();

	protected CommonTipsAdapter tipAdapter = new CommonTipsAdapter(this);

	protected StudiedTipsPresenter presenter= new StudiedTipsPresenter(this);

	@Click(R.id.back)
	protected void goback(){
		this.finish();
	}

	@AfterViews
	protected void initViews(){

		tvCommonTitleBarTitle.setText("已学");

		//SwipeListViewRefreshLayout 下拉刷新布局
		swipeLayout.setOnRefreshListener(this);
		InitView.instance().initSwipeRefreshLayout(swipeLayout);
		//ListView
		InitView.instance().initListView(mListView,StudiedTipsActivity.this);
		// The card animation wraps tipAdapter, which still holds the data, and setAbsListView
		// gives the wrapper the list it animates.
		AnimationAdapter animationAdapter = new CardsAnimationAdapter(tipAdapter);
		animationAdapter.setAbsListView(mListView);
		mListView.setAdapter(animationAdapter);

		//联网获取数据
		presenter.getStudiedTips(nextCursor,true);
		Log.e(TAG, "这个方法执行了");
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A page is requested only while the cursor still names one: "+0" or any other
				// non-empty value other than "0" lets the request go out.
				if(nextCursor!=null && !nextCursor.equals("0") && !"".equals(nextCursor)){
					presenter.getStudiedTips(nextCursor,true);
				}
			}
		});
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
		// 这里是主线程
		nextCursor = "+0";
		isRefresh=true;
		showRefreshing();
		// Re-enables the footer, which loadMoreData turns off at the last page, so bottom loading
		// works again after a refresh.
		mListView.setHasMore(true);
		// A refresh passes false, where the first load and bottom loads pass true.
		presenter.getStudiedTips(nextCursor,false);
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
	}

	@Override
	public void setData(List<TipListItem> tipList, String nextCursor) {

		Log.e(TAG, "当前页的游标=" + this.nextCursor);
		Log.e(TAG, "下一页的游标=" + nextCursor);
		dismissRefresh();
		// The stored cursor moves to the next page before the list is replaced, so the next bottom
		// load continues from this page.
		this.nextCursor = nextCursor;
		// Both the adapter and the local list are cleared before refilling, so a refresh never
		// keeps rows from earlier pages.
		tipAdapter.clear();
		tips.clear();
		tips.addAll(tipList);
		tipAdapter.refresh(tips);
		mListView.onBottomComplete();

	}

	@Override
	public void loadMoreData(List<TipListItem> tipList, String nextCursor) {
		Log.e(TAG, "当前页的游标=" + this.nextCursor);
		Log.e(TAG, "下一页的游标=" + nextCursor);
		this.nextCursor = nextCursor;

		// Appends without clearing, then ends the footer's loading state.
		tipAdapter.appendList(tipList);
		mListView.onBottomComplete();
		// The end is reached when the new cursor is null, empty or "0", or when a page comes back
		// empty even though a cursor was given. Both cases turn off paging and show the no-more
		// text.
		if(nextCursor==null || "0".equals(nextCursor)||"".equals(nextCursor)){
			mListView.setHasMore(false);
			mListView.onBottomComplete();
			mListView.setFooterNoMoreText("没有更多了");
		}else{
			if(tipList.isEmpty()){
				mListView.setHasMore(false);
				mListView.onBottomComplete();
				mListView.setFooterNoMoreText("没有更多了");
			}
		}
	}

	@Override
	public void showGetNetDataFailed() {
		showShortToast(getNetDataFailed);
	}

	@Override
	public void showConnectServerFailed() {
		showShortToast(connectServerFailed);
	}

	/**
	 * 显示正在刷新
	 */
	@Override
	public void showRefreshing(){
		mProgressBar.setVisibility(View.VISIBLE);
		swipeLayout.setRefreshing(true);
	}

	/**
	 * 关闭刷新进度
	 */
	@Override
	public void dismissRefresh(){
		if(isRefresh){
			isRefresh = false;
		}
		// Hides both indicators that showRefreshing turns on.
		mProgressBar.setVisibility(View.GONE);
		swipeLayout.setRefreshing(false);
	}
}
