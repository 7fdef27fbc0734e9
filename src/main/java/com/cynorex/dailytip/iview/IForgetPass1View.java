/*
 * First step of password recovery: the screen supplies a phone number and verification code, and
 * is told when input is empty, is not a number, is unregistered or has a wrong code. It is also
 * told that a code was sent, or to open the second step. Each field clears on its own.
 */
package com.cynorex.dailytip.iview;

public interface IForgetPass1View {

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
	 * 显示验证码已经发送到你的手机
	 */
	public void showMessageIsSendToYou();
	
	/**
	 * 显示该手机号没有注册过
	 */
	public void showIsNotRegisted();

	/**
	 * 跳到下一个修改密码的页面
	 */
	public void toForgetPass2Activity();
	
	/**
	 * 显示验证码错误
	 */
	public void showIsNotAVerifyCode();

	/**
	 * 清空输入的手机号码
	 */
	public void clearPhoneNumber();
	
	/**
	 * 清空输入的验证码
	 */
	public void clearVerifyCode();
	
	/**
	 * 显示服务器出现问题
	 */
	public void showConnectServerFailed();
}
