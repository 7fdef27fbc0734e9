/*
 * Collects free-text feedback and posts it, together with the device id, through UserAPI. The send
 * button submits only when AppUtils reports a network connection. A successful reply shows a
 * thank-you toast and closes the screen whatever the body says. A failed reply leaves the screen
 * open with no message.
 */
package com.cynorex.dailytip.activity;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.http.UserAPI;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 反馈界面
 */
public class FeekBackActivity extends BaseActivity {
	private static final String tag = "FeekBackActivity";
	private EditText feedback_et;
	private Button feedback_bt;
	private Button my_center_title_btn_left;
	private TextView my_center_title_text;
	/**
	 * Supplies the device id sent with each feedback; TelephonyManager.getDeviceId needs the
	 * phone-state permission.
	 */
	private TelephonyManager tm;
	private InputMethodManager imm;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_feedback);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// 判断是否登录
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
		// 实例化TelephonyManager对象
		tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void initView() {
		feedback_et = (EditText) findViewById(R.id.feedback_et);
		feedback_bt = (Button) findViewById(R.id.feedback_bt);
		my_center_title_btn_left = (Button) findViewById(R.id.my_center_title_btn_left);
		my_center_title_text = (TextView) findViewById(R.id.my_center_title_text);
		feedback_et.setFocusable(true);
		feedback_et.setFocusableInTouchMode(true);
		feedback_et.requestFocus();
		// Gaining focus toggles the soft keyboard, and losing focus hides it using the field's
		// window token.
		feedback_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					imm.toggleSoftInput(0, 2);
				} else {
					imm.hideSoftInputFromWindow(feedback_et.getWindowToken(), 0);
				}
			}
		});
		feedback_et.setSelectAllOnFocus(true);

	}

	@Override
	public void dealLogicAfterInitView() {
		my_center_title_text.setText("意见反馈");
	}

	@Override
	public void initEventListener() {
		feedback_bt.setOnClickListener(this);
		my_center_title_btn_left.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.feedback_bt:
			// With no network the click is ignored and no message is shown.
			if (AppUtils.isNetWork(this))
				submitFeedback();// 提交反馈内容
			break;
		case R.id.my_center_title_btn_left:// 返回按钮
			this.finish();
			break;
		}
	}

	// 提交反馈数据
	@SuppressWarnings("deprecation")
	private void submitFeedback() {
		UserAPI mUserAPI = new UserAPI(this);// 实例化userAPI

		// The text is trimmed but not checked for emptiness, so blank feedback is still sent.
		String content = feedback_et.getText().toString().trim();

		mUserAPI.submitFeedback(tm.getDeviceId(), content, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is only logged; success is judged by the handler's success callback
				// alone.
				String result = new String(responseBody);
				Log.i(tag, "*-*-*-*返回请求返回值-*-*-*" + result);
				showToast("您的反馈已成功提交，我们会尽快处理...");
				FeekBackActivity.this.finish();// 活动销毁
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
}
