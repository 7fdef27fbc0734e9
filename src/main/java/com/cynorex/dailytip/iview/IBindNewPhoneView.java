/*
 * Screen for binding a new phone by verification code: it supplies the typed code and is told
 * whether the code was empty, was sent or was wrong, and whether binding succeeded or failed.
 */
package com.cynorex.dailytip.iview;

public interface IBindNewPhoneView {

	/**
	 * 获取验证码
	 * @return
	 */
	public String getVerifyCodeText();
	
	/**
	 * 显示验证码为空
	 */
	public void showVerifyCodeIsNull();
	
	/**
	 * 显示验证码已经发送到你的手机
	 */
	public void showVerifyCodeIsSend();
	
	/**
	 * 显示验证码错误
	 */
	public void showVerifyCodeIsWrong();
	
	/**
	 * 显示绑定新手机/设备 成功
	 */
	public void showBindNewDeviceSuccess();
	
	/**
	 * 显示绑定失败
	 */
	public void showBindNewDeviceFailure();
	
	/**
	 * 清空验证码
	 */
	public void clearVerifyCode();
	
	/**
	 * 显示连接服务器失败
	 */
	public void showConnectServerFailed();
}
