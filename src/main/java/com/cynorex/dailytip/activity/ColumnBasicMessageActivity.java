/*
 * Shows one column received as the Serializable "column" intent extra, with its icon, name,
 * signature and description, and lets the user subscribe, unsubscribe or open its article list.
 * The subscribe button's label and the action a tap triggers both depend on column.getSubStatus(),
 * where null or 1 means not yet subscribed. Add and delete requests go through SubscribeAPI with
 * type 2 and show SVProgressHUD while they wait. When errCode is "0" they flip the button, update
 * SubscribeCache and ColumnCache, and send the "refreshChannel" and "refreshTopicOrColumn"
 * broadcasts so other screens can reload. Unsubscribing is refused locally when one subscription
 * or fewer remains.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.application.SoftApplication;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.base.BaseResponse;
import com.cynorex.dailytip.framework.db.util.ColumnCache;
import com.cynorex.dailytip.framework.db.util.SubscribeCache;
import com.cynorex.dailytip.framework.http.SubscribeAPI;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.ImageUtils;
import com.cynorex.dailytip.wedget.progressdialog.SVProgressHUD;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Column;

import org.apache.http.Header;

public class ColumnBasicMessageActivity extends BaseActivity {

	protected static final String TAG = "ColumnBasicMessageActivity";
	private ImageView topic_basic_img;
	private TextView topic_basic_title;
	private TextView topic_basic_signature;
	private TextView topic_basic_discreption;
	private RelativeLayout topic_basic_class_list;
	private Button topic_basic_dingyue;
	private Button register_title_btn_left;
	private TextView tv_topic_basic_class;
	private Column column;
	/**
	 * The last parsed server reply, shared by the add and delete callbacks.
	 */
	private BaseResponse responseBean;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_topic_basic_message);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// initView and the later hooks dereference column directly, so the caller must always
		// supply this extra.
		column = (Column) getIntent().getSerializableExtra("column");
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
	}

	@Override
	public void initView() {
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(column.getName());
		register_title_btn_left = (Button) findViewById(R.id.register_title_btn_left);
		topic_basic_img = (ImageView) findViewById(R.id.topic_basic_img);
		topic_basic_title = (TextView) findViewById(R.id.topic_basic_title);
		topic_basic_signature = (TextView) findViewById(R.id.topic_basic_signature);
		topic_basic_discreption = (TextView) findViewById(R.id.topic_basic_discreption);
		topic_basic_class_list = (RelativeLayout) findViewById(R.id.topic_basic_class_list);
		topic_basic_dingyue = (Button) findViewById(R.id.topic_basic_dingyue);
		tv_topic_basic_class = (TextView) findViewById(R.id.tv_topic_basic_class);
		tv_topic_basic_class.setText("查看专栏文章列表");
	}

	@Override
	public void initEventListener() {
		register_title_btn_left.setOnClickListener(this);
		topic_basic_dingyue.setOnClickListener(this);
		topic_basic_class_list.setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {
		// The image is loaded only when a URL exists; otherwise the view keeps whatever the layout
		// gives it.
		if (column.getIconUrl() != null) {
			ImageUtils.display(this, topic_basic_img, column.getIconUrl());
		}
		topic_basic_title.setText(column.getName());
		topic_basic_signature.setText(column.getSignature());
		topic_basic_discreption.setText(column.getDescription());
		// A null status is treated the same as 1, so a column with no status shows the green "订阅"
		// button.
		if (column.getSubStatus() == null || column.getSubStatus() == 1) {

			topic_basic_dingyue.setText("订阅");
			topic_basic_dingyue
					.setBackgroundResource(R.drawable.shape_dingyue_green);
		} else {

			topic_basic_dingyue.setText("取消订阅");
			topic_basic_dingyue
					.setBackgroundResource(R.drawable.shape_dignyue_gray);
		}
	}

	@Override
	public void onClickEvent(View view) {

		switch (view.getId()) {
		case R.id.register_title_btn_left:
			finish();
			break;
		case R.id.topic_basic_class_list:
			Intent intent = new Intent(this, TopicClassListActivity.class);
			System.out.println("id----->" + column.getId() + "   name=="
					+ column.getName());
			// Built with the same type 2 that the subscribe requests use, and passed to
			// TopicClassListActivity as its "channel" extra.
			Subscribe channel = new Subscribe(column.getId(), column.getName(),
					2);
			intent.putExtra("channel", channel);
			startActivity(intent);
			break;
		case R.id.topic_basic_dingyue:
			if (AppUtils.isNetWork(getApplicationContext())) {

				// The choice uses the column's subStatus, which ColumnCache sets on each successful
				// request, so the button label and the requested action stay in step.
				if (column.getSubStatus() == null || column.getSubStatus() == 1) {
					// 添加订阅的专栏
					requestAddColumn(column.getId());
				} else {
					requestDeleteColumn(column.getId());
				}
			} else {
				showToast(R.string.not_have_network);
			}
			break;
		}
	}

	// 取消订阅专栏的网络请求
	protected void requestDeleteColumn(long topicId) {
		// If the user has only this column subscribed, the count is 1, so a toast appears and no
		// request or progress HUD is started.
		if (SubscribeCache.getCurrentSubscribeCount(this) <= 1) {
			showToast("请至少订阅一个专题或专栏！");
		} else {
			// The HUD is shown only after the count check passes, and both callbacks dismiss it.
			SVProgressHUD.show(this);
			SubscribeAPI mSubscribeAPI = new SubscribeAPI(this);
			mSubscribeAPI.deleteTopicOrColumn(topicId, 2,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							SVProgressHUD.dismiss(ColumnBasicMessageActivity.this);
							String result = new String(responseBody);
							responseBean = GsonUtil.jsonToBean(result,
									BaseResponse.class);
							Log.e("专栏订阅", "取消订阅专栏的结果为：" + result);
							if (responseBean.errCode.equals("0")) {
								showToast("取消订阅");
								topic_basic_dingyue.setText("订阅");
								topic_basic_dingyue
										.setBackgroundResource(R.drawable.shape_dingyue_green);
								Subscribe channel = new Subscribe(
										column.getId(), column.getName(), 2);
								// The local caches change only after the server confirms the
								// cancel, so they follow the server's state.
								SubscribeCache.cancleSubscribe(
										ColumnBasicMessageActivity.this,
										channel);
								ColumnCache
										.cancelColumn(
												ColumnBasicMessageActivity.this,
												column);
								sendBroadCast();
							} else {
								// On a non-zero errCode the button and the caches stay as they
								// were.
								showToast(R.string.post_action_failed);
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// Any failed request ends with the no-network toast, whatever the
							// status code.
							SVProgressHUD.dismiss(ColumnBasicMessageActivity.this);
							showToast(R.string.not_have_network);
						}
					});
		}
	}

	// 添加订阅指定ID专栏的网络请求
	protected void requestAddColumn(Long topicId) {
		// Unlike deletion, adding has no minimum-count check, so the request is always sent.
		SubscribeAPI mSubscribeAPI = new SubscribeAPI(
				ColumnBasicMessageActivity.this);
		SVProgressHUD.show(this);
		mSubscribeAPI.addTopicOrColumn(topicId, 2,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						// The HUD is dismissed before the reply is parsed, so it closes whatever
						// errCode turns out to be.
						SVProgressHUD
								.dismiss(ColumnBasicMessageActivity.this);
						responseBean = GsonUtil.jsonToBean(result,
								BaseResponse.class);
						Log.e("专栏订阅", "订阅专栏的结果为：" + result);
						if (responseBean.errCode.equals("0")) {
							showToast("订阅成功");
							topic_basic_dingyue.setText("取消订阅");
							topic_basic_dingyue
									.setBackgroundResource(R.drawable.shape_dignyue_gray);
							// 将订阅的专栏存入数据库中
							Subscribe channel = new Subscribe(column.getId(),
									column.getName(), 2);
							// The column goes into both caches, matching the two removals done in
							// requestDeleteColumn.
							SubscribeCache.addSubscribe(
									ColumnBasicMessageActivity.this, channel);
							ColumnCache.subscribeColumn(
									ColumnBasicMessageActivity.this, column);
							sendBroadCast();
						} else {
							showToast(R.string.post_action_failed);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						SVProgressHUD.dismiss(ColumnBasicMessageActivity.this);
						showToast(R.string.not_have_network);
					}
				});
	}

	// 发送广播
	private void sendBroadCast() {
		// The two broadcasts are separate intents that carry only an action, so any receiver
		// registered for either action is notified.
		Intent mIntent = new Intent();
		// 设置intent的action
		mIntent.setAction("refreshChannel");
		// 通过sendBroadcast()方法发送广播
		SoftApplication.getApp().sendBroadcast(mIntent);
		Intent hIntent = new Intent();
		hIntent.setAction("refreshTopicOrColumn");
		SoftApplication.getApp().sendBroadcast(hIntent);
	}
}
