package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.model.entity.TipListItem;

import java.util.List;

/**
 * Studied tips list paged by a string cursor; the view stores the cursor so the next load can read
 * it back.
 */
public interface IStudiedTipsView {

	/**
	 * 显示下拉刷新
	 */
	public void showRefreshing();
	
	/**
	 * 关闭下拉刷新
	 */
	public void dismissRefresh();

	/**
	 * 加载第一页数据以及nextCursor的数据
	 * @param tipList
	 * @param nextCursor
	 */
	public void setData(List<TipListItem> tipList, String nextCursor);
	
	/**
	 * 在原有的基础上加载数据
	 * @param tipList
	 */
	public void loadMoreData(List<TipListItem> tipList, String nextCursor);
	
	/**
	 * 设置nextCursor
	 * @param nextCursor
	 */
	public void setNextCursor(String nextCursor);
	
	/**
	 * 得到nextCursor
	 * @return nextCursor
	 */
	public String getNextCursor();
	
	/**
	 * 获取不到网络数据
	 */
	public void showGetNetDataFailed();
	
	/**
	 * 连接服务器失败
	 */
	public void showConnectServerFailed();
}
