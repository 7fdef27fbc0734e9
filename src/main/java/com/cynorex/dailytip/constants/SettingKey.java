package com.cynorex.dailytip.constants;

/**
 * 设置键常量类，配置SharedPreferences用。
 * 
 */
public class SettingKey {

	/** 是否首次使用App */
	public static final String isFirstTimeUseApp = "isFirstTimeUseApp";

	/** 是否显示引导页 */
	public static final String isShowFirstPage = "isShowFirstPage";

	/** 是否跳过不喜欢列表 */
	public static final String isSkipUnlikes = "isSkipUnlikes";

	/** 是否自动检查APP版本号 */
	public static final String isCheckAppVersionAuto = "isCheckAppVersionAuto";

	/** 是否登录 */
	public static final String isLogin = "isLogin";
	
	/** 是否自动登录 */
	public static final String isAutoLogin = "isAutoLogin";
	
	/** 是否将JPushToken上传到服务器 */
	public static final String isSendJPushTokenToServer = "isSendJPushTokenToServer";

	/** 用户ID */
	public static final String userId = "userId";

	/** 用户身份ID */
	public static final String userIdentityId = "userIdentityId";

	/** 用户登录密码 */
	public static final String password = "password";

	/** 用户登录手机号码 */
	public static final String phoneNumber = "phoneNumber";

	/** 用户登录Token */
	public static final String refreshToken = "refreshToken";

	/** JPush应用Token */
	public static final String jpushToken = "jpushToken";

}
