/*
 * Reports a modification outcome or a connection failure, and can close its screen.
 */
package com.cynorex.dailytip.iview;

public interface IJobListView {
	
	/**
	 * 显示网络问题
	 */
	public void showConnectServerFailed();

	/**
	 * 显示更改成功并跳到相应的页面
	 */
	public void showModifySuccess();
	
	/**
	 * 结束当前页面
	 */
	public void finishActivity();
	
	/**
	 * 显示修改失败
	 */
	public void showModifyFailure();
}
