package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.model.responseentity.UserInfoResponse;

import de.greenrobot.daoexample.Column;

/**
 * Shared editor view for a user field or a column field; the result code passed to finishActivity
 * selects which object is returned.
 */
public interface IEidtSomethingView {

	/**
	 * 返回照片的路径
	 * result=2
	 * image_url	string	用户的头像URL
	 *result = 3
	 *column		Column	专栏对象
	 * @param userInfo
	 */
	public void finishActivity(int result, UserInfoResponse userInfo);
	
	/**
	 * 返回字符信息
	 * result = 1
	 * @param column
	 */
	public void finishActivity(int result, Column column);
	
	/**
	 * 获取编辑的信息
	 * @return
	 */
	public String getEditContent();
	
	/**
	 * 获取用户信息
	 * @return
	 */
	public UserInfoResponse getUserInfo();
	
	/**
	 * 获取专栏信息
	 * @return
	 */
	public Column getColumn();
	
	/**
	 * 修改失败
	 */
	public void modifyFailure();
	
	/**
	 * 显示请填写内容
	 */
	public void showWriteSomething();
	
	/**
	 * 显示修改成功
	 */
	public void modifySuccess();
	
	/**
	 * 显示网络问题
	 */
	public void connectServerFailed();
}
