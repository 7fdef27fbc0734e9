/*
 * Declares topic operations: listing parent topics, all leaf topics or the leaves under one
 * parent, reading which topics a tip is shared to, and sharing or revoking a tip across several
 * topics. Parent and leaf lists both report through OnGetAllLeafTopicsListener.
 */
package com.cynorex.dailytip.model.bizs;

import com.cynorex.dailytip.listener.OnGetAllLeafTopicsListener;
import com.cynorex.dailytip.listener.OnGetSharedTopicsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.entity.SharedTopic;

import java.util.List;

public interface ITopicBiz {
	public void getLeafTopicsByParentTopicId(long parentTopicId,OnGetAllLeafTopicsListener onGetAllLeafTopicsListener);

	public void getSharedTopicStatus(Long tipId, OnGetSharedTopicsListener onGetSharedTopicsListener);

	public void shareTipToTopics(long tipId, List<Long> topicIds, OnPostActionListener onPostActionListener);

	public void revokeShareTip2Topics(long tipId, List<SharedTopic> topicIds, OnPostActionListener onPostActionListener);

	public void getAllParentTopics(OnGetAllLeafTopicsListener onGetAllLeafTopicsListener);

	public	void getAllLeafTopics(OnGetAllLeafTopicsListener onGetAllLeafTopicsListener);


}
