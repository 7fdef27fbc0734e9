/*
 * Feedback form that also gathers a contact method; both fields clear separately, and outcomes
 * arrive as success, failure, empty input or connection error.
 */
package com.cynorex.dailytip.iview;

public interface IFeedbackView {

	/**
	 * 获得用户信息提交到页面
	 * @return
	 */
	public String getFeedbackContent();
	
	/**
	 * 获取用户的联系方式
	 * @return
	 */
	public String getContactMethod();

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
	 * 清除联系方式
	 */
	public void clearContactMethod();
	
	/**
	 * 显示编辑好你的反馈
	 */
	public void showEditSomething();
}
