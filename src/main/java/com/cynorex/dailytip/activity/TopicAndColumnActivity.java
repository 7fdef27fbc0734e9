/*
 * Shows two switchable lists of subscription items, topics and columns, in one GridView, filling
 * each from a local cache when logged in and otherwise from the server. A pull-down refresh
 * re-fetches the visible list, while a pull-up loads the next page of columns but for topics only
 * reports that there is nothing more. Each successful fetch sets every item's subStatus to 1 or 2,
 * replaces the cached rows and rebinds the grid's adapter. The static CURRENT_PAGE flag, set by
 * the two tab buttons, decides which list the refresh callbacks, item clicks and the
 * "refreshTopicOrColumn" broadcast act on.
 */
package com.cynorex.dailytip.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.ColumnAdapter;
import com.cynorex.dailytip.adapter.TopicAdapter;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.db.util.ColumnCache;
import com.cynorex.dailytip.framework.db.util.TopicCache;
import com.cynorex.dailytip.framework.http.ColumnAPI;
import com.cynorex.dailytip.framework.http.TopicAPI;
import com.cynorex.dailytip.responsebean.ColumnResponse;
import com.cynorex.dailytip.responsebean.TopicResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.cynorex.dailytip.wedget.progressdialog.SVProgressHUD;
import com.cynorex.dailytip.wedget.pullableview.PullToRefreshLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Column;
import de.greenrobot.daoexample.Topic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

public class TopicAndColumnActivity extends BaseActivity {

	private static final String TAG = TopicAndColumnActivity.class
			.getSimpleName();

	private RefreshTopicOrColumnReceiver br; // 刷新专栏或专题页面的接收者

	private static final int TOPIC_PAGE = 1; // 专题页面
	private static final int COLUMN_PAGE = 2; // 专栏页面
	/**
	 * Static, so every instance of this activity shares it; setContentLayout resets it to
	 * TOPIC_PAGE each time one is created.
	 */
	private static int CURRENT_PAGE; // 当前页面
	/**
	 * The page number the server last reported for columns. requestColumns resets it to 1 and
	 * requestMoreColumns asks for currentPage + 1, then stores the returned page. For example,
	 * after a first load it is 1, the next pull-up asks for 2, and if the response reports page 2
	 * the following pull-up asks for 3.
	 */
	private int currentPage = 1; // 当前加载的页面页码

	private PullToRefreshLayout pullToRefreshLayout; // 下拉刷新控件
	private Button title_btn_left; // 退出按钮
	private Button bt_topic; // 专题按钮
	private Button bt_column; // 专栏按钮
	private GridView gridView; // 列表控件

	private ColumnAdapter columnAdapter; // 专栏适配器
	private List<Column> columnList = new ArrayList<Column>(); // 专栏列表

	private TopicAdapter topicAdapter; // 专题适配器
	private List<Topic> topicList = new ArrayList<Topic>(); // 专题列表
	
	private Subscribe currentChannel; // 当前的订阅频道

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_temp_topic_or_column);
		pullToRefreshLayout = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		// The topic tab starts selected, matching the button backgrounds initView sets.
		CURRENT_PAGE = TOPIC_PAGE;
		
		// 设置刷新监听器
		pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				switch (CURRENT_PAGE) {
				case TOPIC_PAGE:
					if (AppUtils.isNetWork(getApplicationContext())) {
						requestAllTopic(isLogin, pullToRefreshLayout);
					} else {
						showToast(R.string.not_have_network);
						// Failure paths pass 1 and success paths pass View.LAYOUT_DIRECTION_LTR,
						// which is 0, so the layout gets a different code for each outcome.
						pullToRefreshLayout.refreshFinish(1);
					}
					break;
				case COLUMN_PAGE:
					if (AppUtils.isNetWork(getApplicationContext())) {
						requestColumns(isLogin, pullToRefreshLayout);
					} else {
						showToast(R.string.not_have_network);
						pullToRefreshLayout.refreshFinish(1);
					}
					break;
				}
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				switch (CURRENT_PAGE) {
				case TOPIC_PAGE:
					// 设置一秒后把PullToRefreshLayout隐藏
					new Handler() {

						@Override
						public void handleMessage(Message msg) {
							showToast("没有更多了...");
							// 通知控件加载完毕
							pullToRefreshLayout.loadmoreFinish(View.LAYOUT_DIRECTION_LTR);
						}

					}.sendEmptyMessageDelayed(0, 1000);
					break;
				case COLUMN_PAGE:
					if (AppUtils.isNetWork(getApplicationContext())) {
						requestMoreColumns(isLogin, pullToRefreshLayout);
					} else {
						showToast(R.string.not_have_network);
						pullToRefreshLayout.loadmoreFinish(1);
					}
					break;
				}
			}
		});
		
		gridView = (GridView) findViewById(R.id.content_view);
	}

	@Override
	public void dealLogicBeforeInitView() {
		currentChannel = (Subscribe) getIntent().getSerializableExtra("currentChannel");
		// Read once here and then used for three things: the cache check, the flag sent with each
		// request, and the gate on opening detail pages.
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
		Log.d(TAG, "isLogin::::" + isLogin);
		// Registered before any view work. onDestroy unregisters it.
		registerBoradcastReceiver();
	}

	@Override
	public void initView() {
		title_btn_left = (Button) findViewById(R.id.title_btn_left);
		bt_topic = (Button) findViewById(R.id.bt_topic);
		bt_column = (Button) findViewById(R.id.bt_column);
		bt_column.setBackgroundResource(R.drawable.column1);
		bt_topic.setBackgroundResource(R.drawable.topic2);
	}

	@Override
	public void dealLogicAfterInitView() {
		// 初始化专题列表
		initTopicGridView();
		// 下拉刷新视图自动刷新
		pullToRefreshLayout.autoRefresh();
		// 设置gridView不显示选中背景
		gridView.setSelector(new ColorDrawable(0));
		// 设置gridView的每一项监听器
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (CURRENT_PAGE) {
				case TOPIC_PAGE: // 访问专题详情页面
					if (isLogin) {
						// Takes the adapter from the parent rather than the field, so it reads the
						// list the grid is actually showing.
						TopicAdapter topicAdapter = (TopicAdapter) parent.getAdapter(); 					  
						Topic topicBasic = topicAdapter.getItem(position);
						Bundle bundle = new Bundle();
						bundle.putSerializable("topic", topicBasic);
						AppUtils.doIntent(TopicAndColumnActivity.this, TopicBasicMessageActivity.class, bundle);
					} else {
						showLoginRemind();
					}
					break;
				case COLUMN_PAGE: // 访问专栏详情页面
					// After switching to the column tab without usable cache, the grid keeps the
					// TopicAdapter until the column request succeeds. Clicks in that gap are
					// ignored instead of being cast to the wrong adapter.
					if (!(parent.getAdapter() instanceof ColumnAdapter)) {
						break;
					}
					if (isLogin) {
						ColumnAdapter columnAdapter = (ColumnAdapter) parent.getAdapter();
						Column topicBasic = columnAdapter.getItem(position);
						Bundle bundle = new Bundle();
						bundle.putSerializable("column", topicBasic);
						AppUtils.doIntent(TopicAndColumnActivity.this, ColumnBasicMessageActivity.class, bundle);
					} else {
						showLoginRemind();
					}
					break;
				}
			}
		});
	}
	
	/**
	 * 初始化专题GridView
	 */
	private void initTopicGridView() {
		// The cache is used only when logged in and non-empty. Otherwise a null layout is passed,
		// so requestAllTopic shows the modal HUD instead of relying on the pull header.
		topicList = TopicCache.getAllChildrenTopics(this);
		if (isLogin && topicList != null && !topicList.isEmpty()) {
			if (topicAdapter == null) {
				topicAdapter = new TopicAdapter(this, gridView);
				topicAdapter.refresh(topicList);
			} else {
				topicAdapter.refresh(topicList);
			}
			gridView.setAdapter(topicAdapter);
		} else {
			requestAllTopic(isLogin, null);
		}
	}
	
	/**
	 * 初始化专栏列表GridView
	 */
	private void initColumnGridView() {
		columnList = ColumnCache.getAllColumns(this);
		// Cached columns are shown in the reverse of the order the cache returns them. Lists built
		// from a network response keep the server's order.
		Collections.reverse(columnList);
		if (isLogin && columnList != null && !columnList.isEmpty()) {
			if (columnAdapter == null) {
				columnAdapter = new ColumnAdapter(this, gridView);
				columnAdapter.refresh(columnList);
			} else {
				columnAdapter.refresh(columnList);
			}
			gridView.setAdapter(columnAdapter);
		} else {
			requestColumns(isLogin, null);
		}
	}
	
	/**
	 * 请求所有的专题
	 * @param isLogin
	 * @param pullToRefreshLayout
	 */
	private void requestAllTopic(final boolean isLogin, final PullToRefreshLayout pullToRefreshLayout) {
		// A null layout means the call came from tab setup or the broadcast rather than a pull
		// gesture. The HUD then stands in for the refresh header, and both callbacks dismiss it.
		if (pullToRefreshLayout == null) {
			SVProgressHUD.show(this);
		}
		TopicAPI topicAPI = new TopicAPI(this);
		topicAPI.getAllLeafTopics(isLogin,
				new AsyncHttpResponseHandler(){

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (pullToRefreshLayout == null) {
							SVProgressHUD.dismiss(TopicAndColumnActivity.this);
						} else {
							// 设置1秒后完成刷新
							new Handler() {

								@Override
								public void handleMessage(Message msg) {
									pullToRefreshLayout.refreshFinish(View.LAYOUT_DIRECTION_LTR);
								}

							}.sendEmptyMessageDelayed(0, 1000);
						}
						String result = new String(responseBody);
						Log.d(TAG, "====requestAllTopic===" + result);
						TopicResponse topicBean = GsonUtil.jsonToBean(result,
								TopicResponse.class);
						// Only errCode "0" counts as success. Any other code shows a toast and
						// leaves topicList, the cache and the adapter untouched.
						if (topicBean.errCode.equals("0")) {
							topicList.clear();
							for (int i = 0; i < topicBean.data.length; i++) {
								Topic topic = topicBean.data[i];
								// A null or 1 subStatus becomes 1 and anything else becomes 2. For
								// example, a server value of 0 or 3 is stored as 2.
								if (topic.getSubStatus() == null
										|| topic.getSubStatus() == 1) {
									topic.setSubStatus(1);
								} else {
									topic.setSubStatus(2);
								}
								topicList.add(topic);
							}
							// 更新本地的专题数据
							TopicCache.deleteAll(TopicAndColumnActivity.this);
							TopicCache.saveTopics(TopicAndColumnActivity.this,
									topicList);
							if (topicAdapter == null) {
								topicAdapter = new TopicAdapter(
										TopicAndColumnActivity.this, gridView);
								topicAdapter.refresh(topicList);
							} else {
								topicAdapter.refresh(topicList);
							}
							// Rebinding here puts the topic adapter on the grid, and this also
							// replaces a ColumnAdapter if one was set.
							gridView.setAdapter(topicAdapter);
						} else {
							showToast(R.string.request_data_failed);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						showToast(R.string.not_have_network);
						if (pullToRefreshLayout == null) {
							SVProgressHUD.dismiss(TopicAndColumnActivity.this);
						} else {
							// 设置1秒后完成刷新
							new Handler() {

								@Override
								public void handleMessage(Message msg) {
									pullToRefreshLayout.refreshFinish(1);
								}

							}.sendEmptyMessageDelayed(0, 1000);
						}
					}
			
				});
	}
	
	/**
	 * 拉取第一页的专栏数据
	 * @param isLogin
	 * @param pullToRefreshLayout
	 */
	private void requestColumns(final boolean isLogin, final PullToRefreshLayout pullToRefreshLayout) {
		if (pullToRefreshLayout == null) {
			SVProgressHUD.show(this);
		}
		ColumnAPI columnAPI = new ColumnAPI(this);
		// 每次拉取第一页的专栏数据时，将当前页面置为第一页
		currentPage = 1;
		columnAPI.getAllColumn(currentPage, isLogin, 12, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				if (pullToRefreshLayout == null) {
					SVProgressHUD.dismiss(TopicAndColumnActivity.this);
				} else {
					// 设置1秒后完成刷新
					new Handler() {

						@Override
						public void handleMessage(Message msg) {
							pullToRefreshLayout.refreshFinish(View.LAYOUT_DIRECTION_LTR);
						}

					}.sendEmptyMessageDelayed(0, 1000);
				}
				String result = new String(responseBody);
				Log.d(TAG, "获取第一页专栏的结果为：" + result);
				ColumnResponse columnBean = GsonUtil.jsonToBean(
						result, ColumnResponse.class);
				if (columnBean.errCode.equals("0")) {
					// Stores the page the server reports rather than assuming 1.
					currentPage = columnBean.data.page;
					columnList.clear();
					for (int i = 0; i < columnBean.data.columnList
							.size(); i++) {
						Column column = columnBean.data.columnList
								.get(i);
						if (column.getSubStatus() == null
								|| column.getSubStatus() == 1) {
							column.setSubStatus(1);
						} else {
							column.setSubStatus(2);
						}
						columnList.add(column);
					}
					// Replaces the cached columns with this first page only, dropping any extra
					// pages cached earlier.
					ColumnCache.deleteAll(TopicAndColumnActivity.this);
					ColumnCache.saveColumns(
							TopicAndColumnActivity.this, columnList);
					if (columnAdapter == null) {
						columnAdapter = new ColumnAdapter(
								TopicAndColumnActivity.this,
								gridView);
						columnAdapter.refresh(columnList);
					} else {
						columnAdapter.refresh(columnList);
					}
					gridView.setAdapter(columnAdapter);
				} else {
					showToast(R.string.request_data_failed);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				showToast(R.string.not_have_network);
				if (pullToRefreshLayout == null) {
					SVProgressHUD.dismiss(TopicAndColumnActivity.this);
				} else {
					// 设置1秒后完成刷新
					new Handler() {

						@Override
						public void handleMessage(Message msg) {
							pullToRefreshLayout.refreshFinish(1);
						}

					}.sendEmptyMessageDelayed(0, 1000);
				}
			}
			
		});
	}
	
	/**
	 * 拉取更多的专栏数据
	 * @param isLogin
	 * @param pullToRefreshLayout
	 */
	private void requestMoreColumns(final boolean isLogin, final PullToRefreshLayout pullToRefreshLayout) {
		// Only the pull-up path calls this, so pullToRefreshLayout is never null here and no HUD
		// is shown.
		ColumnAPI columnAPI = new ColumnAPI(this);
		columnAPI.getAllColumn(currentPage + 1, isLogin, 12, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String result = new String(responseBody);
				Log.d(TAG, "获取更多专栏的结果为：" + result);
				ColumnResponse columnBean = GsonUtil.jsonToBean(
						result, ColumnResponse.class);
				if (columnBean.errCode.equals("0")) {
					// The footer closes one second later on errCode "0"; on other errors it closes
					// at once after the toast.
					new Handler() {

						@Override
						public void handleMessage(Message msg) {
							pullToRefreshLayout.loadmoreFinish(View.LAYOUT_DIRECTION_LTR);
						}

					}.sendEmptyMessageDelayed(0, 1000);
					// Stored even when the page is empty. If the server returns page 3 with no
					// columns, the next pull-up asks for page 4.
					currentPage = columnBean.data.page;
					if (columnBean.data.columnList.size() <= 0) {
						showToast("没有更多了...");
					}
					for (int i = 0; i < columnBean.data.columnList
							.size(); i++) {
						Column column = columnBean.data.columnList
								.get(i);
						if (column.getSubStatus() == null
								|| column.getSubStatus() == 1) {
							column.setSubStatus(1);
						} else {
							column.setSubStatus(2);
						}
						// New columns are appended, so columnList keeps growing across pull-ups.
						// The full accumulated list is then rewritten to the cache.
						columnList.add(column);
					}
					ColumnCache.deleteAll(TopicAndColumnActivity.this);
					ColumnCache.saveColumns(
							TopicAndColumnActivity.this, columnList);
					// Creates columnAdapter here if no earlier first-page load has made one.
					if (columnAdapter == null) {
						columnAdapter = new ColumnAdapter(TopicAndColumnActivity.this, gridView);
						// The adapter is attached to the grid only when it is first created. An
						// existing adapter is refreshed in place.
						gridView.setAdapter(columnAdapter);
					}
					columnAdapter.refresh(columnList);
				} else {
					showToast(R.string.request_data_failed);
					pullToRefreshLayout.loadmoreFinish(1);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				showToast(R.string.not_have_network);
				new Handler() {

					@Override
					public void handleMessage(Message msg) {
						// A network failure closes the footer after one second, the same delay as
						// a successful load.
						pullToRefreshLayout.loadmoreFinish(1);
					}

				}.sendEmptyMessageDelayed(0, 1000);
			}
			
		});
	}

	@Override
	public void initEventListener() {
		// The activity itself is the click listener for all three buttons.
		title_btn_left.setOnClickListener(this);
		bt_topic.setOnClickListener(this);
		bt_column.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.bt_topic: // 专题按钮被点击
			// Each tab press sets the flag, swaps which button shows the selected drawable, and
			// reloads that tab's grid from cache or network.
			CURRENT_PAGE = TOPIC_PAGE;
			bt_column.setBackgroundResource(R.drawable.column1);
			bt_topic.setBackgroundResource(R.drawable.topic2);
			initTopicGridView();
			break;
		case R.id.bt_column: // 专栏按钮被点击
			CURRENT_PAGE = COLUMN_PAGE;
			bt_column.setBackgroundResource(R.drawable.column2);
			bt_topic.setBackgroundResource(R.drawable.topic1);
			initColumnGridView();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration done in dealLogicBeforeInitView.
		unregisterReceiver(br);
	}
	
	private void showLoginRemind() {
		AlertView loginAlert = AppUtils.createAlertDialog(this, "提示",
				"您还没有登录，暂时不能使用本功能，现在登录？",
				new String[] { "确定" }, new OnItemClickListener(){

					@Override
					public void onItemClick(Object param, int which) {
						// An index of -1 is ignored. Any other index opens the login screen and
						// finishes this activity.
						if (which != -1) {
							AppUtils.doIntent(TopicAndColumnActivity.this, LoginActivity_.class, null);
							finish();
						}
					}
			
				});
		loginAlert.setCancelable(true);
		loginAlert.show();
	}

	/**
	 * 注册刷新专栏或专题页面的广播
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("refreshTopicOrColumn");
		// Priority only affects ordered broadcasts, where a high value lets this receiver run
		// early.
		myIntentFilter.setPriority(1000);
		// 注册广播
		br = new RefreshTopicOrColumnReceiver();
		this.registerReceiver(br, myIntentFilter);
	}

	/**
	 * An inner class, so it can read CURRENT_PAGE and call the outer activity's grid-loading
	 * methods.
	 */
	class RefreshTopicOrColumnReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& intent.getAction().equals("refreshTopicOrColumn")) {
				Log.d(TAG, "接受到了刷新订阅页面的广播");
				// Reloads only the tab currently shown. That goes through the cache when logged in
				// and otherwise through a HUD-backed request.
				switch (CURRENT_PAGE) {
				case TOPIC_PAGE:
					initTopicGridView();
					break;
				case COLUMN_PAGE:
					initColumnGridView();
					break;
				}
			}
		}

	}

}
