/*
 * Topic list: each set call passes the new list together with the pull-to-refresh layout that
 * requested it. A refreshing flag can be set and read back.
 */
package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.wedget.pullableview.PullToRefreshLayout;

import de.greenrobot.daoexample.Topic;

import java.util.List;

public interface ITopicFragmentView {

	/**
	 * 设置主题列表
	 * 
	 * @param topicList
	 */
	public void setTopicList(List<Topic> topicList,
			PullToRefreshLayout refreshView);

	/**
	 * 显示获取不到网络数据
	 */
	public void showGetNetDataFailed();

	public void showConntectServerFailed();

	public boolean isRefreshing();

	public void setIsRefreshing(boolean isRefreshing);
}
