/*
 * Gathers the tip endpoints for detail, paged lists by topic, column or type, hot tips in a
 * collection, and user edits. Each list call has an /open twin for signed-out use.
 */
package com.cynorex.dailytip.http.url;

/**
 * @requirement 啪啪相关URL
 * 
 */
public class TipUrl extends BaseUrl {

	/**
	 * Ends with a slash, so a tip identifier is appended as the final path segment; DELETE_TIP and
	 * OPEN_GET_TIP_DETAILS take the same form.
	 */
	public static final String GET_TIP_DETAILS = TOPIC_TIP_URI + "/tip/show/";

	public static final String TIPLIST_UNDER_TOPIC = TOPIC_TIP_URI + "/tip/listUnderTopicByPage";
	
	public static final String TIPLIST_UNDER_COLUMN = TOPIC_TIP_URI + "/tip/listUnderColumnByPage";
	
	public static final String TIPLIST_BY_ACTIONTYPE = TOPIC_TIP_URI + "/tip/listByType";
	
	public static final String HOTTIPS_UNDER_COLLECTION = TOPIC_TIP_URI + "/tip/listHotUnderCollection";
	
	// 啪啪管理中修改和删除啪啪的URL
	public static final String UPDATE_TIP = TOPIC_TIP_URI + "/tip/updateForUser";
	public static final String DELETE_TIP = TOPIC_TIP_URI + "/tip/delete/";
	
	// 未登录情况下各个列表获取的啪啪URL
	public static final String OPEN_HOTTIPS_UNDER_COLLECTION = TOPIC_TIP_URI + "/open/tip/listHotUnderCollection";
	/**
	 * The open variants insert /open right after the topic-tip prefix and otherwise mirror the
	 * signed-in paths.
	 */
	public static final String OPEN_TIPLIST_UNDER_TOPIC = TOPIC_TIP_URI + "/open/tip/listUnderTopicByPage";
	public static final String OPEN_TIPLIST_UNDER_COLUMN = TOPIC_TIP_URI + "/open/tip/listUnderColumnByPage";
	public static final String OPEN_GET_TIP_DETAILS = TOPIC_TIP_URI + "/open/tip/show/";
}
