/*
 * Shows the signed-in user's own column: name, signature, description, avatar, tip and visit
 * counts, and its open or review status. Each time the screen resumes, a cached response keyed by
 * userId is rendered first; when online, a fresh fetch then overwrites that cache and is rendered
 * again by the same parser, which also stores the column into the application's shared user info.
 * Taps lead to the column's tip list, to the visit statistics (carrying the tip count), to the
 * edit screen (carrying the column object), or send a request to open the column.
 */
package com.cynorex.dailytip.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.entity.UserInfo;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.base.BaseResponse;
import com.cynorex.dailytip.framework.http.ColumnAPI;
import com.cynorex.dailytip.responsebean.SelfColumnResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.ImageUtils;
import com.cynorex.dailytip.utils.StringUtil;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Column;

import org.apache.http.Header;

public class MyColumnActivity extends BaseActivity {

	private static final String TAG = "MyColumnActivity";

	private LinearLayout ll_mycolumn;
	private Button my_center_title_btn_left;// 左返回键
	private ImageView my_center_title_right_img;// 右边更新键
	private TextView my_center_title_text;// 标题

	private LinearLayout ll_column_count;// 文章数
	private LinearLayout ll_visited_count;// 查访数
	private TextView tv_mycolumn_tipCount;
	private TextView tv_mycolumn_visitCount;

	private TextView tv_mycolumn_title;// 专栏标题
	private TextView tv_mycolumn_signature;// 专栏签名
	private ImageView iv_mycolumn_icon;// 专栏拥有者头像
	private TextView tv_mycolumn_description;// 专栏介绍
	private TextView tv_mycolumn_privacy;// 专栏是否开放。
	private Button btn_request_open;
	private String userId;
	private Column column;
	private SelfColumnResponse columnBean;
	/**
	 * Counts how many responses have been parsed since the layout was set, whether cached or
	 * fetched; the empty-column prompt uses it so it is shown only for the first one.
	 */
	private int showCount;

	/**
	 * 初始化布局ID
	 */
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_my_column);
		// Reset here because onResume can run many times, while this setup step only feeds the
		// first-view check once per activity instance.
		showCount = 0;
	}

	/**
	 * 在初始化布局之前处理逻辑
	 */
	@Override
	public void dealLogicBeforeInitView() {
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
		// userId is part of the cache key, so each user reads and writes a separate cached
		// response.
		userId = ConfigSPUtil.getStringData("userId", null);
	}

	/**
	 * 初始化View
	 */
	@Override
	public void initView() {
		ll_mycolumn = (LinearLayout) findViewById(R.id.ll_mycolumn);
		my_center_title_text = (TextView) findViewById(R.id.my_center_title_text);
		my_center_title_btn_left = (Button) findViewById(R.id.my_center_title_btn_left);
		ll_column_count = (LinearLayout) findViewById(R.id.ll_column_count);
		ll_visited_count = (LinearLayout) findViewById(R.id.ll_visited_count);
		tv_mycolumn_tipCount = (TextView) findViewById(R.id.tv_mycolumn_tipCount);
		tv_mycolumn_visitCount = (TextView) findViewById(R.id.tv_mycolumn_visitCount);
		tv_mycolumn_title = (TextView) findViewById(R.id.tv_mycolumn_title);
		tv_mycolumn_signature = (TextView) findViewById(R.id.tv_mycolumn_signature);
		iv_mycolumn_icon = (ImageView) findViewById(R.id.iv_mycolumn_icon);
		tv_mycolumn_description = (TextView) findViewById(R.id.tv_mycolumn_description);
		tv_mycolumn_privacy = (TextView) findViewById(R.id.tv_mycolumn_privacy);
		btn_request_open = (Button) findViewById(R.id.btn_request_open);
		my_center_title_right_img = (ImageView) findViewById(R.id.my_center_title_right_img);
		// The edit icon is hidden by default in the shared title bar and is made visible only on
		// this screen.
		my_center_title_right_img.setVisibility(View.VISIBLE);
	}

	/**
	 * 给View添加事件监听
	 */
	@Override
	public void initEventListener() {
		ll_mycolumn.setOnClickListener(this);
		my_center_title_btn_left.setOnClickListener(this);
		ll_column_count.setOnClickListener(this);
		ll_visited_count.setOnClickListener(this);
		btn_request_open.setOnClickListener(this);
		my_center_title_right_img.setOnClickListener(this);
	}

	/**
	 * 在初始化布局之后处理逻辑
	 */
	@Override
	public void dealLogicAfterInitView() {
		// Placeholder until a response is parsed, so the tip-list and edit clicks have a non-null
		// column to read from before any data arrives.
		column = new Column();
	}

	@Override
	protected void onResume() {
		// Runs on every resume rather than once, so returning from the edit screen shows the
		// updated column.
		initData();
		super.onResume();
	}

	/**
	 * 获取我的专栏数据
	 */
	private void initData() {
		// The cache key is the fetch URL joined with userId; the same string is written in
		// getSelfColumn, and the two must stay identical.
		String selfColumnResult = getCacheStr("http://dailytip.example/topicTip/v1/column/fetchSelfColumn" + userId);
		// Online, the cached copy is shown at once and then replaced by the network reply;
		// offline, only the cached copy is shown, followed by a no-network toast.
		if (AppUtils.isNetWork(this)) {
			if (StringUtil.isNotNull(selfColumnResult)) {
				processGetSelfColumnResult(selfColumnResult);
			}
			getSelfColumn();
		} else {
			if (StringUtil.isNotNull(selfColumnResult)) {
				processGetSelfColumnResult(selfColumnResult);
			}
			showToast(R.string.not_have_network);
		}

	}

	/**
	 * 获取自己的专栏
	 */
	private void getSelfColumn() {
		ColumnAPI columnAPI = new ColumnAPI(this);
		columnAPI.getSelfColumn(new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				Log.i(TAG, "===getSelfColumn===" + result);
				// Stored before parsing, so the next visit can render this reply even while
				// offline.
				setCacheStr("http://dailytip.example/topicTip/v1/column/fetchSelfColumn" + userId, result);
				processGetSelfColumnResult(result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// The body can be null on connection errors, so it is checked before being turned
				// into a string; nothing else is done, and the screen keeps whatever the cache
				// showed.
				String result = responseBody == null ? "" : new String(responseBody);
				Log.i(TAG, "===getSelfColumn===" + result);

			}
		});
	}

	/**
	 * 处理获取用户专栏的返回结果
	 * 
	 * @param result
	 */
	private void processGetSelfColumnResult(String result) {
		// Counted before the errCode check, so a rejected response still uses up the first view.
		// Example: cached reply parsed (count 1, prompt possible), then network reply (count 2, no
		// prompt).
		showCount++;
		Log.e(TAG, "获取我的专栏的结果为：" + result);
		columnBean = GsonUtil.jsonToBean(result, SelfColumnResponse.class);
		if (columnBean.errCode.equals("0")) {
			column = columnBean.data.column;
			// Copies the column into the application-wide user info so other screens reading it
			// see the latest data.
			UserInfo userInfo = softApplication.getUserInfo();
			userInfo.column = columnBean.data.column;
			softApplication.setUserInfo(userInfo);
			my_center_title_text.setText("我的专栏");
			tv_mycolumn_title.setText("名称：" + column.getName());
			tv_mycolumn_signature.setText("签名：" + column.getSignature());
			tv_mycolumn_description.setText(column.getDescription());
			// tipsCount and visitCount are strings and go straight to setText; the zero check
			// below compares against "0" as text.
			tv_mycolumn_tipCount.setText(columnBean.data.tipsCount);
			tv_mycolumn_visitCount.setText(columnBean.data.visitCount);

			// 说明：如果是首次查看我的专栏，并且专栏文章数 ==0,则提示用户进行上传文章
			if (showCount <= 1 && columnBean.data.tipsCount.equals("0")) {
				// The listener does nothing, so tapping the button only dismisses the alert.
				AlertView alertView = AppUtils.createAlert(this, "提示", "您还没有上传任何文章呢，快去web端上传吧！\nwww.dailytip.example", "好",
						new OnItemClickListener() {

							@Override
							public void onItemClick(Object o, int position) {

							}
						});
				alertView.setCancelable(true);
				alertView.show();
			}

			// A null or empty icon URL falls back to the bundled logo instead of loading an image.
			if (!StringUtil.isNullOrEmpty(column.getIconUrl())) {
				ImageUtils.display(getApplicationContext(), iv_mycolumn_icon, column.getIconUrl());
			} else {
				iv_mycolumn_icon.setImageResource(R.drawable.logo);
			}
			// 专栏是否开放//不开放：0x1   开放：0x8  未审核通过：0x2  审核中：0x4
			switch (column.getStatus()) {
			// Any status outside these four cases leaves both the privacy text and the button as
			// they were.
			case 1: // 专栏不开放
				tv_mycolumn_privacy.setText("未开放");
				btn_request_open.setVisibility(View.VISIBLE);
				break;

			case 2: // 专栏未审核通过
				tv_mycolumn_privacy.setText("未审核通过");
				btn_request_open.setVisibility(View.VISIBLE);
				break;
			case 4: // 专栏审核中
				tv_mycolumn_privacy.setText("审核中");
				btn_request_open.setVisibility(View.GONE);
				break;
			case 8: // 专栏已开放
				tv_mycolumn_privacy.setText("已开放");
				btn_request_open.setVisibility(View.GONE);
				break;
			}

		}
	}

	/**
	 * 处理点击事件的逻辑
	 */
	@Override
	public void onClickEvent(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.ll_column_count: // 专栏条数点击事件
			bundle = new Bundle();
			// Before any response arrives this passes the id of the placeholder column, converted
			// to a string.
			bundle.putString("columnId", column.getId() + "");
			AppUtils.doIntent(this, MyColumnTipsActivity.class, bundle);
			break;
		case R.id.ll_visited_count: // 查访次数点击事件
			bundle = new Bundle();
			// columnBean is set only after a result has been parsed; before that, this click does
			// nothing.
			if (columnBean == null) {
				break;
			}
			bundle.putString("tipsCount", columnBean.data.tipsCount);
			AppUtils.doIntent(this, MyColumnStatisticsActivity.class, bundle);
			break;
		case R.id.btn_request_open: // 申请开通专栏按钮
			if (AppUtils.isNetWork(this)) {
				applySelfColumnForOpen();
			} else {
				showToast(R.string.not_have_network);
			}
			break;
		case R.id.my_center_title_btn_left:// 返回按钮
			finish();
			break;
		case R.id.my_center_title_right_img:// 更新专栏按钮
			bundle = new Bundle();
			// Passes the whole column object (serialized into the bundle) so the edit screen
			// starts from the current values.
			bundle.putSerializable("column", column);
			AppUtils.doIntent(this, UpdateMyColumnActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * 申请开通自己的专栏
	 */
	private void applySelfColumnForOpen() {
		ColumnAPI columnAPI = new ColumnAPI(this);
		// Sends the column's current status with the request to open it.
		columnAPI.applySelfColumnForOpen(column.getStatus(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				String result = new String(responseBody);
				BaseResponse bean = GsonUtil.jsonToBean(result, BaseResponse.class);
				if (bean.errCode.equals("0")) {
					Log.e(TAG, "申请开通专栏请求成功");
					// On success the screen shows "under review" locally without fetching the
					// column again; the next resume refreshes it from the server.
					tv_mycolumn_privacy.setText("审核中");
					btn_request_open.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				String result = responseBody == null ? "" : new String(responseBody);
				Log.e(TAG, "申请开通专栏请求失败" + result);

			}
		});
	}

}
