/*
 * Shows the signed-in user's favorite tips in a pull-to-refresh list. With a network it loads the
 * first page from the server; without one it falls back to this user's favorite cache. Paging is
 * driven by the nextCursor string: requestMyFavorite resets it to "+0" and replaces the list,
 * while requestMoreMyFavorite sends the stored cursor and appends. The network callbacks clear and
 * refill tipList in place, so the list object bound to the adapter stays the same. The title bar
 * toggles an edit mode whose is_checked flag is pushed into the adapter. Leaving that mode through
 * the delete button asks the server to remove items and then reloads page one.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.TipListByTypeAdapter;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.http.TipAPI;
import com.cynorex.dailytip.responsebean.TiplistByTypeResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.CacheSPUtil;
import com.cynorex.dailytip.utils.CacheUtil;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Tip;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的收藏
 * 
 */
public class MyFavoriteActivity extends BaseActivity implements XListView.IXListViewListener {

	private Handler mHandler;
	private XListView mListView;
	private ProgressBar pb_isloading;
	private LinearLayout ll_isloaded;
	private TiplistByTypeResponse itemBean;
	private TipListByTypeAdapter mAdapter1;
	private List<Tip> tipList = new ArrayList<Tip>();
	private String userId;
	/**
	 * Page size sent with every favorite request; both the first-page load and load-more ask for
	 * 10 items.
	 */
	private int shu = 10;
	public final static String tag = "MyFavoriteActivity";
	private LinearLayout not_hava_data;
	private ImageView not_hava_data_img;
	private TextView my_center_title_text, my_center_title_cancel_left;
	private Button my_center_title_btn_left;
	/**
	 * Edit-mode flag handed to the adapter: empty before the first toggle, "yes" while editing,
	 * and "no" once editing ends through cancel or delete.
	 */
	private String is_checked = "";
	private TextView not_hava_data_tv, my_center_title_btn_right;
	//通过这个nextCursor字段来进行分页，首次请求时为"+0"
	private String nextCursor = "+0"; 
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_my_favorite);

	}

	@Override
	public void dealLogicBeforeInitView() {
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
		// userId keys both the favorite cache and the learned cache used below; it is null when no
		// id was stored.
		userId = ConfigSPUtil.getStringData("userId", null);

	}

	@Override
	public void initView() {

		my_center_title_text = (TextView) findViewById(R.id.my_center_title_text);
		my_center_title_btn_left = (Button) findViewById(R.id.my_center_title_btn_left);
		my_center_title_btn_right = (TextView) findViewById(R.id.my_center_title_btn_right);
		my_center_title_cancel_left = (TextView)findViewById(R.id.my_center_title_cancel_left);

		mListView = (XListView) findViewById(R.id.techan_xListView);
		pb_isloading = (ProgressBar) findViewById(R.id.pb_isloading);
		ll_isloaded = (LinearLayout) findViewById(R.id.ll_isloaded);
		not_hava_data = (LinearLayout) findViewById(R.id.item_not_hava_data);
		not_hava_data_img = (ImageView) findViewById(R.id.item_not_have_data_img);
		not_hava_data_tv = (TextView) findViewById(R.id.item_not_have_data_tv);

		ll_isloaded.setVisibility(View.INVISIBLE);
		my_center_title_btn_right.setVisibility(View.VISIBLE);
		my_center_title_text.setText("我的收藏");
		my_center_title_btn_right.setText("编辑");

	}

	@Override
	public void initEventListener() {
		my_center_title_btn_left.setOnClickListener(this);
		my_center_title_btn_right.setOnClickListener(this);
		my_center_title_cancel_left.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// With no network the list comes straight from this user's favorite cache, and an
		// empty-state panel replaces the list when that cache is null or empty.
		if (AppUtils.isNetWork(getApplicationContext())) {
			requestMyFavorite(shu);
		} else {
			tipList = CacheUtil.getFavoriteCache(userId).read(); 
			if (tipList == null || tipList.isEmpty()) {
				not_hava_data.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				not_hava_data_img.setImageResource(R.drawable.not_have_data);
				not_hava_data_tv.setText("您没有收藏记录,去收藏几篇好文吧！");
			} 
			if (mAdapter1 == null) {
				mAdapter1 = new TipListByTypeAdapter(MyFavoriteActivity.this,
						tipList, is_checked);
				mListView.setAdapter(mAdapter1);

			} else {
				mAdapter1.notifyDataSetChanged();
			}
			showToast(R.string.not_have_network);
		}
		
		// Load-more is enabled up front; onLoadMore itself decides from nextCursor whether another
		// page exists.
		mListView.setPullLoadEnable(true);
		mListView.setAdapter(mAdapter1);
		mListView.setXListViewListener(this);
		
		// onRefresh and onLoadMore use this handler to delay their work by 2000 ms, so it must
		// exist before the user can pull the list.
		mHandler = new Handler();
		
		//该监听器并不包括listView中列表第一行的位置，这是XListView中自己添加的header,它居然占了第一行哦
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the XListView header, so valid rows run from 1 to tipList.size()
				// and map to index position-1. For example, with 3 tips, positions 1..3 hit
				// indices 0..2 and any other position is ignored.
				if (tipList == null || position < 1 || position > tipList.size()) {
					return;
				}
				// Read tips are tracked in shared preferences as a comma-separated id string. A
				// first click appends "id," and colors the title black; a later click turns it
				// gray.
				String favorate_read_ids = CacheSPUtil.getStringData(getApplicationContext(), "favorate_read_ids", "");
				
				//position有可能为0，即header的位置
				if(!favorate_read_ids.contains(tipList.get(position-1).getId()+"")) {
					favorate_read_ids = favorate_read_ids + tipList.get(position-1).getId() + "," ;
					CacheSPUtil.saveStringData(getApplicationContext(), "favorate_read_ids", favorate_read_ids);
					((TextView) view.findViewById(R.id.tv_title)).setTextColor(Color.BLACK);
				}else {
					changeReadState(view);
				}
				
				//提前设置好点击后tip的状态
				List<Tip> all_tips = CacheUtil.getLearnedCache(userId).read();
				if (all_tips == null) {
					all_tips = new ArrayList<Tip>();
				}
				Tip tip = tipList.get(position - 1);
					for (Tip tip2 : all_tips) {
						if(tip2.getId() == tip.getId()) {
							tip.setFlagRead(1);
							break;
						}else {
							tip.setFlagRead(0);
						}
					}
				
				// The whole Tip is passed as the "tip" extra, so Tip must be a type an Intent can
				// carry.
				Intent it = new Intent(getApplicationContext(),
						BasicMessageActivity.class);
				it.putExtra("tip", tip);
				startActivity(it);
			}
		});
	}
	
	private void changeReadState(View  view) {
		TextView  textView = (TextView)view.findViewById(R.id.tv_title);
		textView.setTextColor(Color.GRAY);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.my_center_title_btn_left:
			finish();
			break;
		// Cancel leaves edit mode without deleting: the back button reappears, the right button
		// returns to its edit label, and the adapter is given "no".
		case R.id.my_center_title_cancel_left:
			is_checked = "no";
			my_center_title_btn_left.setVisibility(View.VISIBLE);
			my_center_title_cancel_left.setVisibility(View.INVISIBLE);
			my_center_title_btn_right.setText("编辑");
			my_center_title_btn_right.setTextColor(getResources().getColor(R.color.white));
			if(mAdapter1 != null) {
				mAdapter1.setIsChecked(is_checked);
			}
			break;
		case R.id.my_center_title_btn_right:
			// The right button alternates by its label. From the edit label it enters edit mode
			// with a red delete label and "yes". From the delete label it leaves edit mode and,
			// when a network is available, sends the deletion.
			my_center_title_btn_left.setVisibility(View.GONE);
			my_center_title_cancel_left.setVisibility(View.VISIBLE);
			if (my_center_title_btn_right.getText().equals("编辑")) {
				my_center_title_btn_right.setText("删除");
				my_center_title_btn_right.setTextColor(Color.parseColor("#FF0000"));
				is_checked = "yes";
	
			}else if(my_center_title_btn_right.getText().equals("删除")) {
				my_center_title_btn_right.setText("编辑");
				my_center_title_btn_right.setTextColor(getResources().getColor(R.color.white));
				is_checked = "no";
				if (AppUtils.isNetWork(getApplicationContext())) {
					requetDeleteFavorite();
					System.out.println("点击了删除。。。。。。");
				}else {
					showToast(R.string.not_have_network);
				}
			}
			
			// The adapter receives the new mode after either branch, keeping it in step with the
			// title bar.
			if (mAdapter1 != null) {
				mAdapter1.setIsChecked(is_checked);
			}
			
			break;
		default:
			break;
		}

	}

	/**
	 * The deletion request is built from the adapter passed to TipAPI. On success the first page
	 * is reloaded; on failure only the response is logged and the list stays as it was.
	 */
	private void requetDeleteFavorite() {
		if(mAdapter1 != null) {
			TipAPI mTipAPI = new TipAPI(this);
			mTipAPI.deleteMyFavorite(mAdapter1, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String result = new String(responseBody);
					Log.e(tag, "========请求删除我的收藏，返回的结果=========="+result);
					requestMyFavorite(shu);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					String result = responseBody == null ? "" : new String(responseBody);
					Log.e(tag, "========请求删除我的收藏，返回的结果=========="+result);
				}
				
			});
		}
		
	}

	/**
	 * Always restarts from the "+0" cursor, so the initial load, pull-to-refresh and the reload
	 * after deletion all replace page one rather than append to it.
	 */
	private void requestMyFavorite(int count) {
		nextCursor = "+0";
		TipAPI mTipAPI = new TipAPI(this);
		mTipAPI.getMyFavorite(nextCursor, count,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						Log.e(tag, "请求“我的收藏”得到数据为：" + result);
						processFavoriteData(result);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// On failure the spinner is hidden and the cached favorites are shown if
						// there are any; a missing or empty cache leaves the current list
						// untouched.
						pb_isloading.setVisibility(View.GONE);
						ll_isloaded.setVisibility(View.VISIBLE);
						showToast("加载失败，请稍后重试");
						List<Tip> cached = CacheUtil.getFavoriteCache(userId).read();
						if (cached != null && !cached.isEmpty()) {
							tipList.clear();
							tipList.addAll(cached);
							if (mAdapter1 == null) {
								mAdapter1 = new TipListByTypeAdapter(
										MyFavoriteActivity.this, tipList, is_checked);
								mListView.setAdapter(mAdapter1);
							} else {
								mAdapter1.refresh(tipList);
							}
						}
					}
				});

	}

	/**
	 * Uses the cursor stored by the previous response without resetting it; results are appended
	 * by processMoreFavoriteData, and failures are only logged.
	 */
	private void requestMoreMyFavorite(int count) {
		TipAPI mTipAPI = new TipAPI(this);
		mTipAPI.getMyFavorite(nextCursor, count,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						Log.e(tag, "请求更多“我的收藏”得到数据为：" + result);
						processMoreFavoriteData(result);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						String result = responseBody == null ? "" : new String(responseBody);
						Log.e(tag, "请求更多“我的收藏”得到数据为：" + result);
					}

				});
	}

	// 处理获取收藏文章列表第一次访问数据返回结果
	private void processFavoriteData(String result) {
		TiplistByTypeResponse itemBean = GsonUtil.jsonToBean(result,
				TiplistByTypeResponse.class);
		// Only errCode "0" is handled; any other code leaves the views, list and cursor unchanged.
		if (itemBean.errCode.equals("0")) {
			pb_isloading.setVisibility(View.GONE);
			ll_isloaded.setVisibility(View.VISIBLE);
			// The cursor from this page is kept for the next load-more call.
			nextCursor = itemBean.nextCursor;
			Log.e(tag, "请求“我的收藏”得到的下一页游标为：" + itemBean.nextCursor);
			// Cleared before refilling so a refresh replaces entries instead of duplicating them,
			// while the same list object stays bound to the adapter.
			tipList.clear();
			
			if (itemBean.data.tipItemList != null && !itemBean.data.tipItemList.isEmpty()) {
				/*
				 * 写缓存，记录tips信息，参数tipList在adapter中用到。
				 */
				tipList.addAll(itemBean.data.tipItemList);
				CacheUtil.getFavoriteCache(userId).write(tipList);// 保存收藏文章
				if (mAdapter1 == null) {
					mAdapter1 = new TipListByTypeAdapter(
							MyFavoriteActivity.this, tipList,is_checked);
					mListView.setAdapter(mAdapter1);

				} else {
					mAdapter1.refresh(tipList);
				}
			} else {
				// An empty page still writes the now-empty list to the cache, so the offline path
				// later shows the empty-state panel as well.
				CacheUtil.getFavoriteCache(userId).write(tipList);// 保存收藏文章
				not_hava_data.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				not_hava_data_img.setImageResource(R.drawable.not_have_data);
				not_hava_data_tv.setText("您没有收藏记录,去收藏几篇好文吧！");
			}
		}
	}

	// 处理获取收藏文章列表更多访问数据返回结果
	private void processMoreFavoriteData(String result) {
		itemBean = GsonUtil
				.jsonToBean(result, TiplistByTypeResponse.class);
		// Unlike the first-page handler, this one does not clear tipList: new tips are appended
		// after the existing ones, and the adapter is refreshed with the combined list.
		if (itemBean.errCode.equals("0")) {
			nextCursor = itemBean.nextCursor;
			Log.e(tag, "请求更多“我的收藏”得到的下一页游标为：" + nextCursor);
				if (itemBean.data.tipItemList != null && !itemBean.data.tipItemList.isEmpty()) {
				tipList.addAll(itemBean.data.tipItemList);
				// Only the newly received page is written to the favorite cache here.
				CacheUtil.getFavoriteCache(userId).write(itemBean.data.tipItemList);// 保存收藏文章
				mAdapter1.refresh(tipList);
			}
		}
	}

	/**
	 * Ends the XListView header and footer animations and stamps the refresh time. Callers run it
	 * right after sending a request, not when the response arrives.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime();
	}

	@Override
	public void onRefresh() {

		// After a 2000 ms delay, the first page is reloaded from cursor "+0".
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestMyFavorite(shu);
				onLoad();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A null, "0" or empty cursor means there is no further page, so only a toast is
				// shown. For example, once a page returns "0", each further pull-up just ends the
				// footer animation.
				if (nextCursor == null || "0".equals(nextCursor)|| "".equals(nextCursor)) {// 表示没有更多记录
					showToast("没有更多了...");
					onLoad();
				} else {
					requestMoreMyFavorite(shu);
					onLoad();
				}
			}
		}, 2000);
	}
	
	/**
	 * 重写onKeyDown()方法，捕获返回键的监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key finishes the activity, and held-key repeats are
		// ignored. Returning false reports the key as not handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}

		return false;
	}

}
