/*
 * Gives the endpoints for fetching tip statistics, either for one tip or for one user.
 */
package com.cynorex.dailytip.http.url;

/**
 * @requirement 统计URL
 */
public class StatisticUrl extends BaseUrl {
	
	public static final String GET_TIP_STATISTICS_BY_TIPID = TOPIC_TIP_URI + "/tip/statistic/tip";
	
	public static final String GET_TIP_STATISTICS_BY_USER = TOPIC_TIP_URI + "/tip/statistic/user";

}
