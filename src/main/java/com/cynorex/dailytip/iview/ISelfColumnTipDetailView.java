/*
 * Editing screen for a single Tip: the Tip and its list of SharedTopic entries can each be set and
 * read back, so the view holds them as its current state. Delete and update each report success or
 * failure. Fetch and connection failures are reported separately, and the screen can close itself.
 */
package com.cynorex.dailytip.iview;

import android.app.Activity;

import com.cynorex.dailytip.model.entity.SharedTopic;
import com.cynorex.dailytip.model.entity.Tip;

import java.util.ArrayList;

public interface ISelfColumnTipDetailView {

	/**
	 * 设置关联的主题
	 * @param sharedTopics
	 */
	public void setSharedTopics(ArrayList<SharedTopic> sharedTopics);
	
	/**
	 * 获取关联的主题
	 * @return
	 */
	public ArrayList<SharedTopic> getSharedTopics();
	
	/**
	 * 获取当前的Activity
	 * @return
	 */
	public Activity getActivity();
	
	/**
	 * 连接服务器失败
	 */
	public void showConnectServerFailed();
	
	/**
	 * 设置Tip
	 */
	public void setTip(Tip tip);
	
	/**
	 * 获取Tip
	 * @return
	 */
	public Tip getTip();
	
	/**
	 * 显示删除成功
	 */
	public void showDeleteSuccess();
	
	/**
	 * 显示删除失败
	 */
	public void showDeleteFailed();
	
	/**
	 * 显示更新成功
	 */
	public void showUpdateSuccess();
	
	/**
	 * 显示更新失败
	 */
	public void showUpdateFailed();
	
	/**
	 * 获取不到网络数据时调用
	 */
	public void showGetNetDataFailed();
	
	/**
	 * 结束当前的Activity
	 */
	public void finishActivity();
}
