/*
 * Tip summary screen: it can open the tip detail or close, and reports an expired membership,
 * connection or parse failures, and failed posting.
 */
package com.cynorex.dailytip.iview;

public interface ITipBasicInfoView {

	/**
	 * 跳到tip的详细信息
	 */
	public void toTipDetailActivity();
	
	/**
	 * 结束当前的Activity
	 */
	public void finishActivity();
	
	/**
	 * 显示会员过时
	 */
	public void showVipIsOnDeadline();
	
	/**
	 * 显示网络出现问题
	 */
	public void showConnectServerFailed();
	
	/**
	 * 没有解析到Json时
	 */
	public void showGetNetDataFailed();
	
	/**
	 * 显示提交数据失败
	 */
	public void showPostActionFailed();
}
