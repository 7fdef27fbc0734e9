/*
 * Queries tip statistics over GET, for one user or for one tip, passing the statistic type and the
 * rollbackTime range through unchanged as query parameters.
 */
package com.cynorex.dailytip.http.api;

import com.cynorex.dailytip.http.url.StatisticUrl;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 用户对tip点赞，评论以及阅读的统计
 * 
 */
public class StatisticApi extends AbsOpenApi {
	/**
	 * 获取某个用户的tip统计
	 * 
	 * @param userId
	 *            用户的Id
	 * @param type
	 *            统计的类型
	 * @param rollbackTime
	 *            统计的时间范围
	 * @param ahrHandler
	 */
	public void getTipStatisticsByUser(String userId, int type, int rollbackTime, AsyncHttpResponseHandler ahrHandler) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("type", type);
		params.put("rollbackTime", rollbackTime);
		// Unlike the banner and message calls, this GET passes no context, so the request is not
		// tied to one.
		mAsyncHttpClient.get(StatisticUrl.GET_TIP_STATISTICS_BY_USER, params, ahrHandler);

	}

	/**
	 * 获取某个tip的统计
	 * 
	 * @param tipId
	 * @param type
	 *            统计的类型
	 * @param rollbackTime
	 *            统计的时间范围
	 * @param ahrHandler
	 */
	public void getTipStatisticsByTip(long tipId, int type, int rollbackTime, AsyncHttpResponseHandler ahrHandler) {
		RequestParams params = new RequestParams();
		// Same parameters as the per-user query, with the numeric tipId in place of userId.
		params.put("tipId", tipId);
		params.put("type", type);
		params.put("rollbackTime", rollbackTime);
		mAsyncHttpClient.get(StatisticUrl.GET_TIP_STATISTICS_BY_TIPID, params, ahrHandler);
	}

}
