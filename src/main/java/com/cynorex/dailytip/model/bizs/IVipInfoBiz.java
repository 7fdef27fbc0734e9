/*
 * Declares VIP queries for a user id: the VIP info and the VIP action list, each reported through
 * its own listener.
 */
package com.cynorex.dailytip.model.bizs;

import com.cynorex.dailytip.listener.OnGetVipActionsListener;
import com.cynorex.dailytip.listener.OnGetVipInfoListener;

public interface IVipInfoBiz {
	public void getVipInfo(String userId, OnGetVipInfoListener onGetVipInfoListener);

	public void getVipActions(String userId, OnGetVipActionsListener onGetVipActionsListener);
}
