/*
 * Collects the user-service endpoints for authentication, profile, relationships, sharing,
 * feedback and app configuration. Almost all are built on USER_URI; for example, with host h,
 * LOGIN is h/user/v1/auth/login.
 */
package com.cynorex.dailytip.http.url;

/**
 * @requirement 用户相关URL
 * 
 */
public class UserUrl extends BaseUrl {

	public static final String LOGIN = USER_URI + "/auth/login";

	public static final String LOGOUT = USER_URI + "/user/logout";
	
	public static final String RE_LOGIN = USER_URI + "/user/reLogin";

	public static final String REGISTER = USER_URI + "/auth/register";

	/**
	 * This path and the other constants ending in a slash expect a value, such as an account or
	 * user id, appended as the last path segment.
	 */
	public static final String IS_REGISTER = USER_URI + "/auth/isRegister/";

	public static final String CHECK_IDENTITY_ID = USER_URI + "/auth/checkIdentityId";

	public static final String RESET_PASS = USER_URI + "/auth/resetPassword";

	public static final String VERIFY_CODE = USER_URI + "/auth/verifyCode/verify";

	public static final String GET_CODE = USER_URI + "/auth/verifyCode/show/";

	/**
	 * Already carries a fixed query string, so any extra parameter must be joined with an
	 * ampersand rather than a question mark.
	 */
	public static final String GET_APP_LATEST_VERSION = USER_URI + "/config/appVersion/getLatest?appSystem=android";

	public static final String GET_USER_FULL_INFO = USER_URI + "/user/fullInfo/show/";

	public static final String GET_USER_BASE_INFO = USER_URI + "/user/baseInfo/show/";

	public static final String UPDATA_USER_INFO = USER_URI + "/user/fullInfo/update";

	public static final String UPLOAD_PROFILE = USER_URI + "/user/resource/upload";

	public static final String USER_FEEDBACK = USER_URI + "/user/feedback";

	public static final String REQUEST_BIND_NEW_DEVICE = USER_URI + "/auth/device/update";

	public static final String ADD_USER_RELATIONSHIP = USER_URI + "/user/addOneDirectionUser";
	
	public static final String GET_USER_RELATIONSHIP = USER_URI + "/user/batchUserOneWayRelation";

	//VIP权限信息
	public static final String GET_USER_VIP_INFO = BASE_URI + "/user/open/vip/info";
	
	//分享信息提交
	public static final String REQUEST_ADD_SHARE = USER_URI + "/openShare/add";
	
	public static final String REQUEST_DELETE_SHARE = USER_URI + "/openShare/delete/ids";

	// 获取开机图
	public static final String GET_MAINPAGE = USER_URI + "/config/mainPage/getLatest";
	
	/**
	 * Like GET_USER_VIP_INFO, built on BASE_URI rather than USER_URI, so it resolves to host plus
	 * /user/open/user/feedback, without the /user/v1 segment.
	 */
	public static final String OPEN_FEEDBACK = BASE_URI + "/user/open/user/feedback";
	
	public static final String GET_USER_VIP_ACTIONS = USER_URI + "/vip/action/get";
}
