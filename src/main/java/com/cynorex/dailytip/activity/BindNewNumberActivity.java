/*
 * Lets a user whose phone number arrives in the launching intent confirm it with a verification
 * code and then bind the current device to the stored account. The BaseActivity hooks read the
 * saved userId and the device id, find the views and route every click through onClickEvent.
 * Asking for a code starts a 60-second TimeCount that greys out the request button. Submitting a
 * code calls verifyVerificationCode, whose reply goes to processVerifyCode, and only errCode "0"
 * there leads on to bindNewPhoneNumber. A successful bind returns the user to LoginActivity_ and
 * closes this screen.
 */
package com.cynorex.dailytip.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.base.BaseResponse;
import com.cynorex.dailytip.framework.http.AuthAPI;
import com.cynorex.dailytip.responsebean.RegisterResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.wedget.progressdialog.SVProgressHUD;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 绑定新设备的界面
 */
public class BindNewNumberActivity extends BaseActivity {

	private static final String TAG = "BindNewNumberActivity";
	private Button my_center_title_btn_left;
	private Button btn_bind_new_number;
	private TextView my_center_title_text;
	private EditText et_bind_verify_code;
	private String phoneNumber;
	private String verifyCode;
	/**
	 * Countdown started by getVerifyCode; its onTick and onFinish callbacks drive the state of
	 * btn_get_verify_code.
	 */
	private TimeCount time;
	private Button btn_get_verify_code;
	/**
	 * Holds the last parsed reply, overwritten by both the code request and the code check.
	 */
	private RegisterResponse errorBean;
	private String userId;
	/**
	 * Read once in dealLogicBeforeInitView and sent unchanged by bindNewPhoneNumber.
	 */
	private String deviceId;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_bind_new_number);
	}

	@Override
	public void dealLogicBeforeInitView() {
		userId = ConfigSPUtil.getStringData("userId", null);
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		// 60000 ms in total with a 1000 ms interval, so the first tick shows about "60秒后重新获取" and
		// the number drops by roughly one each second.
		time = new TimeCount(60000, 1000);
		// 获取设备的id
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission.
		deviceId = tm.getDeviceId();
	}

	@Override
	public void initView() {
		my_center_title_btn_left = (Button) findViewById(R.id.my_center_title_btn_left);
		my_center_title_text = (TextView) findViewById(R.id.my_center_title_text);
		et_bind_verify_code = (EditText) findViewById(R.id.et_bind_verify_code);
		btn_bind_new_number = (Button) findViewById(R.id.btn_bind_new_number);
		btn_get_verify_code = (Button) findViewById(R.id.btn_get_verify_code);
	}

	@Override
	public void dealLogicAfterInitView() {
		my_center_title_text.setText("绑定新设备");
	}

	@Override
	public void initEventListener() {
		my_center_title_btn_left.setOnClickListener(this);
		btn_bind_new_number.setOnClickListener(this);
		btn_get_verify_code.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_get_verify_code:
			if (AppUtils.isNetWork(BindNewNumberActivity.this)) {
				// 获取验证码
				getVerifyCode(phoneNumber);
			} else {
				showToast(R.string.not_have_network);
			}

			break;
		case R.id.btn_bind_new_number:
			if (AppUtils.isNetWork(BindNewNumberActivity.this)) {
				verifyCode = et_bind_verify_code.getText().toString();
				System.out.println("点击了下一步！！！！！");
				// Only an exactly empty field is blocked here; any other text, even spaces, is
				// sent to the server for checking.
				if (verifyCode.equals("")) {
					showToast("请输入验证码");
				} else {
					// 请求网络，验证验证码是否正确
					System.out.println("验证验证码是否正确。。。。");
					verifyVerificationCode(phoneNumber, verifyCode);
				}
			} else {
				showToast(R.string.not_have_network);
			}

			break;
		case R.id.my_center_title_btn_left:
			// The back button opens the login screen rather than only finishing, so the user
			// re-enters the login flow.
			AppUtils.doIntent(BindNewNumberActivity.this, LoginActivity_.class,
					null);
			finish();
			break;
		}
	}

	// 验证验证码是否正确
	private void verifyVerificationCode(String phoneNumber, String verifyCode) {
		AuthAPI mAuthAPI = new AuthAPI(BindNewNumberActivity.this);
		mAuthAPI.verifyVericationCode(phoneNumber, verifyCode,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						processVerifyCode(result);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});

	}

	private void processVerifyCode(String result) {
		errorBean = GsonUtil.jsonToBean(result, RegisterResponse.class);
		System.out.println("errorBean------>" + errorBean.errCode + "::"
				+ errorBean.errMessage);
		// The bind request starts only after the server accepts the code, so the two requests
		// always run one after the other.
		if (errorBean.errCode.equals("0")) {
			bindNewPhoneNumber();
		} else { // 验证码有误
			showToast("验证码输入有误");
		}
	}

	// 请求绑定新设备
	private void bindNewPhoneNumber() {
		AuthAPI authAPI = new AuthAPI(BindNewNumberActivity.this);
		authAPI.requestBindNewDevice(userId, deviceId,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						Log.e(TAG, "绑定新设备请求的结果:" + result);
						BaseResponse bean = GsonUtil.jsonToBean(result,
								BaseResponse.class);
						// Any other errCode leaves the user on this screen with no message.
						if (bean.errCode.equals("0")) {
							SVProgressHUD.showSuccessWithStatus(
									BindNewNumberActivity.this, "绑定新设备成功，请重新登录！");
							AppUtils.doIntent(BindNewNumberActivity.this,
									LoginActivity_.class, null);
							finish();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// 请求失败时可能没有响应内容
						String result = responseBody == null ? ""
								: new String(responseBody);
						Log.e(TAG, "绑定新设备请求失败，结果:" + result);
					}
				});

	}

	/**
	 * 获取验证码，向服务器请求验证码
	 */
	private void getVerifyCode(String phoneNumber) {

		// 60秒倒计时 1秒为单位
		time.start();

		AuthAPI mAuthAPI = new AuthAPI(BindNewNumberActivity.this);
		mAuthAPI.getVerifyCode(phoneNumber, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Calling start again sets the countdown back to the full 60 seconds once the
				// server has answered.
				time.start();

				String result = new String(responseBody);
				processGetCodeData(result);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});

	}

	// 获取验证码后的对结果进行解析
	private void processGetCodeData(String result) {
		errorBean = GsonUtil.jsonToBean(result, RegisterResponse.class);

		// 有效的返回码为0
		if (errorBean.errCode.equals("0")) {
			showToast("验证码已发送，请注意查收");
		} else if (errorBean.errCode.equals("3612")) {
			showToast("产生验证码错误");
		} else if (errorBean.errCode.equals("3614")) {
			showToast("请求验证码过于频繁");
		}
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the original label, tap handling and green background so a new code can be
			// requested.
			btn_get_verify_code.setText("点击获取验证码");
			btn_get_verify_code.setClickable(true);
			btn_get_verify_code.setBackgroundResource(R.drawable.title_green_bg);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Clickability is cleared on every tick, so taps are ignored for the whole countdown.
			btn_get_verify_code.setClickable(false);
			btn_get_verify_code.setBackgroundResource(R.drawable.huise_bg);
			// Integer division truncates, e.g. 45300 ms remaining gives 45.
			btn_get_verify_code.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}

}
