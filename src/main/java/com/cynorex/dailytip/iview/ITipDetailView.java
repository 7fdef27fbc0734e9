/*
 * Tip detail: it receives the Tip, the user's actions on it and a list of Shouzha notes. It
 * reports connection, fetch and posting failures, can ask the user to log in, and updates an
 * action button for a given int action type.
 */
package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.model.entity.Tip;
import com.cynorex.dailytip.model.entity.UserAction;

import de.greenrobot.daoexample.Shouzha;

import java.util.List;

public interface ITipDetailView {
		
	/**
	 * 设置tip
	 * @param tip
	 */
	public void setTip(Tip tip);
	
	/**
	 * 设置用户行为
	 * @param userActions
	 */
	public void setUserActions(List<UserAction> userActions);
	
	public void setUserHandNotes(List<Shouzha> notes);
	/**
	 * 显示服务器连接失败
	 */
	public void showConnectServerFailed();
	
	/**
	 * 显示获取不到网络数据失败
	 */
	public void showGetNetDataFailed();
	
	/**
	 * 显示提交数据失败
	 */
	public void showPostActionFailed();
	
	/**
	 * 显示请先登录
	 */
	public void showPleaseLoginFirstDialog();
	
	/**
	 * 改变按钮的状态
	 */
	public void changeActionBtnStateAndShowToast(int actionType);
}
