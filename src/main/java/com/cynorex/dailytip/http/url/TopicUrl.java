/*
 * Gives the topic endpoints for listing all subtopics or only the leaf topics, together with the
 * calls that share a tip to topics. Signed-out variants sit under /open.
 */
package com.cynorex.dailytip.http.url;

public class TopicUrl extends BaseUrl {

	public static final String GET_ALL_TOPICS = TOPIC_TIP_URI + "/topic/listAllSubTopics";

	public static final String GET_ALL_LEAF_TOPICS = TOPIC_TIP_URI + "/topic/listAllLeaf";
	
	/**
	 * Sharing, revoking and the share audit status are addressed under /tip, not /topic, although
	 * this class groups them with the topic calls.
	 */
	public static final String SHARE_TIP_TO_TOPICS = TOPIC_TIP_URI + "/tip/shareTopic";
	
	public static final String REVOKE_SHARE_TIP2TOPICS = TOPIC_TIP_URI + "/tip/revokeShareTopic";
	
	public static final String GET_SHARETOPIC_STATUS = TOPIC_TIP_URI  + "/tip/showShareTopicAuditByTipId";
	
	// 未登录状态下获取专题分类
	public static final String OPEN_GET_ALL_TOPICS = TOPIC_TIP_URI + "/open/topic/listAllSubTopics";
	
	public static final String OPEN_GET_ALL_LEAF_TOPICS = TOPIC_TIP_URI + "/open/topic/listAllLeaf";
}
