/*
 * Invitation-code step: it supplies the typed code and reports an empty, non-code, unknown or
 * relation-failing entry, then moves on to the next registration step (with a from-invited flag)
 * or to account info.
 */
package com.cynorex.dailytip.iview;

public interface IFillInvitedCodeView {

	/**
	 * 获取用户输入的邀请码
	 * @return
	 */
	public String getInvitedCode();
	
	/**
	 * 1. 显示该数字不是邀请码请重新输入
	 */
	public void showIsNotAInvitedCode();
	
	/**
	 * 2. 显示输入的邀请码不存在请重新输入
	 */
	public void showInvitedCodeNotExist();
	
	/**
	 * 3. 添加关系失败
	 */
	public void showAddRelationShipFailed();
	
	/**
	 * 跳到下一个页面
	 */
	public void toRegisterTwoActivity(boolean isFromInvited);
	
	/**
	 * 服务器出现问题
	 */
	public void showConnectServerFailed();
	
	/**
	 * 清空邀请码
	 */
	public void clearInvitedCode();
	
	/**
	 * 显示用户没有填写邀请码
	 */
	public void showInvitedCodeIsNull();
	
	/**
	 * 填写邀请码成功
	 */
	public void toAccountInfoActivity();
}
