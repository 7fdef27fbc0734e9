/*
 * Supplies the share text, target URL and app name for sharing, reports success, and exposes its
 * Activity.
 */
package com.cynorex.dailytip.iview;

import android.app.Activity;

public interface IShare2FriendsView {
	
	/**
	 * 获取要分享的内容
	 * @return
	 */
	public String getShareContent();
	
	/**
	 * 获得目标url
	 * @return
	 */
	public String getShareTargetUrl();
	
	/**
	 * 获取AppName
	 * @return
	 */
	public String getAppName();
	
	/**
	 * 分享成功并显示
	 */
	public void showShareSuccess();
	
	public Activity getActivity();
}
