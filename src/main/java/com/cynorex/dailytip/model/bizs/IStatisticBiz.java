/*
 * Declares statistic queries keyed either by an operating user id or by a tip id, each filtered by
 * type and capped by limit.
 */
package com.cynorex.dailytip.model.bizs;

import com.cynorex.dailytip.listener.OnGetStatisticsListener;

public interface IStatisticBiz {
	public void getStatisticsByUserId(String operateUid, int type, int limit, OnGetStatisticsListener onGetStatisticsListener);

	public void getStatisticsByTipId(long tipId, int type, int limit, OnGetStatisticsListener onGetStatisticsListener);
}
