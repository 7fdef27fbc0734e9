/*
 * Message center holding two lists, message batches and MessageDeatail entries. It controls the
 * refresh indicator and reports a failed data fetch separately from a failed connection.
 */
package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.model.entity.MessageBatchItem;
import com.cynorex.dailytip.model.entity.MessageDeatail;

import java.util.List;

public interface IMessageCenterView {
	
	/**
	 * 设置消息批次列表
	 * @param messageBatchList
	 */
	public void setMessageBatchList(List<MessageBatchItem> messageBatchList);
	
	/**
	 * 显示xListView显示刷新
	 */
	public void showRefreshing();
	
	/**
	 * 当有数据时可以停止刷新
	 */
	public void dimissRefreshing();
	
	/**
	 * 设置消息详情的数据列表
	 * @param messageDetail
	 */
	public void setMessageDetailList(List<MessageDeatail> messageDetail);
	
	/**
	 * 显示获取网络数据失败
	 */
	public void showGetNetDataFailed();
	
	/**
	 * 显示服务器连接失败
	 */
	public void showConnectServerFailed();
}
