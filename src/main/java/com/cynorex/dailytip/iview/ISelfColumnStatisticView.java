package com.cynorex.dailytip.iview;

import java.util.ArrayList;

/**
 * Statistics for one's own column: today's figure, the total tips count, and per-day series for
 * the month and the week.
 */
public interface ISelfColumnStatisticView {

	/**
	 * 设置今天的统计数据
	 * @param statistics
	 */
	public void setTodayStaticsData(String statistics);
	
	/**
	 * 设置总共发布Tips的数量
	 * @param count
	 */
	public void setTipsTotalCount(int count);
	
	/**
	 * 设置本月的日期和用户读过的数量
	 * @param todayStaticsData
	 * @param tipsTotalCount
	 */
	public void setYueStatistics(ArrayList<String> todayStaticsData, ArrayList<Integer> tipsTotalCount);
	
	/**
	 * 设置本周的日期和用户读过的数量
	 * @param todayStaticsData
	 * @param tipsTotalCount
	 */
	public void setZhouStatistics(ArrayList<String> todayStaticsData, ArrayList<Integer> tipsTotalCount);
	
	/**
	 * 显示连接服务器失败
	 */
	public void showConnectServerFailed();
}
