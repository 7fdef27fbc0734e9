/*
 * Provides account and contact actions for the base activity: a silent re-login with the stored
 * refresh token, starting a phone call, and copying a fixed number to the clipboard. Of the
 * re-login outcomes, only a device conflict or a frozen account reach the user, as dialogs on the
 * activity; success, login failure and connection errors are ignored.
 */
package com.cynorex.dailytip.presenter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.listener.OnLoginListener;
import com.cynorex.dailytip.model.bizimpl.AccountBiz;
import com.cynorex.dailytip.model.bizs.IAccountBiz;
import com.cynorex.dailytip.model.entity.Account;

@SuppressLint("NewApi")
public class BaseActivityPresenter {
	private final static String TAG = BaseActivityPresenter.class
			.getSimpleName();
	private IAccountBiz accountBiz;
	private BaseActivity activity;

	public BaseActivityPresenter(BaseActivity activity) {
		this.activity = activity;
		accountBiz = new AccountBiz();
	}

	public void relogin() {
		// The token comes from the account the app currently holds, not from user input.
		String refreshToken = App_.getApp().getAccount().refreshToken;
		accountBiz.relogin(refreshToken, new OnLoginListener() {

			@Override
			public void loginSuccess(Account account) {
				// 如果登录成功，不做任何的操作
			}

			@Override
			public void boundByOtherDevice(Account account) {
				activity.showBoundByOtherDialog();
			}

			@Override
			public void accountIsFrozen(Account account) {
				activity.showAccountIsFrozen();
			}

			@Override
			public void loginFailed() {
				// 如果登录失败，不做任何的操作
			}

			@Override
			public void connectServerFailed() {
				// 如果连接服务器失败，不做任何的操作
			}
		});
	}

	/**
	 * ACTION_CALL places the call directly instead of opening the dialer, and on Android this
	 * needs the CALL_PHONE permission.
	 */
	public void callPhone() {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ "01000000000"));
		activity.startActivity(intent);
	}

	/**
	 * Picks the clipboard API by SDK level. Because the test is "> 11", API 11 itself takes the
	 * older path with android.text.ClipboardManager.setText.
	 */
	public void clipQQ() {
		// 获取剪切板服务
		if (Build.VERSION.SDK_INT > 11) {
			// 延迟加载,而不是普通的new,所以必须用getSystemService().
			ClipboardManager cmb = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// ClipboardManager.setPrimaryClip更新剪贴版数据.
			// newPlainText--String.newUri--URI.newIntent--Intent
			ClipData clipData = ClipData.newPlainText(null, "100000000");
			// A null label is passed to newPlainText, so only the text matters.
			cmb.setPrimaryClip(clipData);
		} else {
			android.text.ClipboardManager cmb = (android.text.ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText("100000000");
		}
		// Also prints the copied value to standard output.
		System.out.println("QQ---->" + "100000000");
	}
}
