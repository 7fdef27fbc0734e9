/*
 * Second recovery step: the screen supplies the phone number, the new password and its
 * confirmation. Rejections cover empty fields, a mismatch and spaces in the password. Results are
 * a reset success, a reset failure or a connection error.
 */
package com.cynorex.dailytip.iview;

public interface IForgetPass2View {
	
	/**
	 * 获取用户的手机号码
	 * @return
	 */
	public String getPhoneNumber();
	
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
	
	/**
	 * 清空密码
	 */
	public void clearPassword();
	
	/**
	 * 清除确认密码
	 */
	public void clearConfirmPass();
	
	/**
	 * 显示重置密码成功
	 */
	public void showResetPassSuccess();
	
	/**
	 * 显示重置密码失败
	 */
	public void showResetPassFailure();
	
	/**
	 * 显示两次密码不一样
	 */
	public void showPassAndConfirmPassIsNotSame();
	
	/**
	 * 显示密码中不能有空格
	 */
	public void showPassFormIsWrong();
	
	/**
	 * 显示网络出错
	 */
	public void showConnectServerFailed();
	
	/**
	 * 显示密码不能为空
	 */
	public void showPasswordIsNull();
	
	/**
	 * 显示密码确认密码不能为空
	 */
	public void showConfirmPassIsNull();
}
