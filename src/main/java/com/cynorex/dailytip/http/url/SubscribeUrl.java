/*
 * Gathers the subscription endpoints for listing, adding, removing and reordering a user's
 * subscriptions, plus listing and adding the default set. A variant under /open serves the
 * signed-out case.
 */
package com.cynorex.dailytip.http.url;

public class SubscribeUrl extends BaseUrl {

	public static final String GET_USER_SUBSCRIBES = TOPIC_TIP_URI + "/subscribe/listByUser";
	 
	public static final String ADD_SUBSCRIBE = TOPIC_TIP_URI + "/subscribe/create";

	public static final String CANCEL_SUBSCRIBE = TOPIC_TIP_URI + "/subscribe/delete";

	public static final String ARRANGE_SUBSCRIBES_ORDER = TOPIC_TIP_URI + "/subscribe/arrange";
	
	/**
	 * Listing the defaults and adding them are separate calls from the per-user create and delete.
	 */
	public static final String GET_DEFAULT_SUBSCRIBES = TOPIC_TIP_URI + "/subscribe/listDefault";
	
	public static final String ADD_DEFAULT_SUBSCRIBES = TOPIC_TIP_URI + "/subscribe/addDefault";
	
	// 未登录获取默认栏目
	public static final String OPEN_GET_DEFAULT_SUBSCRIBES = TOPIC_TIP_URI + "/open/subscribe/listDefault";
	

}
