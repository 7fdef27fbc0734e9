/*
 * Profile of a user: it receives a UserInfoResponse, plus whether that user is already followed
 * along with the RelatedUser record. It reports fetch and connection failures and whether a
 * modification succeeded.
 */
package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.model.entity.RelatedUser;
import com.cynorex.dailytip.model.responseentity.UserInfoResponse;

public interface IUserInfoCenterView {

	/**
	 * 设置用户信息
	 * @param userInfo
	 */
	public void setUserInfo(UserInfoResponse userInfo);
	
	/**
	 * 是否已经关注了这个用户
	 * @param isRelated
	 * @param relatedUser
	 */
	public void setUserRelationShip(boolean isRelated, RelatedUser relatedUser);
	
	/**
	 * 显示没有获取到网络数据
	 */
	public void showGetNetDateFailed();
	
	/**
	 * 显示服务器连接失败
	 */
	public void connectServerFailed();
	
	/**
	 * 显示修改失败
	 */
	public void showModifyFailure();
	
	/**
	 * 显示修改成功
	 */
	public void showModifySuccess();
}
