/*
 * Declares account operations: phone login with a valid code, re-login by user id, registration
 * with password, verify number and invite code, requesting and checking a verify number, checking
 * an invite code, adding a relationship, checking registration, binding a device, resetting a
 * password and logging out. Every method returns void and delivers its outcome through the
 * listener it is given, so callers get results only via callbacks.
 */
package com.cynorex.dailytip.model.bizs;

import com.cynorex.dailytip.listener.OnAddRelationShipListener;
import com.cynorex.dailytip.listener.OnBindNewDeviceListener;
import com.cynorex.dailytip.listener.OnCheckInviteCodeListener;
import com.cynorex.dailytip.listener.OnCheckIsRegisterListener;
import com.cynorex.dailytip.listener.OnCheckVerifyNumberListener;
import com.cynorex.dailytip.listener.OnGetVerifyNumberListerner;
import com.cynorex.dailytip.listener.OnLoginListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.listener.OnRegisterListener;

public interface IAccountBiz {
	public void login(String phone, String validCode, String isColumnist,OnLoginListener onLoginListener);

	public void register(String phone, String password, String verifyNum, String inviteCode, OnRegisterListener onRegisterListener);

	public void getVerifyNumber(String phone, OnGetVerifyNumberListerner onGetVerifyNumberListerner);

	public void checkVerifyNumber(String phone, String verifyNumber, OnCheckVerifyNumberListener onCheckVerifyNumberListener);

	public void checkInvitedCode(String inviteCode, OnCheckInviteCodeListener onCheckInviteCodeListener);

	public void addRelationShip(String inviteCode, int relationType, OnAddRelationShipListener onAddRelationShipListener);

	public void checkIsRegister(String phone, OnCheckIsRegisterListener onCheckIsRegisterListener);

	public void bindNewDevice(OnBindNewDeviceListener onBindNewDeviceListener);

	public void resetPassword(String phone, String verifyNum, String validCode, OnPostActionListener onPostActionListener);

	/**
	 * Takes only a user id, unlike login, yet reports through the same OnLoginListener.
	 */
	public void relogin(String userId, OnLoginListener onLoginListener);

	public void logout(OnPostActionListener onPostActionListener);
}
