/*
 * View showing user info: it both exposes and accepts a UserInfoResponse. It shows an unread
 * message count and a member deadline with an expired flag, and offers dialogs for uploading a
 * head image or for logging in. It also returns its RightViewPresenter and Activity, so code
 * holding only this interface can reach both.
 */
package com.cynorex.dailytip.iview;

import android.app.Activity;

import com.cynorex.dailytip.model.responseentity.UserInfoResponse;
import com.cynorex.dailytip.presenter.RightViewPresenter;

public interface IRightView {

	/**
	 * 获取当前Activity
	 * @return
	 */
	public Activity getActivity();
	
	/**
	 * 获取当前的用户信息
	 * @return
	 */
	public UserInfoResponse getUserInfo();
	
	/**
	 * 设置当前的用户信息
	 */
	public void setUserInfo(UserInfoResponse userInfo);
	
	/**
	 * 显示网络出现问题
	 */
	public void showConnectServerFailed();
	
	/**
	 * 获取Presenter类
	 * @return
	 */
	public RightViewPresenter getPresenter();
	
	/**
	 * 显示未读消息的数量
	 */
	public void setUnreadMessageNumber(int messageNumber);
	
	/**
	 * 显示是会员的截止日期
	 */
	public void setVipDeadline(String deadline, boolean isExpire);
	
	/**
	 * 当没有网络数据返回时调用
	 */
	public void showGetNetDataFailed();
	
	/**
	 * 显示请保证SD卡是可使用的
	 */
	public void showMakeSureSDCardIsMounted();
	/**
	 * 显示请上传用户的头像
	 */
	public void showUploadUserImageDialog();
	
	/**
	 * 显示请先登陆
	 */
	public void showPleaseLoginDialog();
	
	/**
	 * 显示请先登陆
	 */
	public void showPleaseLoginFirstDialog();
	
	/**
	 * 显示数据提交失败
	 */
	public void showPostActionFailed();
}
