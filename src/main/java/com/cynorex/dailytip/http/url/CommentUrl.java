/*
 * Gives the endpoints for reading a tip's comments page by cursor and for posting a new comment.
 */
package com.cynorex.dailytip.http.url;

/**
 * @requirement 评论相关URL
 */
public class CommentUrl extends BaseUrl {

	public static final String GET_TIP_COMMENTS = TOPIC_TIP_URI + "/tip/userComment/listByCursor";
	
	public static final String CREATE_USER_COMMENT = TOPIC_TIP_URI + "/tip/userComment/create";
}
