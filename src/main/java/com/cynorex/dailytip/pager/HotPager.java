/*
 * Hosts one tab per subscribed channel: it reads the current subscriptions from SubscribeCache,
 * builds a CoupItemPager for each into the inherited pagerList, and shows them in a ViewPager with
 * a TabPageIndicator titled by channel name. initView inflates the layout and registers a receiver
 * for the "refreshChannel" broadcast. initPagerData rebuilds every page on initData and again on
 * each broadcast. onDestroy unregisters the receiver.
 */
package com.cynorex.dailytip.pager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.framework.base.BaseFragmentPager;
import com.cynorex.dailytip.framework.base.BasePager;
import com.cynorex.dailytip.framework.db.util.SubscribeCache;
import com.cynorex.dailytip.responsebean.CollectionResponse;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HotPager extends BaseFragmentPager {

	@ViewInject(R.id.indicator)
	private TabPageIndicator indicator;
	@ViewInject(R.id.pager)
	private ViewPager pager;

	private MyPagerAdapter myPagerAdapter;
	List<Subscribe> channels;
	private CollectionResponse collectionResponse;
	private List<Subscribe> userChannelList = new ArrayList<Subscribe>();
	private List<Subscribe> otherChannelList = new ArrayList<Subscribe>();

	private boolean is_login;
	private MyBroadcastReceiver br;

	public HotPager(Context context) {
		super(context);
		tag = "HotPager";
	}

	@Override
	public View initView() {
		view = View.inflate(context, R.layout.layout_hot, null);
		ViewUtils.inject(this, view);
		registerBoradcastReceiver();
		// An adapter is set here so the pager has one before initData; initPagerData later
		// replaces it with one built on the rebuilt pagerList.
		userChannelList = SubscribeCache.getCurrentSubscribes(context);
		myPagerAdapter = new MyPagerAdapter(userChannelList);
		pager.setAdapter(myPagerAdapter);
		is_login = ConfigSPUtil.getBooleanData("is_login", true);
		return view;
	}

	@Override
	public void initData() {
		 initPagerData();
	}

	/**
	 * Titles come from channels and the page count from pagerList; initPagerData fills both from
	 * the same subscription list in the same order, so index i refers to the same channel in each.
	 */
	class MyPagerAdapter extends PagerAdapter {
		List<Subscribe> channels;

		public MyPagerAdapter(List<Subscribe> channels) {
			this.channels = channels;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return channels.get(position).getName();
		}

		@Override
		public int getCount() {
			return pagerList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page's root view as its key, so an identity check is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BasePager ziPager = pagerList.get(position);
			container.addView(ziPager.getRootView());
			// A page loads its data every time the pager instantiates it, so a page scrolled out
			// of range and back loads again.
			ziPager.initData();
			return ziPager.getRootView();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only the view is detached; the pager object stays in pagerList for reuse.
			container.removeView((View) object);
		}
	}

	private void initPagerData() {
		userChannelList = SubscribeCache.getCurrentSubscribes(context);
		// pagerList is rebuilt from scratch, one page per channel in subscription order, so pages
		// from an earlier channel list are dropped.
		pagerList.clear();
		for (int i = 0; i < userChannelList.size(); i++) {
			pagerList.add(new CoupItemPager(context, userChannelList.get(i)));
		}
		myPagerAdapter = new MyPagerAdapter(userChannelList);
		pager.setAdapter(myPagerAdapter);
		// The indicator is bound only after the new adapter is set, so it reads the current page
		// count and titles.
		indicator.setViewPager(pager);
		if (pagerList != null && pagerList.size() > 0) {
			// The first page is loaded directly here, in addition to the load made when the pager
			// instantiates it.
			pagerList.get(0).initData();
		}
		myPagerAdapter.notifyDataSetChanged();
		indicator.notifyDataSetChanged();
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {

		/**
		 * 不要实现太多代码，因为BroadCast运行在主线程，不要花太多时间
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// 收到refreshChannel动作时重新加载频道
			if (intent != null) {
				// Only this action is registered in the filter, and it triggers a full rebuild of
				// the channel pages.
				if (intent.getAction().equals("refreshChannel")) {
					initData();
				}
			}
		}
	}

	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("refreshChannel");
		myIntentFilter.setPriority(1000);
		br = new MyBroadcastReceiver();
		Log.i(tag, "======尼玛=======" + myIntentFilter.getAction(0).toString());
		context.registerReceiver(br, myIntentFilter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(br);
	}

	@Override
	public BasePager getCurrentPager() {
		// Maps the ViewPager's selected index onto pagerList, which holds the pages in that same
		// order.
		return pagerList.get(pager.getCurrentItem());
	}

}
