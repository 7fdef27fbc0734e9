/*
 * Six message kinds, each pairing a numeric type code with a drawable resource id and a display
 * name, all fixed at construction and read through getters.
 */
package com.cynorex.dailytip.constants;

import com.cynorex.dailytip.R;

import java.io.Serializable;

public enum MessageType implements Serializable{
	
	/**
	 * Type codes run 1 to 6 in declaration order, one more than each constant's ordinal.
	 */
	NEWTIP(1, R.drawable.newtip_infos, "新文速递"), 
	ACCOUNT(2, R.drawable.account_infos, "账户信息"),
	USERRIGHT(3, R.drawable.comment_infos, "用户权限"), 
	AUDIT(4, R.drawable.userright_infos, "审核通知"), 
	COMMENT(5, R.drawable.audit_infos, "评论通知"), 
	NOTIFICATION(6, R.drawable.notification_infos, "通知公告");
	

	//消息类型标识
	private final int type;
	//消息类型对应的图标
	private final int iconId;
	//消息类型对应的名称
	private final String name;

	private MessageType(int type, int iconId, String name) {
		this.type = type;
		this.iconId = iconId;
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public int getIconId() {
		return iconId;
	}

	public String getName() {
		return name;
	}
}
