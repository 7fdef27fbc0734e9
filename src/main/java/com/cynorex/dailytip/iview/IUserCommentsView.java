/*
 * Paged comment list: setComments replaces the list and setMoreComments appends, each with the
 * string cursor for the next page. It also has refresh control and two failure signals.
 */
package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.model.entity.Comment;

import java.util.List;

public interface IUserCommentsView {
	
	public void setComments(List<Comment> comments, String nextCursor);
	
	public void setMoreComments(List<Comment> comments, String nextCursor);
	
	/**
	 * 显示正在刷新
	 */
	public void showRefreshing();
	
	/**
	 * 隐藏正在刷新
	 */
	public void dismissRefresh();
	
	/**
	 * 显示没有获取到网络数据
	 */
	public void showGetNetDataFailed();
	
	public void showConnectServerFailed();
}
