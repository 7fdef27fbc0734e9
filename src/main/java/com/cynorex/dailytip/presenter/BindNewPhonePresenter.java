/*
 * Binds the account to this device in two steps. getVerifyCode has the server send a code to the
 * phone number already on the account. bindNewDevice then checks the code the user typed and, only
 * if it is correct, makes the bind request. Every outcome of the check and the bind is reported to
 * the view, while requesting a code reports only success.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.iview.IBindNewPhoneView;
import com.cynorex.dailytip.listener.OnBindNewDeviceListener;
import com.cynorex.dailytip.listener.OnCheckVerifyNumberListener;
import com.cynorex.dailytip.listener.OnGetVerifyNumberListerner;
import com.cynorex.dailytip.model.bizimpl.AccountBiz;
import com.cynorex.dailytip.model.bizs.IAccountBiz;
import com.cynorex.dailytip.utils.StringUtils;

public class BindNewPhonePresenter {
	private final static String TAG = BindNewPhonePresenter.class.getSimpleName();
	private IBindNewPhoneView newPhoneView;
	private IAccountBiz accountBiz;
	public BindNewPhonePresenter(IBindNewPhoneView newPhoneView) {
		this.newPhoneView = newPhoneView;
		accountBiz = new AccountBiz();
	}

	/**
	 * Both failure callbacks are empty, so if sending the code fails the user sees nothing.
	 */
	public void getVerifyCode() {
		accountBiz.getVerifyNumber(App_.getApp().getAccount().phoneNumber, new OnGetVerifyNumberListerner() {
			@Override
			public void onSuccess() {
				newPhoneView.showVerifyCodeIsSend();
			}

			@Override
			public void onFailue() {
			}

			@Override
			public void onConnectServerFailed() {
			}
		});
	}

	public void bindNewDevice() {
		final String verifyCode = newPhoneView.getVerifyCodeText();
		// A blank code is never sent to the server; the view shows a warning and the field is
		// cleared.
		if (StringUtils.isBlank(verifyCode)) {
			newPhoneView.showVerifyCodeIsNull();
			newPhoneView.clearVerifyCode();
			return;
		}
		accountBiz.checkVerifyNumber(App_.getInstance().getAccount().phoneNumber, verifyCode, new OnCheckVerifyNumberListener() {
			@Override
			public void isRight() {
				// The bind request is nested inside the check's success callback, so it starts
				// only after the server accepts the code.
				accountBiz.bindNewDevice(new OnBindNewDeviceListener() {
					@Override
					public void bindNewDeviceSuccess() {
						newPhoneView.showBindNewDeviceSuccess();
					}

					@Override
					public void bindNewDeviceFailure() {
						newPhoneView.showBindNewDeviceFailure();
					}

					@Override
					public void connectServerFailure() {
						newPhoneView.showConnectServerFailed();
					}

				});
			}

			@Override
			public void isWrong() {
				newPhoneView.showVerifyCodeIsWrong();
			}

			@Override
			public void onConnectServerFailed() {
				newPhoneView.showConnectServerFailed();
			}
		});
	}
}
