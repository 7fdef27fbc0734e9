/*
 * Lets a logged-in user write a reply to a comment on a tip. The tip id and the id of the
 * comment's author arrive as intent extras, and the login flag is read from ConfigSPUtil before
 * the views are built. Pressing reply checks the network, the login flag and for non-empty text,
 * then posts the reply through TipAPI. A successful reply broadcasts refreshTipThreads through the
 * application and closes this screen.
 */
package com.cynorex.dailytip.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.application.SoftApplication;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.base.BaseResponse;
import com.cynorex.dailytip.framework.http.TipAPI;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 回复评论类
 */
public class ReplyCommentActivity extends BaseActivity {

	private TextView tv_cancel, tv_reply, tv_title;
	private EditText et_threadContent;
	private String commentUserId, tipId;
	private InputMethodManager imm;

	private boolean is_login;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_replycomment);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// toggleSoftInput flips the keyboard's state, so it shows the keyboard when the screen
		// opens with it hidden, and would hide it if it were already shown.
		imm = (InputMethodManager) getApplicationContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// 这里给它设置了弹出和关闭输入法的方法
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		is_login = ConfigSPUtil.getBooleanData(
				"is_login", false);
		// tipId must be a decimal integer string, because requestReplyComment parses it with
		// Integer.parseInt; a missing or non-numeric extra throws NumberFormatException there.
		tipId = getIntent().getStringExtra("tipId");
		commentUserId = getIntent().getStringExtra("commentUserId");
	}

	@Override
	public void initView() {
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_reply = (TextView) findViewById(R.id.tv_reply);
		et_threadContent = (EditText) findViewById(R.id.et_threadContent);
		tv_title = (TextView) findViewById(R.id.tv_title);
	}

	@Override
	public void initEventListener() {
		tv_cancel.setOnClickListener(this);
		tv_reply.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		tv_title.setText("回复评论");
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.tv_reply:
			// Trimming first means input made only of spaces or newlines counts as empty.
			String content = et_threadContent.getText().toString().trim();// 得到用户输入的评论内容
			if (AppUtils.isNetWork(this)) {
				// With no network a toast appears; when is_login is false, nothing happens at all
				// and no request is sent.
				if (is_login) {
					if (!StringUtil.isNullOrEmpty(content)) {// 进行数据合法校验
						requestReplyComment(content);
					} else {
						showToast("请写点什么吧!");
					}
				}
			} else {
				showToast(R.string.not_have_network);
			}
			break;
		}
	}

	/**
	 * 请求回复评论
	 * 
	 * @param tipCommentContent
	 */
	private void requestReplyComment(String tipCommentContent) {
		TipAPI tipApi = new TipAPI(this);
		tipApi.replyUserComment(Integer.parseInt(tipId), commentUserId,
				tipCommentContent, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						BaseResponse response = GsonUtil.jsonToBean(result,
								BaseResponse.class);
						// Only errCode "0" counts as success; any other code shows 回复失败 and leaves
						// the screen open so the text can be sent again.
						if (response.errCode.equals("0")) {
							// 发送广播，用于刷新该提示详情界面
							sendBroadCast();
							finish();
							showToast("回复成功");
						} else {
							showToast("回复失败");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// responseBody can be null on failure, so the server text is added only
						// when it is present.
						showToast("请求失败：" + (responseBody == null ? "" : new String(responseBody)));
					}
				});
	}

	/**
	 * 刷新提示, 更新提示界面
	 *
	 */
	private void sendBroadCast() {
		Intent mIntent = new Intent();
		mIntent.setAction("refreshTipThreads");
		// Sent through the application context rather than the activity, which finishes right
		// after this call on success.
		SoftApplication.getApp().sendBroadcast(mIntent);
	}
}
