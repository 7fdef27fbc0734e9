/*
 * Shows the tip list for one Subscribe, with a header view that holds a rolling pager and four
 * indicator dots. initView inflates and injects the header and list layouts, then wires
 * pull-to-refresh, load-more and item taps. initData must run next: it creates mHandler (which the
 * refresh callbacks need), builds the dots, fills tipList from the cache and, when online, calls
 * requestHotTipList. processHotTipList parses the reply, replaces tipList in place and rebuilds
 * the header pager and adapter. tipList is the one list shared by the adapter, the click handler
 * and the cache write.
 */
package com.cynorex.dailytip.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.BasicMessageActivity;
import com.cynorex.dailytip.adapter.TipListAdapter;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.framework.base.BasePager;
import com.cynorex.dailytip.framework.http.TipAPI;
import com.cynorex.dailytip.responsebean.TipItemsResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.CacheUtil;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.view.RecyleViewPager;
import com.cynorex.dailytip.view.RefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Tip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 热点
 * 
 */
@SuppressLint("ShowToast")
@SuppressWarnings("unchecked")
public class HotItemPager extends BasePager {

	private static final String TAG = "HotItemPager";

	@ViewInject(R.id.lv_item_news)
	private RefreshListView lv_item_news;

	@ViewInject(R.id.top_news_viewpager)
	private LinearLayout top_news_viewpager;

	@ViewInject(R.id.dots_ll)
	private LinearLayout dots_ll;

	@ViewInject(R.id.item_not_hava_data)
	private LinearLayout not_hava_data;
	@ViewInject(R.id.item_not_have_data_img)
	ImageView not_have_data_img;
	@ViewInject(R.id.item_not_have_data_tv)
	private TextView not_have_data_tv;
	private String userId;

	private TipListAdapter myAdapter;

	private View layout_roll_view;

	/**
	 * Holds the last parsed reply; processHotTipList overwrites it on every success.
	 */
	private TipItemsResponse itemBean;
	/**
	 * 当前页面的响应结果数量,默认为10
	 */
	private Integer count = 10;

	/**
	 * Created in initData and used to delay each pull action by 1000 ms, so a pull before initData
	 * has no handler to post to.
	 */
	private Handler mHandler;
	private Subscribe subscribe;
	private boolean isLogin;
	/**
	 * The same list object is handed to each RecyleViewPager built here, and initDot refills it in
	 * place.
	 */
	private List<View> dotList = new ArrayList<View>();
	/**
	 * The adapter keeps this exact list, so every update clears and refills it rather than
	 * assigning a new list.
	 */
	private List<Tip> tipList = new ArrayList<Tip>();

	public HotItemPager(Context context, Subscribe subscribe) {
		super(context);
		this.subscribe = subscribe;
	}

	@Override
	public View initView() {
		layout_roll_view = View.inflate(context, R.layout.layout_roll_view,
				null);
		// Injection runs against both inflated layouts, so fields whose ids live in either one get
		// filled.
		ViewUtils.inject(this, layout_roll_view);
		view = View.inflate(context, R.layout.frag_item_news, null);
		ViewUtils.inject(this, view);
		lv_item_news.addCustomerView(layout_roll_view);
		lv_item_news.setDivider(null);
		// Read once here and used as part of the cache key for both the read in initData and the
		// write in processHotTipList; it is null when nothing is stored.
		userId = ConfigSPUtil.getStringData("userId", null);
		lv_item_news.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

			@Override
			public void pullUpLoadMore() {
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Load-more asks the server for the whole list at a larger size (10, then
						// 20, then 30), and the reply replaces tipList entirely. count grows even
						// when offline, so the next online pull asks for the larger size.
						count += 10;
						if (AppUtils.isNetWork(context)) {
							requestHotTipList(count);
						}
					}
				}, 1000);
			}

			@Override
			public void pullDownRefresh() {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Pull-down goes back to the first 10 items.
						count = 10;
						if (AppUtils.isNetWork(context)) {
							requestHotTipList(count);
						}
					}
				}, 1000);

			}
		});
		lv_item_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(context, BasicMessageActivity.class);
				Bundle bundle = new Bundle();
				// The tapped position indexes tipList directly, and that Tip is passed to
				// BasicMessageActivity under the key "tip".
				bundle.putSerializable("tip", (Serializable) tipList.get(position));
				in.putExtras(bundle);
				context.startActivity(in);
			}
		});
		return view;
	}

	@Override
	public void initData() {
		// Defaults to true when the key is absent; it is passed to the API call and decides
		// whether replies are cached.
		isLogin = ConfigSPUtil.getBooleanData("is_login", true);
		mHandler = new Handler();
		// The dots must exist before any RecyleViewPager is built, because each one receives
		// dotList.
		initDot();
		// The cache read may return null; tipList is refilled in place so an adapter created
		// earlier keeps seeing the current list.
		List<Tip> cachedTips = CacheUtil.getHotTipsCache(subscribe, userId).read();
		tipList.clear();
		if (cachedTips != null) {
			tipList.addAll(cachedTips);
		}
		if (AppUtils.isNetWork(context)) {
			// This branch runs only when nothing is cached; a filled cache
			// shows nothing until the network reply arrives.
			if (tipList != null && tipList.isEmpty()) {
				// 加载头条新闻
				View rollViewPager = new RecyleViewPager(context, dotList);
				top_news_viewpager.removeAllViews();
				top_news_viewpager.addView(rollViewPager);
				// 设置新闻列表数据
				if (myAdapter == null) {
					myAdapter = new TipListAdapter(context, tipList);
					lv_item_news.setAdapter(myAdapter);
				} else {
					myAdapter.notifyDataSetChanged();
				}
				lv_item_news.onRefreshFinish();
			}
			// Whether or not anything was cached, an online start always requests the current
			// count.
			requestHotTipList(count);
		} else {
			if (tipList == null || tipList.isEmpty()) {
				lv_item_news.setVisibility(View.GONE);
				not_hava_data.setVisibility(View.VISIBLE);
				not_have_data_img
						.setBackgroundResource(R.drawable.not_have_network);
				not_have_data_tv.setText(R.string.not_have_network);
			}
			// 加载头条新闻
			RecyleViewPager rollViewPager = new RecyleViewPager(context,
					dotList);
			top_news_viewpager.removeAllViews();
			top_news_viewpager.addView(rollViewPager);
			// 设置新闻列表数据
			if (myAdapter == null) {
				myAdapter = new TipListAdapter(context, tipList);
				lv_item_news.setAdapter(myAdapter);
			} else {
				myAdapter.notifyDataSetChanged();
			}
			lv_item_news.onRefreshFinish();
			lv_item_news.setVisibility(View.VISIBLE);
			not_hava_data.setVisibility(View.GONE);
			// The offline path always shows this toast, even when cached tips are displayed.
			Toast.makeText(context, R.string.not_have_network, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * The parameter shadows the field, so callers choose the size that is sent.
	 */
	private void requestHotTipList(int count) {
		TipAPI tipApi = new TipAPI(context);
		tipApi.getHotList(isLogin, subscribe, count,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// 请求成功
						String result = new String(responseBody);
						processHotTipList(result);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(context, R.string.not_have_network, Toast.LENGTH_SHORT)
								.show();
						// Stops the refresh spinner so a failed pull doesn't stay stuck in its
						// loading state; the old list stays shown.
						lv_item_news.onRefreshFinish();
					}
				});
	}

	/**
	 * 处理热点列表
	 */
	private void processHotTipList(String result) {
		itemBean = GsonUtil.jsonToBean(result, TipItemsResponse.class);
		// An errCode of "0" marks success; any other value leaves tipList untouched.
		if (itemBean.errCode.equals("0")) {
			// Clearing before the emptiness check means an empty success reply empties the list
			// and shows the "no articles" placeholder.
			tipList.clear();
			if (itemBean.data.tipItemList == null
					|| itemBean.data.tipItemList.isEmpty()) {
				lv_item_news.setVisibility(View.GONE);
				not_hava_data.setVisibility(View.VISIBLE);
				not_have_data_img
						.setBackgroundResource(R.drawable.not_have_data);
				not_have_data_tv.setText("本专题暂无文章，欢迎来稿...");
			} else {
				not_hava_data.setVisibility(View.GONE);
				lv_item_news.setVisibility(View.VISIBLE);
				tipList.addAll(itemBean.data.tipItemList);
				if (isLogin) {
					// Only logged-in sessions write the cache, keyed by subscribe and userId,
					// which is what initData reads back on the next start.
					CacheUtil.getHotTipsCache(subscribe, userId).write(tipList);
				}
				// 加载头条新闻
				View rollViewPager = new RecyleViewPager(context, dotList);
				top_news_viewpager.removeAllViews();
				top_news_viewpager.addView(rollViewPager);
				// 设置新闻列表数据
				if (myAdapter == null) {
					myAdapter = new TipListAdapter(context, tipList);
					lv_item_news.setAdapter(myAdapter);
				} else {
					myAdapter.notifyDataSetChanged();
				}
				lv_item_news.onRefreshFinish();
				lv_item_news.setVisibility(View.VISIBLE);
				not_hava_data.setVisibility(View.GONE);
			}
		} else {
			// Failed replies only end the refresh; the previous tips stay shown.
			lv_item_news.onRefreshFinish();
		}
	}

	/**
	 * 初始化标志点
	 */
	private void initDot() {
		dots_ll.removeAllViews(); // 清除所有的点
		if (dotList == null) {
			dotList = new ArrayList<View>();
		}
		dotList.clear();
		// Builds four dots, with the first shown as focused; each is 10x10 px with 8 px of margin
		// on the left and right.
		for (int i = 0; i < 4; i++) {
			View view = new View(context);
			if (i == 0) {
				view.setBackgroundResource(R.drawable.dot_focus);

			} else {
				view.setBackgroundResource(R.drawable.dot_normal);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
			layoutParams.setMargins(8, 0, 8, 0);

			dots_ll.addView(view, layoutParams);
			dotList.add(view);
		}
	}
}
