/*
 * Validates an invite code from the view and then either asks the server whether the code exists
 * or adds a relationship with it. Both methods run the same two local checks first, blank and then
 * format through VerifyCheck, and on either failure they show a prompt and clear the input, so no
 * request is made for such input. Server answers move the user to the next screen or show an
 * error.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.IFillInvitedCodeView;
import com.cynorex.dailytip.listener.OnAddRelationShipListener;
import com.cynorex.dailytip.listener.OnCheckInviteCodeListener;
import com.cynorex.dailytip.model.bizimpl.AccountBiz;
import com.cynorex.dailytip.model.bizs.IAccountBiz;
import com.cynorex.dailytip.utils.StringUtils;
import com.cynorex.dailytip.utils.VerifyCheck;

public class FillInvitedCodePresenter {
	private static final String TAG = FillInvitedCodePresenter.class
			.getSimpleName();
	private IFillInvitedCodeView fillInvitedCodeView;
	private IAccountBiz accountBiz;

	public FillInvitedCodePresenter(IFillInvitedCodeView fillInvitedCodeView) {
		this.fillInvitedCodeView = fillInvitedCodeView;
		accountBiz = new AccountBiz();
	}

	public void checkInvitedCode() {
		String inviteCode = fillInvitedCodeView.getInvitedCode();
		if (StringUtils.isBlank(inviteCode)) {
			fillInvitedCodeView.showInvitedCodeIsNull();
			fillInvitedCodeView.clearInvitedCode();
		} else {
			if (!VerifyCheck.isInvitedCode(inviteCode)) {
				fillInvitedCodeView.showIsNotAInvitedCode();
				fillInvitedCodeView.clearInvitedCode();
			} else {
				accountBiz.checkInvitedCode(inviteCode,
						new OnCheckInviteCodeListener() {

							@Override
							public void isAInviteCode() {
								fillInvitedCodeView.toRegisterTwoActivity(false);
							}

							@Override
							public void isNotAInviteCode() {
								// A code that passes the local format check but is unknown to the
								// server is shown as missing and, unlike the local failures, is
								// not cleared.
								fillInvitedCodeView.showInvitedCodeNotExist();
							}

							@Override
							public void conntectServerFailed() {
								fillInvitedCodeView.showConnectServerFailed();
							}
						});
			}

		}
	}

	/**
	 * Same checks as checkInvitedCode, but success here leads to the account info screen instead
	 * of the registration step.
	 */
	public void addRelationShip() {
		String inviteCode = fillInvitedCodeView.getInvitedCode();
		if (StringUtils.isBlank(inviteCode)) {
			fillInvitedCodeView.showInvitedCodeIsNull();
			fillInvitedCodeView.clearInvitedCode();
		} else {
			if (!VerifyCheck.isInvitedCode(inviteCode)) {
				fillInvitedCodeView.showIsNotAInvitedCode();
				fillInvitedCodeView.clearInvitedCode();
			} else {
				// 1为固定的headImgId
				accountBiz.addRelationShip(inviteCode, 1,
						new OnAddRelationShipListener() {

							@Override
							public void addRelationShipSucess() {
								fillInvitedCodeView.toAccountInfoActivity();
							}

							@Override
							public void addRelationShipFailure() {
								fillInvitedCodeView.showAddRelationShipFailed();
							}

							@Override
							public void connectServerFailed() {
								fillInvitedCodeView.showConnectServerFailed();
							}
						});
			}
		}
	}
}
