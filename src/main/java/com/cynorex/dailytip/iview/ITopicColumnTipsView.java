package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.model.entity.TipListItem;

import java.util.List;

/**
 * Tips for a topic or column, paged by an int page that serves as the next cursor.
 */
public interface ITopicColumnTipsView {

	/**
	 * 显示刷新
	 */
	public void showRefreshing();
	
	/**
	 * 隐藏刷新
	 */
	public void dismissRefresh();
	
	/**
	 * 设置Tips的列表和nextCursor等于page
	 * @param tipList
	 * @param page
	 */
	public void setTipList(List<TipListItem> tipList, int page);
	
	/**
	 * 加载更多的数据
	 * @param tipList
	 * @param page
	 */
	public void loadMoreTips(List<TipListItem> tipList, int page);
	
	/**
	 * Shown when the reply carried no usable data, as opposed to a network failure.
	 */
	public void showGetDataFailed();
	
	public void showConnectServerFailed();
}
