/*
 * Hosts one sub-pager per subscribed channel in a ViewPager with a tab indicator, loading the
 * channel list from SubscribeCache. initView inflates and injects the views, registers a receiver,
 * and binds an adapter. initData then fills the inherited pagerList with CoupItemPager instances
 * and rebinds. The adapter counts pages from pagerList but takes titles from its own channel list,
 * so both must come from the same snapshot of userChannelList. A "refreshChannel" broadcast
 * rebuilds everything while trying to keep or restore the selected tab. onDestroy unregisters the
 * receiver that initView registered.
 */
package com.cynorex.dailytip.pager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.TopicAndColumnActivity;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.framework.base.BaseFragmentPager;
import com.cynorex.dailytip.framework.base.BasePager;
import com.cynorex.dailytip.framework.db.util.SubscribeCache;
import com.cynorex.dailytip.responsebean.CollectionResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅频道对应的pager,数据从数据库获取
 * 
 */
public class CoupPager extends BaseFragmentPager {

	private List<Subscribe> userChannelList = new ArrayList<Subscribe>();
	private MyPagerAdapter myPagerAdapter;
	private boolean is_login;
	private MyBroadcastReceiver br;
	/** 当前TabPager位置 **/
	private int currentPosition;
	private CollectionResponse collectionResponse;

	@ViewInject(R.id.ll_isloaded)
	private LinearLayout ll_isloaded;
	@ViewInject(R.id.pb_isloading)
	private ProgressBar pb_isloading;
	@ViewInject(R.id.indicator)
	private TabPageIndicator indicator;
	@ViewInject(R.id.pager)
	private ViewPager pager;
	@ViewInject(R.id.indicator_add)
	private ImageView indicator_add;

	public CoupPager(Context context) {
		super(context);
		this.tag = "CoupPager";
	}

	@Override
	public View initView() {

		view = View.inflate(context, R.layout.layout_coup, null);
		ViewUtils.inject(this, view);

		// 注册一个接收打开频道管理后，设置后返回的广播，还有在详情页面打开添加订阅页面后，也会有广播返回，带过来当前的Subscribe对象
		registerBoradcastReceiver();
		// Missing preference defaults to logged in.
		is_login = ConfigSPUtil.getBooleanData("is_login", true);
		userChannelList = SubscribeCache.getCurrentSubscribes(context);
		// pagerList is still empty at this point, so this adapter reports zero pages until
		// initData rebuilds it.
		myPagerAdapter = new MyPagerAdapter(userChannelList);
		pager.setAdapter(myPagerAdapter);
		indicator.setViewPager(pager);
		// 打开频道管理
		indicator_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// When logged in, the channel at the current page is passed as "currentChannel";
				// the cast requires the hosting context to be an Activity.
				if (is_login) {
					Bundle bundle = new Bundle();
					System.out.println("indicatorTitleList.size--->"
							+ userChannelList.size());
					bundle.putSerializable("currentChannel",
							myPagerAdapter.channels.get(pager
									.getCurrentItem()));
					AppUtils.doIntent((Activity) context,
							TopicAndColumnActivity.class, bundle);
				} else {
					AppUtils.doIntent((Activity) context,
							TopicAndColumnActivity.class, null);
				}
			}
		});

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				Subscribe subscribe = myPagerAdapter.channels.get(position);
				// Recorded so that initPagerData and later refreshes reopen this tab.
				currentPosition = position;
				System.out.println("当前位置。。。。。"+position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		return view;
	}

	/** 首页左右两个Pager需要获取到当前的头部 **/
	@Override
	public BasePager getCurrentPager() {
		// Indexes pagerList by the ViewPager's current item, so this is valid only after initData
		// has populated the list.
		BasePager currentPager = pagerList.get(pager.getCurrentItem());
		return currentPager;
	}

	@Override
	public void initData() {

		initPagerData();

	}

	/** 初始化ViewPager数据 **/
	private void initPagerData() {
		// The list is reloaded and pagerList is cleared first, so repeated calls replace the pages
		// instead of appending duplicates.
		userChannelList = SubscribeCache.getCurrentSubscribes(context);
		pagerList.clear();
		for (int i = 0; i < userChannelList.size(); i++) {
			pagerList.add(new CoupItemPager(context, userChannelList.get(i)));
		}
	
		// A new adapter is attached instead of reusing the old one, so the ViewPager discards
		// every previously created page view.
		myPagerAdapter = new MyPagerAdapter(userChannelList);
		pager.setAdapter(myPagerAdapter);
		indicator.setViewPager(pager);
		// The size check keeps the call off an empty list. It still relies on currentPosition
		// being less than the size, which the broadcast handler clamps.
		if(pagerList != null && pagerList.size()>0){
			// Only the selected page is loaded eagerly; other pages load when instantiateItem
			// creates them.
			pagerList.get(currentPosition).initData();
		}

		myPagerAdapter.notifyDataSetChanged();
		indicator.notifyDataSetChanged();
	}

	/** 注册广播接受者，用于频道管理后的刷新 **/
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("refreshChannel");
		// 有序广播，设置广播优先级，数字越大，优先级越高
		myIntentFilter.setPriority(1000);
		// 注册广播
		br = new MyBroadcastReceiver();
		context.registerReceiver(br, myIntentFilter);
	}

	// 定义一个广播接收器接收广播消息
	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context mContext, Intent intent) {
			if (intent != null) {

				String action = intent.getAction();

				if (action.equals("refreshChannel")) {

					// The old selection is saved before reloading so it can survive a shorter
					// list. For example, selected index 4 with a new list of 3 channels is clamped
					// to 2.
					currentPosition = pager.getCurrentItem();
					userChannelList = SubscribeCache
							.getCurrentSubscribes(mContext);
					Log.d(tag, "coup接收到到广播后，从数据库获取的订阅集合大小为：" + userChannelList.size());
					if (currentPosition >= userChannelList.size()) {
						// If the list becomes empty this yields -1, and initPagerData then skips
						// its load because pagerList is empty.
						currentPosition = userChannelList.size() - 1;
					}
					initPagerData();

					indicator.notifyDataSetChanged();
					System.out.println("CoupPager页面的广播接受到了---curentPositon---"+currentPosition);

					Subscribe subscribe = (Subscribe) intent
							.getSerializableExtra("currentChannel");
					// An attached channel overrides the clamped position. The list is scanned for
					// a matching id, and if nothing matches, the clamped index is kept.
					if (subscribe != null) {

						for (int i = 0; i < userChannelList.size(); i++) {
							if (userChannelList.get(i).getId() == subscribe
									.getId()) {
								currentPosition = i;
								break;
							}
						}
						pager.setCurrentItem(currentPosition);
					}

				}
			}
		}
	}

	/** viewpager的每个子pager **/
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
			// Counts pages from pagerList instead of channels, so titles and pages line up only
			// when both come from the same list.
			return pagerList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		// 打开这个Pager
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BasePager ziPager = pagerList.get(position);
			// The sub-pager's own root view is added and returned as the key, which is why
			// isViewFromObject is a plain identity check.
			container.addView(ziPager.getRootView());
			// Data is reloaded every time the ViewPager creates this page, including when a page
			// is recreated after scrolling away.
			ziPager.initData();
			return ziPager.getRootView();
		}

		// 销毁这个Pager
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	/** 注销Receiver **/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration made in initView, which is made once per view creation.
		unregisterReceiver(br);
	}

}
