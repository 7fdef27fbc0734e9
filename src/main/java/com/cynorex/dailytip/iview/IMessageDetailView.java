/*
 * Paged message details: the first page replaces the list and later pages append. Each call
 * carries the string cursor for the next page, alongside refresh control and signals for fetch or
 * connection failure.
 */
package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.model.entity.MessageDeatail;

import java.util.List;

public interface IMessageDetailView {
	
	/**
	 * 显示下拉刷新
	 */
	public void showRefreshing();
	
	/**
	 * 关闭下拉刷新
	 */
	public void dismissRefreshing();

	/**
	 * 加载第一页数据以及nextCursor的数据
	 * @param messageDetailList
	 * @param nextCursor
	 */
	public void setMessageDetailList(List<MessageDeatail> messageDetailList, String nextCursor);
	
	/**
	 * 在原有的基础上加载数据
	 * @param messageDetailList
	 */
	public void loadMoreMessageDetails(List<MessageDeatail> messageDetailList, String nextCursor);
	
	/**
	 * 获取不到网络数据
	 */
	public void showGetNetDataFailed();
	
	/**
	 * 连接服务器失败
	 */
	public void showConnectServerFailed();
}
