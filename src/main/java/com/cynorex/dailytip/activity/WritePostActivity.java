/*
 * Lets a logged-in user write a new post under the tip whose id comes in the "id" intent extra.
 * The send button checks network, login state and non-empty text, then sends the content through
 * TipAPI. On success it broadcasts "refreshTipThreads" through the application so that other
 * screens can reload, then closes.
 */
package com.cynorex.dailytip.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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

public class WritePostActivity extends BaseActivity {

	private TextView tv_cancel;
	private TextView tv_reply;
	private EditText et_threadContent;
	private TextView tv_title;
	private String tipId;
	private String replyUserId;
	private InputMethodManager imm;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_replycomment);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Toggles the soft keyboard as the screen opens, so that it is visible while typing.
		imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// The "id" extra must hold a decimal integer, because requestWritePost parses it with
		// Integer.parseInt.
		tipId = getIntent().getStringExtra("id");
		replyUserId = getIntent().getStringExtra("replyUserId");
	}

	@Override
	public void initView() {
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_reply = (TextView) findViewById(R.id.tv_reply);
		et_threadContent = (EditText) findViewById(R.id.et_threadContent);
		tv_title = (TextView) findViewById(R.id.tv_title);
		et_threadContent.setFocusable(true);
		et_threadContent.setFocusableInTouchMode(true);
		et_threadContent.requestFocus();
		// Shows the keyboard when the editor gains focus and hides it when focus leaves.
		et_threadContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(et_threadContent.getWindowToken(), 0);
				}
			}
		});
		et_threadContent.setSelectAllOnFocus(true);
		tv_title.setText("发    帖");
	}

	@Override
	public void initEventListener() {
		tv_cancel.setOnClickListener(this);
		tv_reply.setOnClickListener(this);
		// The inherited isLogin field is read here; when it is false, the send button silently
		// does nothing.
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.tv_reply:
			// Text is trimmed first, so input made only of whitespace counts as empty and is
			// rejected.
			String content = et_threadContent.getText().toString().trim();
			if (AppUtils.isNetWork(this)) {
				if (isLogin) {
					if (!StringUtil.isNullOrEmpty(content)) {
						requestWritePost(content);;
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

	private void requestWritePost(String content) {
		TipAPI tipAPI = new TipAPI(this);
		// The tip id is parsed as an int and passed with a null third argument; the response
		// errCode "0" means the post was created.
		tipAPI.createUserComment(Integer.parseInt(tipId), content, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String result = new String(responseBody);
				BaseResponse response = GsonUtil.jsonToBean(result, BaseResponse.class);
				Log.e("WritePost", "发帖结果为：" + result);
				if (response.errCode.equals("0")) {
					// The broadcast is sent before finish so that listeners can refresh the list
					// this screen returns to.
					sendBroadCast();
					finish();
					showToast("发帖成功");
				} else {
					showToast("发帖失败");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// The failure body may be null, so the toast then shows an empty detail.
				showToast("请求失败：" + (responseBody != null ? new String(responseBody) : ""));
			}
		});
	}

	/**
	 * Sent through the application context with the plain action "refreshTipThreads", which
	 * receivers must register for to hear about new posts.
	 */
	private void sendBroadCast() {
		Intent mIntent = new Intent();
        mIntent.setAction("refreshTipThreads");
        SoftApplication.getApp().sendBroadcast(mIntent);
	}

}
