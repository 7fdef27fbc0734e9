package com.cynorex.dailytip.constants;

/**
 * 用户与招式相关的动作标识类型。
 * 
 */
public class UserActionType {

	// 点赞
	public static final int PRAISE = 1;

	// 评论
	public static final int COMMENT = 2;

	// 收藏
	public static final int COLLECT = 3;

	// 已学
	public static final int LEARN = 4;

	// 不喜欢
	public static final int UNLIKE = 5;

	// 签到标识
	public static final int SIGNIN = 6;
}
