/*
 * Recommended-topic picker: it receives candidate topics and the user's existing subscriptions,
 * and warns when too few or too many are chosen. It reports fetch and connection failures and
 * moves to the main screen.
 */
package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.model.entity.Subscribe;

import de.greenrobot.daoexample.Topic;

import java.util.List;

public interface IRecomendTopicsView {

	/***
	 * 设置主题数据
	 * @param topicList
	 */
	public void setData(List<Topic> topicList);
	
	/**
	 * 显示获取主题失败
	 */
	public void showGetRecommendTopicsFailed();
	
	/**
	 * 显示至少选择一个
	 */
	public void showChooseAtLeastOne();
	
	/*
	 * 跳到MainActivity
	 */
	public void toMainActivity();
	
	/**
	 * 显示只能选择一个
	 */
	public void showCanChooseOnlyOne();
	
	/**
	 * 显示连接服务器失败
	 */
	public void showConnectServerFailed();
	
	/**
	 * 设置用户订阅
	 * @param userSubscribeList
	 */
	public void setUserSubscribes(List<Subscribe> userSubscribeList);
}
