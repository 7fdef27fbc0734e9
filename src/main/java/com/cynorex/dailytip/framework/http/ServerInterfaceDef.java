/*
 * Central table of endpoint URLs, all built during class initialization from BaseUrl.BASE_URI.
 * Most user endpoints extend USER_BASE_URL and most topic and tip endpoints extend TOPIC_BASE_URL.
 * A few are joined to BASE_URL directly and so skip the /v1 segment. API classes use these
 * constants as they stand, add a query string, or append an id to those that end in a slash.
 * Changing the base in BaseUrl moves every endpoint at once.
 */
package com.cynorex.dailytip.framework.http;

import com.cynorex.dailytip.http.url.BaseUrl;

public class ServerInterfaceDef {

	/**
	 * Every other constant derives from this one, so it must stay declared first, because a
	 * forward reference by simple name in a static initializer does not compile.
	 */
	public static final String BASE_URL = BaseUrl.BASE_URI;

	/**
	 * 主页面说明图片的url
	 */
	public static final String GET_WELCOME_IMAGE = ServerInterfaceDef.BASE_URL + "/dailytip/lib/img/appFirstPage.png";

	/**
	 * USER_BASE_URL and TOPIC_BASE_URL add the versioned /user/v1 and /topicTip/v1 prefixes that
	 * most constants below extend.
	 */
	public static final String USER_BASE_URL = BASE_URL + "/user/v1";
	public static final String TOPIC_BASE_URL = BASE_URL + "/topicTip/v1";
	public static final String REGISTER = USER_BASE_URL + "/auth/register";
	/**
	 * Ends in a slash because AuthAPI appends the phone number to the path. IS_REGISTER, the user
	 * info show paths, TEXT_DETAILS, OPEN_TEXT_DETAILS, DELETE_TIP and GET_USER_ACTION end the
	 * same way, ready for an id.
	 */
	public static final String GET_CODE = USER_BASE_URL
			+ "/auth/verifyCode/show/";
	public static final String VERIFY_CODE = USER_BASE_URL
			+ "/auth/verifyCode/verify";
		
	public static final String LOGOUT =USER_BASE_URL + "/user/logout";
	public static final String LOGIN = USER_BASE_URL + "/auth/login";
	public static final String RE_LOGIN =USER_BASE_URL + "/user/reLogin";
	public static final String IS_REGISTER = USER_BASE_URL + "/auth/isRegister/";
	public static final String CHECK_IDENTITY_ID = USER_BASE_URL + "/auth/checkIdentityId";
	public static final String RESET_PASS = USER_BASE_URL + "/auth/resetPassword";
	public static final String USER_FEEDBACK = USER_BASE_URL + "/user/feedback";
	public static final String UPLOAD_PROFILE = USER_BASE_URL+ "/user/resource/upload";
	public static final String UPDATA_USER_INFO = USER_BASE_URL+ "/user/fullInfo/update";
	public static final String GET_USER_FULL_INFO = USER_BASE_URL + "/user/fullInfo/show/";
	public static final String GET_USER_BASE_INFO = USER_BASE_URL+ "/user/baseInfo/show/";
	public static final String REQUEST_BIND_NEW_DEVICE = USER_BASE_URL +"/auth/device/update";
	public static final String ADD_USER_RELATIONSHIP = USER_BASE_URL + "/user/addOneDirectionUser" ;
	public static final String GET_USER_RELATIONSHIP = USER_BASE_URL + "/user/batchUserOneWayRelation"  ;
	/**
	 * Joined to BASE_URL directly, this resolves to /user/open/vip/info with no /v1 segment,
	 * unlike its neighbours.
	 */
	public static final String GET_USER_VIP_INFO = BASE_URL + "/user/open/vip/info"  ;
	public static final String GET_USER_VIP_ACTIONS = USER_BASE_URL + "/vip/action/get"  ;
	public static final String REQUEST_ADD_SHARE = USER_BASE_URL + "/openShare/add"  ;
	/**
	 * Already carries its query string, so any extra parameter has to be joined with & rather than
	 * a second ?.
	 */
	public static final String GET_APP_LATEST_VERSION = USER_BASE_URL + "/config/appVersion/getLatest?appSystem=android";
	public static final String GET_MAINPAGE = USER_BASE_URL+"/config/mainPage/getLatest";
	
	/**
	 * Like the VIP info URL, the visitor feedback path is built on BASE_URL and has no /v1.
	 */
	public static final String OPEN_FEEDBACK  =  BASE_URL + "/user/open/user/feedback";
	public static final String REQUEST_DELETE_SHARE = USER_BASE_URL + "/openShare/delete/ids";
	
	public static final String GET_ALL_COLUMN  = TOPIC_BASE_URL+"/column/listByPage";
	public static final String  GET_COLUMN_BY_ID =TOPIC_BASE_URL+"/column/show";
	public static final String OPEN_GET_ALL_COLUMN  = TOPIC_BASE_URL+"/open/column/listByPage";
	public static final String FETCH_SELF_COLUMN  = TOPIC_BASE_URL+"/column/fetchSelfColumn";
	public static final String UPDATE_COLUMN_INFO = TOPIC_BASE_URL+"/column/updateForUser";
	public static final String APPLY_SELFCOLUMN_OPEN =TOPIC_BASE_URL+"/column/applySelfColumnForOpen";
	
	public static final String GET_ALL_TOPIC = TOPIC_BASE_URL+"/topic/listAllSubTopics";
	public static final String OPEN_GET_ALL_TOPIC = TOPIC_BASE_URL+"/open/topic/listAllSubTopics";
	public static final String OPEN_GET_ALL_LEAF_TOPIC  = TOPIC_BASE_URL+"/open/topic/listAllLeaf";
	public static final String GET_ALL_LEAF_TOPIC  = TOPIC_BASE_URL+"/topic/listAllLeaf";
	//tip
	public static final String TEXT_DETAILS  =TOPIC_BASE_URL+"/tip/show/";
	/**
	 * The open variants mirror the logged-in ones with /open inserted after the version prefix;
	 * TEXT_DETAILS and OPEN_TEXT_DETAILS differ only in that segment.
	 */
	public static final String OPEN_TEXT_DETAILS =TOPIC_BASE_URL+"/open/tip/show/";
	public static final String GET_LIST_HOT =TOPIC_BASE_URL+"/tip/listHotUnderCollection";
	public static final String OPEN_GET_LIST_HOT =TOPIC_BASE_URL+"/open/tip/listHotUnderCollection";
	public static final String OPEN_GET_LIST_TIP_BY_TOPIC  = TOPIC_BASE_URL+"/open/tip/listUnderTopicByPage";
	/**
	 * Built on BASE_URL, so this comment list is /topicTip/open/tip/userComment/listByTip without
	 * /v1, while the other open tip paths keep the TOPIC_BASE_URL prefix.
	 */
	public static final String OPEN_GET_TIP_COMMENTS  =BASE_URL+"/topicTip/open/tip/userComment/listByTip";
	public static final String OPEN_GET_LIST_TIP_BY_COLUMN  = TOPIC_BASE_URL+"/open/tip/listUnderColumnByPage";

	/**
	 * GET_LIST_LEARNED and GET_MY_FAVORITE resolve to the same /tip/listByType URL, so requests to
	 * them can differ only in what is sent along.
	 */
	public static final String GET_LIST_LEARNED  = TOPIC_BASE_URL+"/tip/listByType";
    
	public static final String DELETE_TIP  = TOPIC_BASE_URL+"/tip/delete/";
	public static final String GET_LIST_TIP_BY_COLUMN  = TOPIC_BASE_URL+"/tip/listUnderColumnByPage";
	public static final String GET_LIST_TIP_BY_TOPIC  = TOPIC_BASE_URL+"/tip/listUnderTopicByPage";
	public static final String GET_MY_FAVORITE  = TOPIC_BASE_URL+"/tip/listByType";
	
	public static final String GET_USER_ACTION  =TOPIC_BASE_URL+"/tip/userAction/show/";
	public static final String CREATE_USER_ACTION  =TOPIC_BASE_URL+"/tip/userAciton/create";
	public static final String DELETE_MY_FAVORITE = TOPIC_BASE_URL+"/tip/userAction/delete";  

	public static final String GET_TIP_COMMENTS  =TOPIC_BASE_URL+"/tip/userComment/listByCursor";
	public static final String CREATE_USER_COMMENT  =TOPIC_BASE_URL+"/tip/userComment/create";
	
	public static final String GET_TIP_STATISTICS_BY_TIPID =TOPIC_BASE_URL+"/tip/statistic/tip";
	public static final String GET_TIP_STATISTICS_BY_USER =TOPIC_BASE_URL+"/tip/statistic/user";
	
	//分享文本到自己的自媒体
	public static final String SHARE_TIP_TO_TOPICS =TOPIC_BASE_URL+"/tip/shareTopic";
	public static final String REVOKE_SHARE_TIP2TOPIC =TOPIC_BASE_URL+"/tip/revokeShareTopic";

	/*
	 * 自媒体分享的文章被审核的状态
	 */
	public static final String GET_TIP_CHECKING_STATUS = TOPIC_BASE_URL+"/tip/showShareTopicAuditByTipId";
	
	//修改文本信息
	public static final String UPDATE_TIP = TOPIC_BASE_URL+"/tip/updateForUser";
	
	//关注的自媒体和专栏列表
	public static final String GET_USER_SUBSCRIBE=TOPIC_BASE_URL+"/subscribe/listByUser";
	/**
	 * SubscribeAPI posts two complete lists to the arrange URL in one request, while ADD_TOPIC and
	 * DELETE_TOPIC change a single entry at a time.
	 */
	public static final String SUBSCRIBE_ARRANGE = TOPIC_BASE_URL+"/subscribe/arrange";
	public static final String ADD_TOPIC = TOPIC_BASE_URL+"/subscribe/create";
	public static final String DELETE_TOPIC =TOPIC_BASE_URL+"/subscribe/delete";
	/**
	 * 获取默认专栏和自媒体列表
	 */
	public static final String GET_DEFAULT_SUBSCRIBE = TOPIC_BASE_URL+"/subscribe/listDefault";
	/**
	 * 游客获取默认专栏和自媒体列表
	 */
	public static final String OPEN_GET_DEFAULT_SUBSCRIBE = TOPIC_BASE_URL+"/open/subscribe/listDefault";
	public static final String ADD_DEFAULT_SUBSCRIBE = TOPIC_BASE_URL + "/subscribe/addDefault";

}
