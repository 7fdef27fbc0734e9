/*
 * Validates login input and drives server login, automatic login from saved credentials and device
 * binding, reporting each outcome to the login view. checkIsRegister checks the phone number
 * locally, asks the server whether it is registered, and only then calls login, which reads the
 * fields again. After a successful login the push token is uploaded unless a preference flag shows
 * an earlier upload succeeded. The flag is set only after a successful upload, so later logins
 * stop sending the token. The presenter can also place a phone call and copy a fixed group number
 * to the clipboard, both through the view's activity.
 */
package com.cynorex.dailytip.presenter;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.iview.ILoginView;
import com.cynorex.dailytip.listener.OnBindNewDeviceListener;
import com.cynorex.dailytip.listener.OnCheckIsRegisterListener;
import com.cynorex.dailytip.listener.OnLoginListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.AccountBiz;
import com.cynorex.dailytip.model.bizimpl.MessageBiz;
import com.cynorex.dailytip.model.bizs.IAccountBiz;
import com.cynorex.dailytip.model.bizs.IMessageBiz;
import com.cynorex.dailytip.model.entity.Account;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.StringUtils;
import com.cynorex.dailytip.utils.VerifyCheck;

/**
 * 控制LoginActivity业务的Presenter
 */

public class LoginPresenter {
	
	private static final String TAG = LoginPresenter.class.getSimpleName();
	
	private IAccountBiz accountBiz;
	private IMessageBiz messageBiz;
	
	private ILoginView loginView;

	/**
	 * 构造函数，初始化变量
	 */
	public LoginPresenter(ILoginView loginView) {
		super();
		this.loginView = loginView;
		accountBiz = new AccountBiz();
		messageBiz = new MessageBiz();
	}

	/**
	 * 检查用户账号是否存在于服务器上
	 */
	public void checkIsRegister() {
		// A blank number is rejected before the format check, and a rejected number is cleared
		// from the field; neither case reaches the server.
		final String phoneNumber = loginView.getPhoneNumber();
		if (StringUtils.isBlank(phoneNumber)) {
			loginView.showPhoneNumberIsNull();
			loginView.clearPhoneNumber();
			return;
		}
		if (!VerifyCheck.isMobilePhoneVerify(phoneNumber)) {
			loginView.showIsNotAPhoneNumber();
			loginView.clearPhoneNumber();
			return;
		}	
		accountBiz.checkIsRegister(phoneNumber,
				new OnCheckIsRegisterListener() {
				
			@Override
			public void isRegister() {
				// login() reads the phone and password fields again instead of reusing
				// phoneNumber, and it checks only that they are not blank.
				login();
			}

			@Override
			public void isNotRegister() {
				loginView.showIsNotRegister();
			}

			@Override
			public void connectServerFailed() {
				loginView.showConnectServerFailed();
			}
		});
		
	}

	/**
	 * 登陆
	 */
	public void login() {
		String phoneNumber = loginView.getPhoneNumber();
		String password = loginView.getPassword();
		if (StringUtils.isBlank(phoneNumber)) {
			loginView.showPhoneNumberIsNull();
			loginView.clearPhoneNumber();
			return;
		}
		if (StringUtils.isBlank(password)) {
			loginView.showPasswordIsNull();
			loginView.clearPassword();
			return;
		}
		// Sent with the credentials; a boundByOtherDevice reply makes the view show its binding
		// dialog.
		String deviceId = App_.getApp().getDeviceId_2();

		accountBiz.login(phoneNumber, password, deviceId,
				new OnLoginListener() {

			@Override
			public void loginSuccess(Account account) {
				Log.e(TAG, "登陆成功");
				loginView.toMainActivity();
				// The flag defaults to false, so the upload is attempted after each successful
				// login until one upload succeeds.
				boolean isSendJPush = ConfigSPUtil.getBooleanData("isSendJPushTokenToServer", false);
				if(!isSendJPush) {
					sendJPushTokenToServer();
				}
			}

			@Override
			public void accountIsFrozen(Account account) {
				loginView.showAccountIsFrozen();
			}

			@Override
			public void boundByOtherDevice(Account account) {
				loginView.showBoundByOtherDialog();
			}

			@Override
			public void loginFailed() {
				loginView.showLoginFailed();
			}

			@Override
			public void connectServerFailed() {
				loginView.showConnectServerFailed();
			}
		});
	}
	
	/**
	 * 自动登陆
	 */
	public void autoLogin() {
		// Credentials come from the saved account, not the view; if either is blank, the method
		// returns without any view callback.
		String phoneNumber = App_.getInstance().getAccount().phoneNumber;
		String password = App_.getInstance().getAccount().password;
		
		if (StringUtils.isBlank(phoneNumber) || StringUtils.isBlank(password)) {
			return;
		}
		
		String deviceId = App_.getApp().getDeviceId_2();

		// Each outcome is handled the same way as in login().
		accountBiz.login(phoneNumber, password, deviceId,
				new OnLoginListener() {

			@Override
			public void loginSuccess(Account account) {
				Log.e(TAG, "登陆成功");
				loginView.toMainActivity();
				boolean isSendJPush = ConfigSPUtil.getBooleanData("isSendJPushTokenToServer", false);
				if(!isSendJPush) {
					sendJPushTokenToServer();
				}
			}

			@Override
			public void accountIsFrozen(Account account) {
				loginView.showAccountIsFrozen();
			}

			@Override
			public void boundByOtherDevice(Account account) {
				loginView.showBoundByOtherDialog();
			}

			@Override
			public void loginFailed() {
				loginView.showLoginFailed();
			}

			@Override
			public void connectServerFailed() {
				loginView.showConnectServerFailed();
			}
		});
	}

	/**
	 * 绑定新设备
	 */
	public void bindNewDevice() {
		String phoneNumber = App_.getApp().getAccount().phoneNumber;
		// Only numbers starting with "100" bind the device on the server; any other number sends
		// the user to the page for binding a new phone number.
		if (phoneNumber.startsWith("100")) {
			// 账号以100开头时直接绑定设备
			accountBiz.bindNewDevice(new OnBindNewDeviceListener() {
				
				@Override
				public void bindNewDeviceSuccess() {
					Log.e(TAG, "绑定成功！");
					loginView.showBoundNewDeviceSuccess();
				}
				
				@Override
				public void bindNewDeviceFailure() {
					loginView.showBoundNewDeviceFailure();
					
				}
				
				@Override
				public void connectServerFailure() {
					loginView.showConnectServerFailed();
					
				}
			});
		} else {
			// 否则跳转到重新绑定手机号页面
			loginView.toBindNewPhoneActivity();
		}
	}

	/**
	 * 发送jPush推送的token到服务器端后台
	 */
	public void sendJPushTokenToServer() {
		// The empty default means no stored token; with a blank token nothing is sent and the flag
		// stays false.
		String jpushToken = ConfigSPUtil.getStringData("jpushToken", "");
		if(StringUtils.isBlank(jpushToken)) {
			return;
		}
		messageBiz.sentPushTokenToServer(jpushToken, new OnPostActionListener() {
			
			@Override
			public void postActionSuccess() {
				Log.e(TAG, "发送JPushToken到服务器后台成功！");
				// This is the only place the flag is set, so either failure below leaves it false
				// and the next successful login retries the upload.
				ConfigSPUtil.saveBooleanData("isSendJPushTokenToServer", true);
			}
			
			@Override
			public void postActionFailed() {
				Log.e(TAG, "发送JPushToken到服务器后台失败！");
			}
			
			@Override
			public void connectServerFailed() {
				Log.e(TAG, "发送JPushToken到服务器后台时网络异常！");
			}
		});
	}

	/**
	 * 拨打电话
	 */
	public void callPhone() {
		// ACTION_CALL places the call directly instead of opening the dialer, which on Android
		// requires the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:01000000000"));
		loginView.getActivity().startActivity(intent);
	}

	/**
	 * 复制QQ群号到剪贴板
	 */
	public void clipQQ() {
		// Above SDK 11, the android.content ClipboardManager with ClipData is used; older levels
		// use android.text.ClipboardManager.setText.
		if(Build.VERSION.SDK_INT>11) {
            android.content.ClipboardManager c = (android.content.ClipboardManager)loginView.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            c.setPrimaryClip(ClipData.newPlainText(null, "10000000"));
        } else {
        	android.text.ClipboardManager c = (android.text.ClipboardManager)loginView.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText("10000000");
        }
		System.out.println("QQ---->"+"10000000");
		loginView.showClipQQDone();
	}
}
