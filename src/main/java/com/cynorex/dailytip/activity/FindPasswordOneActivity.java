/*
 * Runs the first step of password recovery. Tapping the code button checks the network, the phone
 * number's presence and format, then asks the server whether the number is registered; only then
 * is a code requested and a 60-second countdown started on the button. Tapping next checks that
 * the typed code has four characters and sends it with the number to the server; errCode "0" opens
 * FindPasswordTwoActivity with the number and closes this screen. Every server reply is parsed
 * into RegisterResponse and branched on errCode, with errorBean shared by both reply handlers.
 */
package com.cynorex.dailytip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.http.AuthAPI;
import com.cynorex.dailytip.responsebean.RegisterResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtil;
import com.cynorex.dailytip.utils.VerifyCheck;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 点击“找回密码”进入这个界面
 * 
 * 此界面要做的事情：
 * 1.输入手机号，验证手机号是否注册过
 * 2.注册过得，向手机发送验证码
 */

@SuppressLint("ShowToast")
public class FindPasswordOneActivity extends BaseActivity {
	
	protected static final String tag = "FindPasswordOneActivity";
	// 定义倒计时
	private TimeCount time;
	private Button findpass_code_bt;
	private Button findpass_title_btn_left;
	private Button findpass_next;
	private EditText findpass_phone_number;
	private EditText findpass_code_et;
	private TextView title_text;
	/**
	 * Read from the launching intent; only the value "SelfInfo" changes anything, switching the
	 * title and locking the saved phone number into the input field.
	 */
	private String from;
	/**
	 * Overwritten by each parsed reply, whether from the send-code or the verify-code request.
	 */
	private RegisterResponse errorBean;
	// 用户输入的手机号
	private String phoneNumber;
	// 用户输入的验证码
	private String verifyCode;

	/**
	 * 验证验证码是否正确
	 * 
	 * 请求接口，该接口的功能是验证验证码是否正确
	 */
	private void verifyVerificationCode(String phoneNumber, String verifyCode) {
		// The server decides whether the code matches; the reply body goes to processVerifyCode,
		// while a failed request only prints a line to standard output.
		AuthAPI mAuthAPI = new AuthAPI(this);
		mAuthAPI.verifyVericationCode(phoneNumber, verifyCode,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						// Decodes the body with the platform default charset before JSON parsing.
						final String result = new String(arg2);
						processVerifyCode(result);

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						System.out.println("请求验证验证码是否正确失败........");
					}
				});
	}

	/**
	 * 客户端向手机发送验证码
	 * 
	 * 请求接口，该接口的功能是发送验证码到手机
	 */
	private void getVerifyCode(String phoneNumber) {
		AuthAPI mAuthAPI = new AuthAPI(this);
		mAuthAPI.getVerifyCode(phoneNumber, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// The countdown starts once the request succeeds at the HTTP level, before errCode
				// is read, so the button is locked for 60 seconds even when the reply is 3612 or
				// 3614.
				time.start();
				String result = new String(arg2);
				processGetCodeData(result);
			}

			// On a failed request the timer is never started, so the button stays clickable.
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}
		});
	}

	/**
	 * 处理验证结果
	 */
	private void processVerifyCode(String result) {
		// The phone number passed on is the field value captured when next was tapped, not the one
		// used to request the code.
		errorBean = GsonUtil.jsonToBean(result, RegisterResponse.class);
		if (errorBean.errCode.equals("0")) {
			// 去第二个页面
			// 这里的手机号，是注册的时候输入的手机号，即以后登录用的手机号
			Intent intent = new Intent(this, FindPasswordTwoActivity.class);
			intent.putExtra("phoneNumber", phoneNumber);
			startActivity(intent);
			// Finishing removes this screen from the back stack, so step two cannot return here
			// with the back key.
			finish();
		} else {
			showToast("验证码输入有误");
		}
	}

	/**
	 * 处理发送验证码结果
	 */
	private void processGetCodeData(String result) {
		// Only errCodes 0, 3612 and 3614 produce a message; any other code is silent.
		errorBean = GsonUtil.jsonToBean(result, RegisterResponse.class);
		if (errorBean.errCode.equals("0")) {
			showToast("验证码已发送，请注意查收");
		} else if(errorBean.errCode.equals("3612")){
			showToast("产生验证码错误");
		}else if(errorBean.errCode.equals("3614")){
			showToast("请求验证码过于频繁");
		}
	}

	/**
	 * 以下是业务代码，继承自BaseActivity
	 * 
	 */

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_findpass_one);
	}

	@Override
	public void dealLogicBeforeInitView() {
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
		// 进入60秒倒计时的类
		time = new TimeCount(60000, 1000);
		from = getIntent().getStringExtra("from");
	}

	@Override
	public void initView() {
		findpass_title_btn_left = (Button) findViewById(R.id.findpass_title_btn_left);
		findpass_phone_number = (EditText) findViewById(R.id.findpass_phone_number);
		findpass_code_et = (EditText) findViewById(R.id.findpass_code_et);
		findpass_code_bt = (Button) findViewById(R.id.findpass_code_bt);
		findpass_next = (Button) findViewById(R.id.findpass_next);
		title_text = (TextView) findViewById(R.id.title_text);

		// The null check guards the equals call when the intent carries no "from" extra.
		if (StringUtil.isNotNull(from)) {
			if (from.equals("SelfInfo")) {
				title_text.setText("修改密码");
				phoneNumber = ConfigSPUtil.getStringData("phoneNumber", "");
				findpass_phone_number.setText(phoneNumber);
				findpass_phone_number.setEnabled(false);
			}
		}
	}

	@Override
	public void initEventListener() {
		findpass_title_btn_left.setOnClickListener(this);
		findpass_code_bt.setOnClickListener(this);
		findpass_next.setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.findpass_title_btn_left:
			finish();
			break;
		// 点击获取验证码
		case R.id.findpass_code_bt:
			// Re-read on every tap, so later edits replace the earlier number; checks run in
			// order: network, empty, format, registration.
			phoneNumber = findpass_phone_number.getText().toString();
			// 先做是否有网络的判断
			if (AppUtils.isNetWork(getApplicationContext())) {
				// 判断手机号是否有误
				if (phoneNumber.equals("")) {
					showToast("请输入手机号");
				} else {
					if(VerifyCheck.isMobilePhoneVerify(phoneNumber)){
						// 再做是否已经注册的判断，注册了才能发送验证码
						AuthAPI authAPI = new AuthAPI(this
								.getApplicationContext());
						authAPI.isRegister(phoneNumber,
								new AsyncHttpResponseHandler() {
									@Override
									public void onSuccess(int arg0, Header[] arg1,
											byte[] arg2) {
										String reString = new String(arg2);

										RegisterResponse responseBean = GsonUtil
												.jsonToBean(reString,
														RegisterResponse.class);
										// Both errCode "0" and isRegister must hold; a server
										// error code also falls into the "account does not exist"
										// message.
										if (responseBean.errCode.equals("0")
												&& responseBean.isRegister) {
											// 如果是注册过的，则开始请求向手机发送验证码
											// 2.客户端向手机发送验证码
											getVerifyCode(phoneNumber);
										} else {
											Toast.makeText(
													FindPasswordOneActivity.this,
													"此帐号不存在，请先注册！", Toast.LENGTH_SHORT)
													.show();
										}
									}
	
									// A failed registration check is ignored, leaving no code sent
									// and no countdown.
									@Override
									public void onFailure(int arg0, Header[] arg1,
											byte[] arg2, Throwable arg3) {
									}
								});
					}else{
						showToast("您输入的手机号不合法");
					}
				}

			} else {
				showToast(R.string.not_have_network);
			}

			break;

		// 点击下一步验证验证码
		case R.id.findpass_next:
			phoneNumber = findpass_phone_number.getText().toString();
			// 3.验证码验证是否正确
			// 先验证验证码是不是空
			verifyCode = findpass_code_et.getText().toString();
			if (verifyCode.equals("")) {
				showToast("请输入验证码");
			} else {
				// Counts characters rather than digits, so any four-character input reaches the
				// server.
				if (verifyCode.length() != 4) {
					showToast("验证码为4位数");
				} else {
					// Here the network is checked after input validation, the reverse of the
					// send-code branch.
					if (AppUtils.isNetWork(getApplicationContext())) {
						verifyVerificationCode(phoneNumber, verifyCode);
					} else {
						showToast(R.string.not_have_network);
					}
				}
			}

			break;
		}
	}

	/**
	 * Inner, non-static class so its callbacks can reach findpass_code_bt directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the text, clickability and green background that onTick replaced.
			findpass_code_bt.setText("点击获取验证码");
			findpass_code_bt.setClickable(true);
			findpass_code_bt.setBackgroundResource(R.drawable.title_green_bg);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick reapplies the disabled state and grey background, so the button stays
			// locked for the whole countdown.
			findpass_code_bt.setClickable(false);
			findpass_code_bt.setBackgroundResource(R.drawable.huise_bg);
			findpass_code_bt.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}
}
