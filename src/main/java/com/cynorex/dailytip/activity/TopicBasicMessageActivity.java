/*
 * Shows one topic passed in the launching Intent under "topic" and lets the user subscribe to it
 * or unsubscribe from it. A click on the subscribe button picks add or delete from
 * topic.getSubStatus() and sends the request through SubscribeAPI with type 1. When the reply's
 * errCode is "0", it flips the button, updates SubscribeCache and TopicCache, and broadcasts two
 * refresh actions. The topic field is used by every later step, so it has to be read from the
 * Intent before initView runs. A second button opens TopicClassListActivity for the same topic.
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
import com.cynorex.dailytip.framework.db.util.SubscribeCache;
import com.cynorex.dailytip.framework.db.util.TopicCache;
import com.cynorex.dailytip.framework.http.SubscribeAPI;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.ImageUtils;
import com.cynorex.dailytip.wedget.progressdialog.SVProgressHUD;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Topic;

import org.apache.http.Header;

/**
 * 专题基本信息界面
 */
public class TopicBasicMessageActivity extends BaseActivity {
	protected static final String tag = "TopicBasicMessageActivity";
	private TextView topic_basic_title, topic_basic_signature, topic_basic_discreption;
	private ImageView topic_basic_img;
	private RelativeLayout topic_basic_class_list;
	private Button topic_basic_dingyue;
	private Button register_title_btn_left;
	private BaseResponse baseResponse;
	private Topic topic;

	public static final String action = "jason.broadcast.action";

	/**
	 * The progress HUD is shown before the request and dismissed in both the success and the
	 * failure callback. Only a success goes on to processAddTopic, so a failed request leaves the
	 * button and both caches unchanged.
	 */
	protected void requestAddTopic(Long topicId) {
		SVProgressHUD.show(this);

		SubscribeAPI mSubscribeAPI = new SubscribeAPI(this);
		mSubscribeAPI.addTopicOrColumn(topicId, 1, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				SVProgressHUD.dismiss(TopicBasicMessageActivity.this);
				String result = new String(responseBody);
				Log.e("专题订阅", "订阅专题的结果为：" + result);

				processAddTopic(result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				SVProgressHUD.dismiss(TopicBasicMessageActivity.this);
			}
		});
	}

	/**
	 * The count check runs before the HUD is shown. A refused unsubscribe therefore returns with
	 * no spinner and no request sent.
	 */
	protected void requestDeleteTopic(long topicId) {
		//请至少订阅一个专题或专栏
		if (SubscribeCache.getCurrentSubscribeCount(this) <= 1) {
			showToast("请至少订阅一个专题或专栏！");
			return;
		}
		
		SubscribeAPI mSubscribeAPI = new SubscribeAPI(this);
		SVProgressHUD.show(this);
		mSubscribeAPI.deleteTopicOrColumn(topicId, 1, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				SVProgressHUD.dismiss(TopicBasicMessageActivity.this);
				String result = new String(responseBody);
				Log.e("专题订阅", "取消订阅专题的结果为：" + result);

				processDeleteTopic(result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				SVProgressHUD.dismiss(TopicBasicMessageActivity.this);
			}
		});
	}

	/**
	 * Only errCode "0" counts as success, and the local caches change only after the server has
	 * accepted. The Subscribe record is built from the current topic with type 1, the same type
	 * value sent in the request.
	 */
	private void processAddTopic(String result) {
		baseResponse = GsonUtil.jsonToBean(result, BaseResponse.class);
		if ((baseResponse.errCode).equals("0")) {
			showToast("订阅成功");
			topic_basic_dingyue.setText("取消订阅");
			topic_basic_dingyue.setBackgroundResource(R.drawable.shape_dignyue_gray);

			Subscribe channel = new Subscribe(topic.getId(), topic.getName(), 1);
			SubscribeCache.addSubscribe(this, channel);
			TopicCache.subscribeTopic(this, topic);
			sendBroadCast();
		}
	}

	/**
	 * Mirrors processAddTopic. On errCode "0" it restores the green subscribe label and removes
	 * the same type-1 Subscribe record and the topic from the caches. Any other code changes
	 * nothing.
	 */
	private void processDeleteTopic(String result) {
		baseResponse = GsonUtil.jsonToBean(result, BaseResponse.class);
		if ((baseResponse.errCode).equals("0")) {
			showToast("取消订阅");
			topic_basic_dingyue.setText("订阅");
			topic_basic_dingyue.setBackgroundResource(R.drawable.shape_dingyue_green);

			Subscribe channel = new Subscribe(topic.getId(), topic.getName(), 1);
			SubscribeCache.cancleSubscribe(this, channel);
			TopicCache.cancelTopic(this, topic);
			sendBroadCast();
		}
	}

	// 订阅状态变化后广播通知刷新频道和订阅内容
	private void sendBroadCast() {

		Intent mIntent = new Intent();
		mIntent.setAction("refreshChannel");
		SoftApplication.getApp().sendBroadcast(mIntent);

		Intent hIntent = new Intent();
		hIntent.setAction("refreshTopicOrColumn");
		SoftApplication.getApp().sendBroadcast(hIntent);
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_topic_basic_message);
	}

	@Override
	public void dealLogicBeforeInitView() {

		isLogin = ConfigSPUtil.getBooleanData("is_login", false);

		// Every later method dereferences topic, so the launcher must put a Topic under the
		// "topic" extra.
		topic = (Topic) getIntent().getSerializableExtra("topic");

	}

	@Override
	public void initView() {

		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(topic.getName());

		register_title_btn_left = (Button) findViewById(R.id.register_title_btn_left);

		topic_basic_img = (ImageView) findViewById(R.id.topic_basic_img);
		topic_basic_title = (TextView) findViewById(R.id.topic_basic_title);
		topic_basic_signature = (TextView) findViewById(R.id.topic_basic_signature);
		topic_basic_discreption = (TextView) findViewById(R.id.topic_basic_discreption);
		topic_basic_class_list = (RelativeLayout) findViewById(R.id.topic_basic_class_list);
		topic_basic_dingyue = (Button) findViewById(R.id.topic_basic_dingyue);

	}

	@Override
	public void initEventListener() {

		register_title_btn_left.setOnClickListener(this);
		topic_basic_dingyue.setOnClickListener(this);
		topic_basic_class_list.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

		if (topic.getIconUrl() != null) {
			ImageUtils.display(this, topic_basic_img, topic.getIconUrl());
		}
		topic_basic_title.setText(topic.getName());
		topic_basic_signature.setText(topic.getSignature());
		topic_basic_discreption.setText(topic.getDescription());

		// subStatus counts as subscribed only when it is non-null and neither 0 nor 1. For
		// example, 2 shows the gray cancel label, while null, 0 and 1 all show the green subscribe
		// label. The click handler uses the same test to decide between delete and add.
		if(topic.getSubStatus()!=null&&topic.getSubStatus()!=0&&topic.getSubStatus()!=1){
			topic_basic_dingyue.setText("取消订阅");
			topic_basic_dingyue.setBackgroundResource(R.drawable.shape_dignyue_gray);
		}else{
			topic_basic_dingyue.setText("订阅");
			topic_basic_dingyue.setBackgroundResource(R.drawable.shape_dingyue_green);
		}
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.register_title_btn_left:
			finish();
			break;
		case R.id.topic_basic_dingyue:
			if (AppUtils.isNetWork(getApplicationContext())) {
				// Uses the same subStatus rule as the button label, so the click toggles to the
				// opposite of what is shown. TopicCache sets subStatus after each successful request.
				if(topic.getSubStatus()!=null&&topic.getSubStatus()!=0&&topic.getSubStatus()!=1){
					requestDeleteTopic(topic.getId());
				}else{
					requestAddTopic(topic.getId());
				}
			} else {
				showToast(R.string.not_have_network);
			}
			break;
		case R.id.topic_basic_class_list:

			// Passes a type-1 Subscribe under "channel", the extra key that TopicClassListActivity
			// reads for its title, cache key and requests.
			Intent intent = new Intent(this, TopicClassListActivity.class);
			Subscribe channel = new Subscribe(topic.getId(), topic.getName(), 1);
			intent.putExtra("channel", channel);
			startActivity(intent);

			break;

		}
	}
}
