package com.cynorex.dailytip.iview;

import android.app.Activity;

import de.greenrobot.daoexample.Column;

/**
 * View for editing one's own column; the SD card notice covers image picking when storage is not
 * mounted.
 */
public interface IModifySelfColumnView {

	/**
	 * 设置Column
	 * @param column
	 */
	public void setColumn(Column column);
	
	/**
	 * 获取当前的Activity
	 * @return Activity
	 */
	public Activity getActivity();
	
	/**
	 * 获取Column
	 * @return Column
	 */
	public Column getColumn();
	
	/**
	 * 显示网络出错失败
	 */
	public void showConnectServerFailed();
	
	/**
	 * 显示请保证SD卡正常工作
	 */
	public void showMakeSureSDCardIsMounted();
}
