/*
 * Login screen: it supplies phone number and password, and is told of empty fields, a number that
 * is not a phone, an unregistered number, a frozen account or a failed login. Either field can be
 * cleared. A device-binding branch offers a dialog asking whether to bind this device, then
 * reports bind success or failure or jumps to new-phone binding. Success leads to the main screen.
 */
package com.cynorex.dailytip.iview;

import android.app.Activity;

public interface ILoginView {

	/**
	 * 获得密码
	 * @return
	 */
	public String getPassword();
	
	/**
	 * 获得手机号码
	 * @return
	 */
	public String getPhoneNumber();
	
	/**
	 * 手机号为空
	 */
	public void showPhoneNumberIsNull();
	
	public void showPasswordIsNull();
	
	/**
	 * 手机号不是手机号码
	 */
	public void showIsNotAPhoneNumber();
	
	/**
	 * 手机号没有被注册
	 */
	public void showIsNotRegister();
	
	/**
	 * 登陆失败
	 */
	public void showLoginFailed();
	
	/**
	 * 清空密码
	 */
	public void clearPassword();
	
	/**
	 * 清空电话号码
	 */
	public void clearPhoneNumber();
	
	/**
	 * 跳到mainActivity
	 */
	public void toMainActivity();
	
	/**
	 * 显示服务器出现问题
	 */
	public void showConnectServerFailed();
	
	/**
	 * 显示账号已被冻结
	 */
	public void showAccountIsFrozen();
	
	/**
	 * 显示是否绑定新设备的Dialog
	 */
	public void showBoundByOtherDialog();
	/**
	 * 显示是否绑定新设备失败
	 */
	public void showBoundNewDeviceFailure();
	
	/**
	 * 显示绑定新设备成功
	 */
	public void showBoundNewDeviceSuccess();
	
	/**
	 * 跳到绑定新手机的Activity
	 */
	public void toBindNewPhoneActivity();
	
	/**
	 * 显示复制到剪贴板
	 */
	public void showClipQQDone();
	
	/**
	 * 获取当前的Activity
	 * @return
	 */
	public Activity getActivity();
}
