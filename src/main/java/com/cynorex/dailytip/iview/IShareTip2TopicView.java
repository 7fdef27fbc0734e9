package com.cynorex.dailytip.iview;

import de.greenrobot.daoexample.Topic;

import java.util.List;

/**
 * View for sharing a tip to topics; at most three leaf topics may be chosen.
 */
public interface IShareTip2TopicView {

	/**
	 * 获取当前的tipId
	 * @return tipId
	 */
	public long getTipId();
	
	/**
	 * 设置父主题列表
	 * @param topicList
	 */
	public void setParentTopicList(List<Topic> topicList);
	
	/**
	 * 设置子主题列表
	 * @param topicList
	 */
	public void setLeafTopicList(List<Topic> topicList);
	
	/**
	 * 显示最多可选三个
	 */
	public void showAtMostChooseThree();
	
	/**
	 * 显示分享成功
	 */
	public void showSharedSuccess();
	
	/**
	 * 显示分享失败
	 */
	public void showSharedFailure();
	
	/**
	 * 显示连接服务器失败
	 */
	public void showConnectServerFailed();
}
