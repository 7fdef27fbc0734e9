/*
 * Defines the endpoint paths for the top banner notices, built on the topic-tip base path.
 */
package com.cynorex.dailytip.http.url;

/**
 * @requirement banner顶部公告消息
 */
public class BannerUrl extends BaseUrl{
	
	 public static final String GET_BANNER_NOTICE_LIST = TOPIC_TIP_URI + "/notice/list" ;
	 /**
	  * The trailing slash lets a notice identifier be appended directly as the last path segment.
	  */
	 public static final String GET_BANNER_NOTICE_DETAIL = TOPIC_TIP_URI + "/notice/show/";

}
