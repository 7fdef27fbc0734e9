/*
 * First registration step: the screen supplies phone number and verification code. It reports
 * empty or malformed input, an already registered number, a wrong code, a sent code or a
 * connection failure, and moves to the invitation-code step. Either field can be cleared.
 */
package com.cynorex.dailytip.iview;

public interface IRegisterOneView {

	/**
	 * 获取用户的手机号码
	 * @return
	 */
	public String getPhoneNumber();
	
	/**
	 * 获取用户的验证码
	 * @return
	 */
	public String getVerifyCode();
	
	/**
	 * 显示用户没有填写手机号码
	 */
	public void showPhoneNumberIsNull();
	
	/**
	 * 显示用户输入的不是一个号码
	 */
	public void showIsNotAPhoneNumber();

	/**
	 * 显示用户没有填写验证码
	 */
	public void showVerifyCodeIsNull();
	
	/**
	 * 显示网络出现问题
	 */
	public void showConnectServerFailed();
	
	/**
	 * 显示验证码已经发送到你的手机
	 */
	public void showMessageIsSendToYou();
	
	/**
	 * 显示验证码不对
	 */
	public void showIsNotAVerifyCode();

	/**
	 * 显示该手机号已经注册
	 */
	public void showIsAlreadyRegisted();
	
	/**
	 * 跳到下一个注册的页面
	 */
	public void toFillInvitedCodeActivity();
	
	/**
	 * 清空输入的手机号码
	 */
	public void clearPhoneNumber();
	
	/**
	 * 清空输入的验证码
	 */
	public void clearVerifyCode();
}
