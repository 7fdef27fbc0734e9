/*
 * Builds a pull-to-refresh list of tips for one subscription, with a banner image slider as the
 * list header, and serves as the view that SubscribeTipPresenter reports back to. initView creates
 * and wires the widgets and adapters. initData then asks the presenter for the first page of tips
 * and for the banner list. Replies come back through setTipList, loadMoreTips, setBannerList or
 * one of the two failure methods, and all of these use the adapter, list and slider that initView
 * creates. nextPage is the shared paging cursor: each tip reply stores the page to fetch next, the
 * bottom listener sends it back, and onRefresh resets it to 1.
 */
package com.cynorex.dailytip.pager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.BannerDetailActivity_;
import com.cynorex.dailytip.adapter.CardsAnimationAdapter;
import com.cynorex.dailytip.adapter.TipAdapter;
import com.cynorex.dailytip.base.BaseItemPager;
import com.cynorex.dailytip.http.api.HttpClientUtil;
import com.cynorex.dailytip.initview.InitView;
import com.cynorex.dailytip.iview.IPagerView;
import com.cynorex.dailytip.model.entity.BannerListItem;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.model.events.TipListChangeEvent;
import com.cynorex.dailytip.presenter.SubscribeTipPresenter;
import com.cynorex.dailytip.wedget.swiptlistview.SwipeListView;
import com.cynorex.dailytip.wedget.viewimage.Animations.DescriptionAnimation;
import com.cynorex.dailytip.wedget.viewimage.Animations.SliderLayout;
import com.cynorex.dailytip.wedget.viewimage.SliderTypes.BaseSliderView;
import com.cynorex.dailytip.wedget.viewimage.SliderTypes.TextSliderView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.util.ArrayList;
import java.util.List;

public class CoupItemPager extends BaseItemPager implements
		SwipeRefreshLayout.OnRefreshListener,BaseSliderView.OnSliderClickListener ,IPagerView{
	private static final String TAG = CoupItemPager.class.getSimpleName();
	protected SwipeListView mListView;
	protected SwipeRefreshLayout swipeLayout;
	protected ProgressBar mProgressBar;
	protected SliderLayout mDemoSlider;
	/**
	 * Page number for the next tip request; each presenter reply overwrites it, and onRefresh
	 * resets it to 1.
	 */
	protected int nextPage = 1;
	String getNetDataFailed;
	String connectServerFailed;
	protected boolean isRefresh = false;
	/**
	 * initView replaces this instance with a new presenter bound to the same pager.
	 */
	protected SubscribeTipPresenter presenter = new SubscribeTipPresenter(this);
	protected List<TipListItem> tips;
	protected TipAdapter tipAdapter;

	public CoupItemPager(Context context,Subscribe subscribe) {
		super(context,subscribe);
		this.subscribe = subscribe;
		nextPage = 1;
	}

	@Override
	public View initView() {
		tips = new ArrayList<TipListItem>();
		tipAdapter = new TipAdapter(context);
		// From here on, every request goes through this new presenter rather than the one made at
		// field initialisation.
		presenter = new SubscribeTipPresenter(this);
		view = View.inflate(context, R.layout.activity_main, null);
		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		mListView = (SwipeListView) view.findViewById(R.id.listview);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		getNetDataFailed = context.getResources().getString(
				R.string.get_net_data_failed);
		connectServerFailed = context.getResources().getString(
				R.string.connect_server_failed);
		swipeLayout.setOnRefreshListener(this);
		InitView.instance().initSwipeRefreshLayout(swipeLayout);
		InitView.instance().initListView(mListView, context);
		View headView = LayoutInflater.from(context).inflate(
				R.layout.head_item,null);
		mDemoSlider = (SliderLayout) headView.findViewById(R.id.slider);
		mListView.addHeaderView(headView);
		// The card animation only wraps tipAdapter, so the later clear, refresh and append calls
		// go to tipAdapter, which holds the data.
		AnimationAdapter animAdapter = new CardsAnimationAdapter(tipAdapter);
		animAdapter.setAbsListView(mListView);
		mListView.setAdapter(animAdapter);
		Log.i(TAG, "这个方法执行了");
		// Reaching the bottom asks for whatever page the last reply stored in nextPage, so the
		// order of pages follows the server's answers.
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListView.setHasMore(true);
				presenter.getTipsUnderSubscribe(subscribe, nextPage, true);
			}
		});
		return view;
	}

	@Override
	public void initData() {
		// Both requests pass true here, while onRefresh passes false for the same calls.
		presenter.getTipsUnderSubscribe(subscribe, nextPage, true);
		presenter.getBannerList(subscribe,true);
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		// Only slides built from a real poster link get this listener, and their bundle holds the
		// banner id under "noticeId"; -1 is the fallback if the key is absent.
		Intent intent = new Intent(context, BannerDetailActivity_.class);
		intent.putExtra("noticeId", slider.getBundle().getLong("noticeId", -1L));
		context.startActivity(intent);
	}

	@Override
	public void setTipList(List<TipListItem> tipList, int nextPage) {
		dismissRefresh();
		this.nextPage = nextPage;
		tipAdapter.clear();
		tips.clear();
		tips.addAll(tipList);
		tipAdapter.refresh(tips);
		mListView.setHasMore(true);
		mListView.onBottomComplete();
	}

	@Override
	public void setBannerList(List<BannerListItem> bannerList) {
		// Clearing first keeps repeated refreshes from piling old slides on top of new ones.
		mDemoSlider.removeAllSliders();
		for (BannerListItem banner : bannerList) {
			TextSliderView textSliderView = new TextSliderView(context);
			// A link starting with "drawable" shows the bundled default image with no title, click
			// listener or id; any other link is loaded as the slide image, with a title and a
			// click that opens the banner detail.
			if (banner.posterLink.startsWith("drawable")) {
				textSliderView.image(R.drawable.banner_default_image);
			} else {
				textSliderView.setOnSliderClickListener(this);
				textSliderView.description(banner.title).image(
						banner.posterLink);
				textSliderView.getBundle().putLong("noticeId", banner.id);
			}
			mDemoSlider.addSlider(textSliderView);
		}

		mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
		mDemoSlider
				.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
		mDemoSlider.setCustomAnimation(new DescriptionAnimation());
	}

	@Override
	public void loadMoreTips(List<TipListItem> tipList, int nextPage) {
		mProgressBar.setVisibility(ProgressBar.GONE);
		Log.i(TAG, "tips.contains(tipList)===" + tips.contains(tipList));
		Log.i(TAG, this.nextPage + "==" + nextPage + ":"
				+ (this.nextPage == nextPage));
		this.nextPage = nextPage;
		tipAdapter.appendList(tipList);
		mListView.onBottomComplete();
		if (tipList.isEmpty()) {
			HttpClientUtil.cancellAllHttpRequest();
			mListView.setHasMore(false);
			mListView.onBottomComplete();
			mListView.setFooterNoMoreText("没有更多了");
		}
	}

	/**
	 * When an event reports that the tip list changed, reloads everything from page 1 just as a
	 * pull-down refresh would.
	 */
	public void onEventMainThread(TipListChangeEvent tipListChangeEvent) {
		if (tipListChangeEvent.isChanged()) {
			onRefresh();
		}
	}

	@Override
	public void showGetDataFailed() {
		dismissRefresh();
		Toast.makeText(context, R.string.get_net_data_failed,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showConnectServerFailed() {
		dismissRefresh();
		Toast.makeText(context, R.string.connect_server_failed,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRefresh() {
		nextPage = 1;
		isRefresh = true;
		showRefreshing();
		mListView.setHasMore(true);
		presenter.getBannerList(subscribe,false);
		presenter.getTipsUnderSubscribe(subscribe, nextPage, false);
	}
	@Override
	public void showRefreshing() {
		mProgressBar.setVisibility(ProgressBar.VISIBLE);
		swipeLayout.setRefreshing(true);
	}
	@Override
	public void dismissRefresh() {
		if(isRefresh){
			isRefresh=false;
		}
		mProgressBar.setVisibility(ProgressBar.GONE);
		swipeLayout.setRefreshing(false);
	}
}
