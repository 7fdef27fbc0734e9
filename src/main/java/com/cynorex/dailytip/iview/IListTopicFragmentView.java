/*
 * Topic list with parent and child levels: subscribe and unsubscribe each report success or
 * failure on their own, and the view exposes its Activity.
 */
package com.cynorex.dailytip.iview;

import android.app.Activity;

import de.greenrobot.daoexample.Topic;

import java.util.List;

public interface IListTopicFragmentView {
	
	/**
	 * 订阅主题成功
	 */
	public void showAddTopicSuccess();
	
	/**
	 * 显示订阅主题失败
	 */
	public void showAddTopicFailed();
	
	/**
	 * 取消订阅成功
	 */
	public void showCancellTopicSuccess();
	
	/**
	 * 取消订阅失败
	 */
	public void showCancellTopicFailed();
	
	/**
	 * 获得this的activity
	 */
	public Activity getTheActivity();
	
	/**
	 * 加载数据
	 * @param topicList
	 */
	public void setParentTopicList(List<Topic> topicList);
	
	public void setChildTopicList(List<Topic>topicList);
	
	/**
	 * 显示网络出现问题
	 */
	public void showConnectServerFailed();
}
