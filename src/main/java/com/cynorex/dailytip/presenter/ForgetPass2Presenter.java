/*
 * Validates a new password and its confirmation in a fixed order and, when every check passes,
 * asks the account business object to reset the password for the view's phone number and this
 * device's id. The chain stops at the first failure, shows one message and clears only the field
 * at fault.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.iview.IForgetPass2View;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.AccountBiz;
import com.cynorex.dailytip.model.bizs.IAccountBiz;
import com.cynorex.dailytip.utils.StringUtils;
import com.cynorex.dailytip.utils.VerifyCheck;

public class ForgetPass2Presenter {

	private static final String TAG = ForgetPass2Presenter.class.getSimpleName();

	private IForgetPass2View forgetPass2View;
	private IAccountBiz accountBiz;

	public ForgetPass2Presenter(IForgetPass2View forgetPass2View) {
		this.forgetPass2View = forgetPass2View;
		accountBiz = new AccountBiz();
	}

	public void resetPass() {
		String pass = forgetPass2View.getPassword();
		String cofirmPass = forgetPass2View.getConfirmPass();

		// Order matters: the password is checked for blank and then for format before the
		// confirmation is looked at, so a blank password with a mismatched confirmation reports
		// only the blank password.
		if (StringUtils.isBlank(pass)) {
			forgetPass2View.showPasswordIsNull();
			forgetPass2View.clearPassword();
		} else if (!VerifyCheck.isPasswordVerify(pass)) {
			forgetPass2View.showPassFormIsWrong();
			forgetPass2View.clearPassword();
		} else if (StringUtils.isBlank(cofirmPass)) {
			forgetPass2View.showConfirmPassIsNull();
			forgetPass2View.clearConfirmPass();
		} else if (!VerifyCheck.isPwdEqualsConfirmPwd(pass, cofirmPass)) {
			forgetPass2View.showPassAndConfirmPassIsNotSame();
			forgetPass2View.clearConfirmPass();
		} else {
			// The phone number is read from the view at send time and is not validated here.
			accountBiz.resetPassword(forgetPass2View.getPhoneNumber(), pass,
					App_.getApp().getDeviceId_2(), new OnPostActionListener() {

						@Override
						public void postActionSuccess() {
							forgetPass2View.showResetPassSuccess();
						}

						@Override
						public void postActionFailed() {
							forgetPass2View.showResetPassFailure();
						}

						@Override
						public void connectServerFailed() {
							forgetPass2View.showConnectServerFailed();
						}
					});
		}

	}

}
