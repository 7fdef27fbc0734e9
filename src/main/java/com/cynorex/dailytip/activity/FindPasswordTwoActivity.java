/*
 * Runs the second step of password recovery: it shows the phone number received from step one and
 * takes a new password twice. On submit it checks the trimmed password for at least six characters
 * and for equality with the confirmation, then sends the number, the password and the
 * TelephonyManager device id to the server. A reply with errCode "0" closes the screen; any other
 * reply, or a failed request, shows the same failure message. The back button starts a new step
 * one and cancel opens LoginActivity_, and both finish this screen.
 */
package com.cynorex.dailytip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.http.AuthAPI;
import com.cynorex.dailytip.responsebean.RegisterResponse;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 输入两次新密码并验证是否一致
 */
public class FindPasswordTwoActivity extends BaseActivity {
	
	protected static final String tag = "FindPasswordTwoActivity";
	private Button findpass_title_btn_left;
	private Button findpass_bt_submit;
	private Button findpass_bt_cancel;
	private EditText findpass_two_pass;
	private EditText findpass_config_pass;
	private String phoneNumber;
	private TextView findpass_two_phone_number;
	/** 获取手机的系统信息 */
	private TelephonyManager tm;
	private RegisterResponse responseBean;
	/**
	 * Replaced by a new intent on each navigation click; the initial empty intent is never
	 * started.
	 */
	Intent myIntent = new Intent();

	/**
	 * 请求修改密码接口
	 * 
	 * @param deviceId
	 * @param phoneNumber
	 * @param pass
	 */
	private void resetPassword(String deviceId, String phoneNumber,
			String pass) {
		AuthAPI mAuthAPI = new AuthAPI(this);
		// The API takes phone, password and device id, in a different order from this method's own
		// parameters.
		mAuthAPI.resetPassword(phoneNumber, pass, deviceId,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							byte[] arg2) {
						String result = new String(arg2);
						processResponse(result);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						// Network failure and a non-zero errCode show the same text, so the user
						// cannot tell them apart.
						showToast("修改失败，请检测网络");
					}
				});
	}

	/**
	 * 处理响应
	 * 
	 * @param result
	 */
	@SuppressLint("ShowToast")
	private void processResponse(String result) {
		responseBean = GsonUtil.jsonToBean(result, RegisterResponse.class);
		if (responseBean.errCode.equals("0")) {
			showToast("修改成功");
			finish();
		} else {
			showToast("修改失败，请检测网络");
		}
	}

	/**
	 * 以下是业务代码，继承自BaseActivity
	 * 
	 */

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_findpass_two);
	}

	@Override
	public void dealLogicBeforeInitView() {
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
		// Null when the activity is started without the "phoneNumber" extra; it is shown and
		// submitted as-is.
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		// 获取手机的IMEI，重置密码时一并提交
		tm = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
	}

	@Override
	public void initView() {
		findpass_title_btn_left = (Button) findViewById(R.id.findpass_title_btn_left);
		findpass_two_phone_number = (TextView) findViewById(R.id.findpass_two_phone_number);
		findpass_bt_submit = (Button) findViewById(R.id.findpass_bt_submit);
		findpass_bt_cancel = (Button) findViewById(R.id.findpass_bt_cancel);
		findpass_two_pass = (EditText) findViewById(R.id.findpass_two_pass);
		findpass_config_pass = (EditText) findViewById(R.id.findpass_config_pass);

	}

	@Override
	public void initEventListener() {
		findpass_title_btn_left.setOnClickListener(this);
		findpass_bt_submit.setOnClickListener(this);
		findpass_bt_cancel.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		findpass_two_phone_number.setText(phoneNumber);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		// 退回到输入手机号的界面
		case R.id.findpass_title_btn_left:
			// Starts a fresh step one because step one finished itself before opening this screen.
			myIntent = new Intent(this, FindPasswordOneActivity.class);
			startActivity(myIntent);
			finish();
			break;

		// Device id is read from tm only when both checks pass, at the moment of submitting.
		case R.id.findpass_bt_submit:
			// 获取输入的密码
			String pass = findpass_two_pass.getText().toString().trim();
			// 再确认输入的密码
			String configPass = findpass_config_pass.getText().toString()
					.trim();
			// 判断是否符合要求
			if (pass.length() < 6) {
				// Length is measured after trim, so "  abc12 " becomes five characters and is
				// rejected.
				showToast("密码长度不能小于6位");
			} else {
				// 判断两次输入的是否一致
				if (pass.equals(configPass)) {
					// 提交给服务器验证
					resetPassword(tm.getDeviceId(), phoneNumber, pass);
				} else {
					showToast("两次输入密码不一致");
					// 重新做输入
					findpass_two_pass.setText("");
					findpass_two_pass.requestFocus();
					findpass_config_pass.setText("");
				}
			}
			break;

		case R.id.findpass_bt_cancel:
			myIntent = new Intent(this, LoginActivity_.class);
			startActivity(myIntent);
			finish();
			break;
		}

	}
}
