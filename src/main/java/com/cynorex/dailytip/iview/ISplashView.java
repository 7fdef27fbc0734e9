/*
 * Startup screen: it shows a welcome image from a path and routes onward to the guide, topic
 * recommendation, main or login screens. For updates it shows a forced-update dialog for an
 * AppVersion, an install dialog for a File, and launches an install Intent. It also has the
 * device-binding branch found in the login screen: a bind dialog, bind outcomes, a frozen-account
 * notice and a jump to new-phone binding.
 */
package com.cynorex.dailytip.iview;

import android.app.Activity;
import android.content.Intent;

import com.cynorex.dailytip.model.entity.AppVersion;

import java.io.File;

public interface ISplashView {

	/**
	 * 显示欢迎界面
	 * @param welcomeImagePath
	 */
	public void setWelcomeImage(String welcomeImagePath);
	
	/**
	 *跳到选择主题界面 
	 */
	public void toRecommendTopicsActivity();
	
	/**
	 * 跳到主界面
	 */
	public void toMainActivity();
	
	/**
	 * 跳到指导界面
	 */
	public void toGuideActivity();
	
	/**
	 * 强制升级, 显示更新dialog
	 */
	public void showUpdateDialog(AppVersion appVersion);

	/**
	 * 显示安装dialog
	 */
	public void showInstallDialog(File file);
	
	/**
	 * 跳到安装apk
	 * @param intent
	 */
	public void toInstallApkView(Intent intent);
	
	/**
	 * 获得当前Activity
	 * @return
	 */
	public Activity getActivity();
	
	/**
	 * 显示复制到剪贴板
	 */
	public void showClipQQDone();
	
	/**
	 * 跳转到LoginActivity
	 */
	public void toLoginActivity();
	
	/**
	 * 显示绑定新手机/设备 成功
	 */
	public void showBoundNewDeviceSuccess();
	
	/**
	 * 显示绑定失败
	 */
	public void showBoundNewDeviceFailure();
	/**
	 * 显示是否绑定新设备的Dialog
	 */
	public void showBoundByOtherDialog();
	
	/**
	 * 显示账号已被冻结
	 */
	public void showAccountIsFrozen();
	
	/**
	 * 跳到绑定新手机的Activity
	 */
	public void toBindNewPhoneActivity();
	
}
