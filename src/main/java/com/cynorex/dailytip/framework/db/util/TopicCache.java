/*
 * Static helpers over the TopicDBOpt singleton for reading the topic tree, saving topics in bulk
 * and setting a topic's subscription status, with 2 for subscribed and 1 for cancelled.
 */
package com.cynorex.dailytip.framework.db.util;

import android.content.Context;

import com.cynorex.dailytip.framework.db.TopicDBOpt;

import de.greenrobot.daoexample.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicCache {

	public static List<Topic> getRootTopicList(Context context) {
		return TopicDBOpt.getInstance(context).getRootTopicList();
	}

	public static List<Topic> getChildrenTopics(Context context, long topicId) {
		return TopicDBOpt.getInstance(context).getChildrenTopicsByParentId(topicId);
	}

	public static List<Topic> getAllChildrenTopics(Context context) {
		List<Topic> childrenTopics = new ArrayList<Topic>();
		List<Topic> allTopics = TopicDBOpt.getInstance(context).loadAll();
		// Copies every stored topic, roots included, into a new list, because loadAll applies no
		// ParentId filter.
		childrenTopics = new ArrayList<Topic>(allTopics);
		return childrenTopics;
	}

	public static void saveTopics(Context context, List<Topic> topics) {
		// Topics whose key already exists are overwritten, so the incoming objects' subStatus
		// replaces the stored one.
		TopicDBOpt.getInstance(context).saveTopicList(topics);
	}

	public static void deleteAll(Context context) {
		TopicDBOpt.getInstance(context).deleteAll();
	}

	public static void subscribeTopic(Context context, Topic topic) {
		// 订阅标签
		topic.setSubStatus(2);
		// The caller's Topic is changed in place and then written back by its key.
		TopicDBOpt.getInstance(context).updateTopic(topic);
	}

	public static void cancelTopic(Context context, Topic topic) {
		// 取消订阅标签
		topic.setSubStatus(1);
		TopicDBOpt.getInstance(context).updateTopic(topic);
	}

}
