package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.model.entity.VipAction;

import java.util.List;

/**
 * VIP center view showing membership name, deadline, status and the list of VIP actions.
 */
public interface IVipCenterView {

	/**
	 * 设置会员信息
	 * @param vipName
	 * @param vipDeadline
	 * @param vipStatus
	 */
	public void setVipInfo(String vipName, String vipDeadline, String vipStatus);
	
	/**
	 * 设置VipAction
	 * @param vipActions
	 */
	public void setVipActionList(List<VipAction> vipActions);
	
	/**
	 * 显示无网络连接
	 */
	public void showConnectServerFailed();
	
	/**
	 * 显示没有获取到数据
	 */
	public void showGetNetDataFailed();
}
