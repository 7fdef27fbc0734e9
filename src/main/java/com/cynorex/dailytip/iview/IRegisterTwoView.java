/*
 * Second registration step: the screen supplies phone number, invitation code, password and
 * confirmation. It reports empty, spaced or mismatched passwords, register success or failure,
 * binding by another device or a connection error. It then moves on to topic recommendation, and
 * both password fields can be cleared.
 */
package com.cynorex.dailytip.iview;

public interface IRegisterTwoView {

	/**
	 * 获取用户的手机号
	 * @return
	 */
	public String getPhoneNumber();
	
	/**
	 * 获取邀请码
	 * @return
	 */
	public String getInviteCode();
	
	/**
	 * 获取用户密码
	 * @return
	 */
	public String getPassword();
	
	/**
	 * 获取用户输入的确认密码
	 * @return
	 */
	public String getConfirmPass();
	public void showPasswordIsNull();
	
	public void showConfirmPassIsNull();
	
	/**
	 * 显示密码中不能有空格
	 */
	public void showPassWordIsNotFormat();
	
	/**
	 * 显示两次密码不一样
	 */
	public void showTwoPassWordIsNotSame();
	
	/**
	 * 显示注册失败
	 */
	public void showRegisterFailure();
	
	public void showRegisterSuccess();
	
	/**
	 * 显示已经被其它的设备所绑定
	 */
	public void showBoundByOtherDevice();
	
	/**
	 * 跳到推荐主题页
	 */
	public void toRecommendSubscribeActivity();
	
	/**
	 * 显示网络出错
	 */
	public void showConnectServerFailed();
	
	/**
	 * 清除密码
	 */
	public void clearPassword();
	
	/**
	 * 清除确认密码
	 */
	public void clearConfirmPass();
	
}
