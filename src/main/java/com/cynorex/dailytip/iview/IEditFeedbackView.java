/*
 * Feedback form: it supplies the typed text, can clear it, and is told of empty input, success,
 * failure or a connection error.
 */
package com.cynorex.dailytip.iview;

public interface IEditFeedbackView {

	/**
	 * 获得用户信息提交到页面
	 * @return
	 */
	public String getFeedbackContent();

	/**
	 * 显示网络出现问题
	 */
	public void showConnectServerFailed();  
	
	/**
	 * 显示反馈成功
	 */
	public void showFeedbackSuccess();
	
	/**
	 * 显示反馈失败
	 */
	public void showFeedbackFailure();
	
	/**
	 * 清除反馈内容
	 */
	public void clearFeedbackContent();
	
	/**
	 * 显示请填写内容
	 */
	public void showEditSomething();
}
