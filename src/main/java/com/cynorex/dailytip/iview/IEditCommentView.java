package com.cynorex.dailytip.iview;

/**
 * View for writing a comment with a star rating; content and rating are read from the view before
 * posting.
 */
public interface IEditCommentView {

	/**
	 * 获取评论内容
	 * @return comment
	 */
	public String getCommentContent();
	
	/**
	 * 显示评论失败
	 */
	public void showPostCommentFailure();
	
	/**
	 * 获取星级评分
	 * @return int
	 */
	public int getCommentStarRate();
	
	/**
	 * 跳转到commentActivity页面并显示评论成功
	 */
	public void showPostCommentSuccess();
	
	/**
	 * 显示网络出现问题
	 */
	public void showConnectServerFailed();
	
	/**
	 * 显示请填写内容
	 */
	public void showWriteSomething();
	
	/**
	 * 结束当前Activity
	 */
	public void finishActivity();
}
