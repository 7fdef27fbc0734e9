/*
 * Reply editor: it supplies the target user id, tip id and reply text, and receives the outcome of
 * posting.
 */
package com.cynorex.dailytip.iview;

public interface IEditReplyView {

	public String getReplyUserId();
	
	public long getTipId();
	
	/**
	 * 获取回复内容
	 * @return
	 */
	public String getReplyContent();
	
	public void showWriteSomething();
	
	public void showReplySuccess();
	
	public void showReplyFailure();
	
	public void connectServerFailed();
	
	public void finishActity();
}
