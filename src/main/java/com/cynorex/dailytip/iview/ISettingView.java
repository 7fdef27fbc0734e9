/*
 * Settings screen: it shows a cache size string and whether the app is current or a newer
 * AppVersion exists. It is handed an install Intent to launch, can go to login or finish, and
 * exposes its Activity.
 */
package com.cynorex.dailytip.iview;

import android.app.Activity;
import android.content.Intent;

import com.cynorex.dailytip.model.entity.AppVersion;

public interface ISettingView {

	/**
	 * 显示缓存大小
	 * @param cacheSize
	 */
	public void setCacheSize(String cacheSize);
	
	/**
	 * 显示当前是最新版本
	 */
	public void setLatestVersion();
	
	/**
	 * 显示发现新版本
	 */ 
	public void showFindNewVersion(AppVersion appVersion);
	
	/**
	 * 显示复制到剪贴板成功
	 */
	public void showClipQQDone();
	
	/**
	 * 跳到登录界面
	 */
	public void toLonginActivity();
	
	/**
	 * 获取当前的Activity
	 * @return
	 */
	public Activity getActivity();
	
	/**
	 * 结束页面
	 */
	public void finishActivity();
	
	/**
	 * 跳到安装更新页面
	 */
	public void toInstallApkView(Intent intent);
}
