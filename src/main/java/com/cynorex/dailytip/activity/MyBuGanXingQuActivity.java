/*
 * Shows the user's list of tips marked as uninterested. It loads them from the server in pages of
 * ten, or from a per-user cache when there is no network. Server responses are parsed into
 * TiplistByTypeResponse, copied into tipList, written back to the cache and handed to the adapter.
 * nextCursor carries the paging position from one request to the next: the first-page request
 * resets it and load-more requests reuse it. The right title button toggles an edit mode through
 * is_checked. Leaving edit mode sends the adapter to the server to restore items.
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
import com.cynorex.dailytip.entity.UserInfo;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.http.TipAPI;
import com.cynorex.dailytip.responsebean.TiplistByTypeResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.CacheSPUtil;
import com.cynorex.dailytip.utils.CacheUtil;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.view.XListView;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Tip;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The base class drives setup through setContentLayout, dealLogicBeforeInitView, initView,
 * initEventListener and dealLogicAfterInitView. XListView calls back into onRefresh and
 * onLoadMore.
 */
public class MyBuGanXingQuActivity extends BaseActivity implements XListView.IXListViewListener{
	protected static final String tag = "MyBuGanXingQuActivity";
	private TextView my_center_title_text;
	private TextView my_center_title_btn_right;
	private Button my_center_title_btn_left;
	private TextView my_center_title_cancel_left;
	private XListView mListView;
	private ProgressBar pb_isloading;
	private LinearLayout ll_isloaded;
	private LinearLayout not_hava_data;
	private ImageView not_hava_data_img;
	private TextView not_hava_data_tv;
	private Handler mHandler;
	private TipListByTypeAdapter mAdapter1;
	
	/**
	 * Paging cursor from the last successful response. Load-more is allowed only when it is
	 * non-null, non-empty and not "0".
	 */
	private String nextCursor;
	/**
	 * Page size passed to every list request.
	 */
	int shu =10;
	private TiplistByTypeResponse itemBean;
	private List<Tip> tipList = new ArrayList<Tip>();
	private String userId;
	/**
	 * Edit-mode flag shared with the adapter. It is empty until the first title-button press,
	 * "yes" while editing and "no" afterwards.
	 */
	private String is_checked = "";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_my_favorite);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The user id keys both the uninterested cache and the learned cache, so it must be read
		// before any cache access.
		userId = ConfigSPUtil.getStringData("userId", null);
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
	}

	@Override
	public void initView() {
		my_center_title_text = (TextView) findViewById(R.id.my_center_title_text);
		my_center_title_btn_left = (Button) findViewById(R.id.my_center_title_btn_left);
		my_center_title_btn_right = (TextView) findViewById(R.id.my_center_title_btn_right);
		my_center_title_cancel_left = (TextView) findViewById(R.id.my_center_title_cancel_left);
		pb_isloading = (ProgressBar) findViewById(R.id.pb_isloading);
		ll_isloaded = (LinearLayout) findViewById(R.id.ll_isloaded);
		not_hava_data = (LinearLayout) findViewById(R.id.item_not_hava_data);
		not_hava_data_img = (ImageView) findViewById(R.id.item_not_have_data_img);
		not_hava_data_tv = (TextView) findViewById(R.id.item_not_have_data_tv);
		// The loaded area stays invisible until a first-page response or failure makes it visible.
		ll_isloaded.setVisibility(View.INVISIBLE);
		my_center_title_btn_right.setVisibility(View.VISIBLE);
		mListView = (XListView) findViewById(R.id.techan_xListView);
	}

	@Override
	public void initEventListener() {
		my_center_title_btn_left.setOnClickListener(this);
		my_center_title_btn_right.setOnClickListener(this);
		my_center_title_cancel_left.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void dealLogicAfterInitView() {
		my_center_title_text.setText("不感兴趣");
		my_center_title_btn_right.setText("编辑");
		if (AppUtils.isNetWork(getApplicationContext())) {
		requestMyUninterested(shu);
		} else {
			// With no network the list comes from the per-user cache. The empty view is shown
			// when the cache holds no items.
			tipList = CacheUtil.getUninterestedCache(userId).read();
			// A missing cache yields null, so an empty list is used and the adapter always has a
			// list to work with.
			if (tipList == null) {
				tipList = new ArrayList<Tip>();
			}
			if (null!=tipList && tipList.size()<=0) {
				mListView.setVisibility(View.GONE);
				not_hava_data.setVisibility(View.VISIBLE);
				not_hava_data_img.setImageResource(R.drawable.not_have_data);
				not_hava_data_tv.setText("您还没有标记记录!");
			}
			if (mAdapter1 == null) {
				mAdapter1 = new TipListByTypeAdapter(this, tipList,is_checked);
				mListView.setAdapter(mAdapter1);
			} else {
				mAdapter1.notifyDataSetChanged();
			}
			
			showToast(R.string.not_have_network);
		}
		
		// This runs for both the online and offline branches. Online, mAdapter1 may still be null
		// here, because the adapter is only created when the first-page response arrives.
		mListView.setPullLoadEnable(true);
		mListView.setAdapter(mAdapter1);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				
				
				//判断点击过那条数据
				String ids = CacheSPUtil.getStringData(getApplicationContext(), "buganxingqu_read_ids", "");
				// Read ids are kept as one comma-separated string and checked with a substring
				// test. For example, with "12," stored, tapping id 5 stores "12,5," and turns the
				// title black; tapping id 12 again turns it gray.
				if(!ids.contains((tipList.get(position-1).getId()+""))){
				// The list position is shifted by one before indexing tipList, so row position 1
				// maps to tipList index 0.
				ids += tipList.get(position-1).getId() + ",";
					//存放id
					CacheSPUtil.saveStringData(getApplicationContext(), "buganxingqu_read_ids", ids);
					TextView title = (TextView) view.findViewById(R.id.tv_title);
					title.setTextColor(Color.BLACK);
				}else{
					changeReadState(view);
				}
				
				
				CacheUtil.getLearnedCache(userId).read();
				final Tip tip2 = tipList.get(position-1);
				//查询用户信息
				UserInfo userInfo = softApplication.getUserInfo();
				// An expired membership blocks reading. The dialog offers sharing instead of
				// opening the detail screen.
				if (userInfo.isVipDead) {
					AlertView vipAlert = AppUtils.createAlertDialog(MyBuGanXingQuActivity.this, "提示", "您的帐号会员资格已到期，"
							+ "无法阅读新文章，分享APP到微博或朋友圈可以续期，现在分享？", new String[] { "分享" },
							new OnItemClickListener() {
								@Override
								public void onItemClick(Object arg0, int arg1) {
									// Any button other than index -1 opens the share screen.
									if (arg1 != -1) {
										AppUtils.doIntent(MyBuGanXingQuActivity.this, ShareActivity.class, null);
									}
								}
							});
					vipAlert.show();
				} else {
					Intent intent = new Intent(getApplicationContext(), TipDetialsActivity.class);
					// The detail screen receives the tip id as a string extra named "id".
					intent.putExtra("id", tip2.getId() + "");
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * 记录某一条temItem -------已阅读
	 * @param view
	 */
	private void changeReadState(View view) {
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		title.setTextColor(Color.GRAY);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.my_center_title_btn_left:
			// Only this branch leaves the screen.
			finish();
			break;
		case R.id.my_center_title_cancel_left:
			// Cancel ends edit mode without sending a restore request.
			is_checked = "no";
			my_center_title_btn_left.setVisibility(View.VISIBLE);
			my_center_title_cancel_left.setVisibility(View.INVISIBLE);
			my_center_title_btn_right.setText("编辑");
			my_center_title_btn_right.setTextColor(getResources().getColor(R.color.white));
			if (mAdapter1 != null) {
			mAdapter1.setIsChecked(is_checked);
			}
		
			break;
		case R.id.my_center_title_btn_right:
			my_center_title_btn_left.setVisibility(View.GONE);
			my_center_title_cancel_left.setVisibility(View.VISIBLE);
			// The button text itself holds the state. The first press switches to edit mode; the
			// second press leaves it and triggers the restore.
			if (my_center_title_btn_right.getText().equals("编辑")) {
				my_center_title_btn_right.setText("恢复");
				my_center_title_btn_right.setTextColor(Color.parseColor("#FF0000"));
				is_checked = "yes";
			} else if (my_center_title_btn_right.getText().equals("恢复")) {
				my_center_title_btn_right.setText("编辑");
				my_center_title_btn_right.setTextColor(getResources().getColor(R.color.white));
				is_checked = "no";
				//调用接口
				if (AppUtils.isNetWork(this)) {
					recoverMyUninterested();
				}else{
					showToast(R.string.not_have_network);
				}
				
				// Only a debug print; no list change happens here.
				System.out.println("点击了删除。。。。。。");
			}
			
			// The adapter is told the new mode after every title-button press, once it exists.
			if (mAdapter1 != null) {
			mAdapter1.setIsChecked(is_checked);
			}
			
			break;
		}
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime();
	}

	/**
	 * 刷新接口
	 */
	@Override
	public void onRefresh() {
		// Both list callbacks wait 2000 ms before acting.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestMyUninterested(shu);
				// onLoad runs right after the request is sent, not when its response arrives.
				onLoad();
			}
		}, 2000);
	}

	/**
	 * 加载更多接口
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The cursor "0" is treated as the end of the data.
				if ((nextCursor != null) && (!nextCursor.equals(""))&& (!nextCursor.equals("0"))) {
					requestMoreMyUninterested(shu);
				} else {
					showToast("没有更多了...");
					onLoad();
				}
			}
		}, 2000);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with a repeat count of zero closes the screen. The method returns false for every
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
//	请求我的不感兴趣数据
	private void requestMyUninterested(int shu) {
		// Every first-page request restarts paging from this fixed cursor. Any later page then
		// uses the cursor the server returns.
		nextCursor = "+0";
		TipAPI mTipAPI = new TipAPI(this);
		mTipAPI.getMyUninterested(nextCursor, shu, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1,byte[] arg2) {
						// The response body is decoded with the platform default charset.
						String result = new String(arg2);
						processMyUninterestedData(result);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,byte[] arg2, Throwable arg3) {
						pb_isloading.setVisibility(View.GONE);
						ll_isloaded.setVisibility(View.VISIBLE);
						showToast("加载失败");
						
					}
				});
	}
	//加载更多数据
		private void requestMoreMyUninterested(int shu) {
			TipAPI mTipAPI = new TipAPI(this);
			mTipAPI.getMyUninterested(nextCursor, shu, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int arg0, Header[] arg1,byte[] arg2) {
							String result = new String(arg2);
							processMoreMyUninterestedData(result);
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,byte[] arg2, Throwable arg3) {
							
						}
					});
		}

	/**
	 * 解析获取到的数据
	 * @param result
	 */
	private void processMyUninterestedData(String result) {
		System.out.println("BuGanXingQu,result--->>"+result);
		itemBean = GsonUtil.jsonToBean(result, TiplistByTypeResponse.class);
		// Only errCode "0" counts as success; any other code shows the failure toast.
		if (itemBean.errCode.equals("0")) {
			pb_isloading.setVisibility(View.GONE);
			ll_isloaded.setVisibility(View.VISIBLE);
			nextCursor = itemBean.nextCursor;
			// A refresh replaces the list rather than appending to it. The adapter shares this
			// same list instance.
			tipList.clear();
			if (itemBean.data.tipItemList !=null && !itemBean.data.tipItemList.isEmpty()) {
				tipList.addAll(itemBean.data.tipItemList);
				// The cache is rewritten with the full current list, so offline mode shows
				// whatever was loaded last.
				CacheUtil.getUninterestedCache(userId).write(tipList);
				if (mAdapter1 == null) {
					mAdapter1 = new TipListByTypeAdapter(this,tipList,is_checked);
					mListView.setAdapter(mAdapter1);
				} else {
					// On an empty result the old items are already cleared, and the empty view
					// replaces the list.
					mAdapter1.refresh(tipList);
				}
			} else {
				mListView.setVisibility(View.GONE);
				not_hava_data.setVisibility(View.VISIBLE);
				not_hava_data_img.setImageResource(R.drawable.not_have_data);
				not_hava_data_tv.setText("您还没有标记记录!");
			}
		} else {
			pb_isloading.setVisibility(View.GONE);
			ll_isloaded.setVisibility(View.VISIBLE);
			showToast("加载失败");
		}
	}
	//加载更多不感兴趣数据
		private void processMoreMyUninterestedData(String result) {
			System.out.println("More BuGanXingQu,result--->>"+result);
			itemBean = GsonUtil.jsonToBean(result, TiplistByTypeResponse.class);
			// On success the cursor advances even when the page holds no items.
			if (itemBean.errCode.equals("0")) {
				nextCursor = itemBean.nextCursor;
				if (itemBean.data.tipItemList !=null &&!itemBean.data.tipItemList.isEmpty()) {
					// Appends to the existing list, then writes the combined list to the cache.
					// For example, 10 cached items plus a page of 10 are saved as 20.
					tipList.addAll(itemBean.data.tipItemList);
					CacheUtil.getUninterestedCache(userId).write(tipList);
					// Stops the pull indicators only after new items were added.
					mAdapter1.refresh(tipList);
					onLoad();
				}
			}
		}

	/**
	 * 请求恢复不感兴趣数据
	 */
	private void recoverMyUninterested() {
		// The restore request reads its selection from the adapter, so nothing is sent before a
		// list has loaded.
		if (mAdapter1!=null) {
			TipAPI mTipAPI = new TipAPI(this);
			mTipAPI.recoverMyUninterested(mAdapter1, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int arg0, Header[] arg1,
								byte[] arg2) {
							String result = new String (arg2);
							Log.e("MyBuGanXingQuActivity", "========请求恢复不感兴趣，返回的结果=========="+result);
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								byte[] arg2, Throwable arg3) {
							// a failed request may arrive without a response body
							String result = arg2 == null ? "" : new String (arg2);
							Log.e("MyBuGanXingQuActivity", "========请求恢复不感兴趣失败，返回的结果=========="+result);
						}
					});
		}
		
		
	}
}
