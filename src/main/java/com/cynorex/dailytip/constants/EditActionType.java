package com.cynorex.dailytip.constants;

/**
 * 编辑用户（专栏）信息对应的动作标识类型。
 * 
 */
public class EditActionType {

	// 修改用户昵称
	public static final int MODIFY_USER_NICKNAME = 1;

	// 修改用户公司
	public static final int MODIFY_USER_COMPANY = 2;

	// 修改专栏名称
	public static final int MODIFY_COLUMN_NAME = 3;

	// 修改专栏签名
	public static final int MODIFY_COLUMN_SIGNATRUE = 4;

	// 修改专栏描述
	public static final int MODIFY_COLUMN_DESCRIPTION = 5;

}
