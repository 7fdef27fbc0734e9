/*
 * List item keyed by a tip id: it reports the outcome of making the tip public or that there are
 * no shared topics, or opens a screen with the given shared topics. The last two methods separate
 * connection failures from data failures.
 */
package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.model.entity.SharedTopic;

import java.util.ArrayList;

public interface ISelfColumnTipsItemView {

	/**
	 * 返回tipId
	 * @return tipId
	 */
	public long getTipId();
	
	/**
	 * 显示转为公开失败
	 */
	public void showChangeToPublicFailure();
	
	/**
	 * 显示转为公开成功，并改变布局
	 */
	public void showChangeToPublicSuccess();
	
	/**
	 * 显示未有共享主题
	 */
	public void showHasNoSharedTopics();
	
	/**
	 * 跳到SharedTopic
	 */
	public void toSharedTopicsActivity(ArrayList<SharedTopic> sharedTopics);
	
	public void connectServerFailed();
	
	public void getNetDataFailed();
}
