/*
 * Gives the endpoints to create, delete and show a user's action on a tip; the show path ends with
 * a slash for an appended identifier.
 */
package com.cynorex.dailytip.http.url;

public class UserActionUrl extends BaseUrl {
	
	public static final String CREATE_USER_ACTION = TOPIC_TIP_URI + "/tip/userAciton/create";

	public static final String DELETE_USER_ACTION = TOPIC_TIP_URI + "/tip/userAction/delete";

	public static final String GET_USER_ACTION = TOPIC_TIP_URI + "/tip/userAction/show/";

}
