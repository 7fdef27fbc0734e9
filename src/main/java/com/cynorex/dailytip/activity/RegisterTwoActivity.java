/*
 * Second registration step: collects a password and its confirmation for the phone number and
 * invite code that arrive in the starting intent. RegisterTwoPresenter reads the values through
 * the getters and reports problems as toasts. On success it calls toRecommendSubscribeActivity.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IRegisterTwoView;
import com.cynorex.dailytip.presenter.RegisterTwoPresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 注册第二步，输入密码和确认密码<br>
 *
 */
@EActivity(R.layout.activity_register2)
public class RegisterTwoActivity extends BaseActivity implements IRegisterTwoView {

	@ViewById(R.id.back)
	TextView btnCommonTitleBarGoback;
	@ViewById(R.id.tvCommonTitleBarTitle)
	TextView tvCommonTitleBarTile;
	@ViewById(R.id.etPassword)
	EditText etPassword;
	@ViewById(R.id.etConfirmPass)
	EditText etConfirmPass;
	@ViewById(R.id.btnRegister)
	Button btnRegister;
	@ViewById(R.id.btnCancellRegister)
	Button btnCancellRegister;
	@ViewById(R.id.tvPhoneNumber)
	TextView tvPhoneNumber;

	// MVP模式 的Presenter
	RegisterTwoPresenter presenter = new RegisterTwoPresenter(this);

	String phoneNumber;
	String inviteCode;

	@AfterViews
	protected void initViews() {
		// getStringExtra returns null for a missing extra, so getPhoneNumber and getInviteCode can
		// hand null to the presenter.
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		inviteCode = getIntent().getStringExtra("inviteCode");
		tvPhoneNumber.setText(phoneNumber);
	}

	@Override
	public void showBoundByOtherDevice() {

	}
	
	/**
	 * 是否支持滑动关闭当前Activity
	 */
	@Override
	public boolean isSupportSlide() {
		return false;
	}

	/**
	 * 返回
	 */
	@Click(R.id.back)
	protected void goback() {
		finish();
	}

	/**
	 * 点击注册
	 */
	@Click(R.id.btnRegister)
	protected void register() {
		presenter.register();
	}

	/**
	 * 取消注册
	 */
	@Click(R.id.btnCancellRegister)
	protected void cancellRegister() {
		// Login opens without finishing this page, so it stays on the back stack.
		Intent intent = new Intent(RegisterTwoActivity.this,
				LoginActivity_.class);
		startActivity(intent);
	}

	@Override
	public String getInviteCode() {
		return inviteCode;
	}

	@Override
	public String getPhoneNumber() {
		return phoneNumber;
	}

	@Override
	public String getPassword() {
		// Trimmed, so leading and trailing spaces are dropped before the presenter compares the
		// two entries.
		return etPassword.getText().toString().trim();
	}

	@Override
	public String getConfirmPass() {
		return etConfirmPass.getText().toString().trim();
	}

	@Override
	public void clearPassword() {
		etPassword.setText("");
		etPassword.requestFocus();
	}

	@Override
	public void clearConfirmPass() {
		etConfirmPass.setText("");
		etConfirmPass.requestFocus();
	}

	@Override
	public void toRecommendSubscribeActivity() {
		// This page is not finished after opening the topic recommendation page.
		Intent intent = new Intent(this, RecommendTopicsActivity_.class);
		startActivity(intent);
	}

	@Override
	public void showPasswordIsNull() {
		showShortToast("密码不能为空！");
	}

	@Override
	public void showConfirmPassIsNull() {
		showShortToast("确认密码不能为空");
	}

	@Override
	public void showTwoPassWordIsNotSame() {
		showShortToast("两次密码不一致");
	}

	@Override
	public void showPassWordIsNotFormat() {
		showShortToast("密码格式错误");
	}

	@Override
	public void showRegisterSuccess() {
		showShortToast("注册成功");
	}

	@Override
	public void showRegisterFailure() {
		showShortToast("注册失败，请稍后重试");
	}

	@Override
	public void showConnectServerFailed() {
		showShortToast("网络连接失败，请稍后重试");
	}

}
