/*
 * Sends banner requests as GETs on the shared client: a list query filtered by type, owner id and
 * enabled flag, and a detail lookup by notice id.
 */
package com.cynorex.dailytip.http.api;

import com.cynorex.dailytip.http.url.BannerUrl;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 获取banner的api
 * 
 */
public class BannerApi extends AbsOpenApi {
	/**
	 * 获取banner图片的API
	 * 
	 * @param type
	 *            banner的类型
	 * @param subscribeId
	 *            所属的id，作为belongId参数发送
	 * @param asyncHttpResponseHandler
	 */
	public void getBannerNoticeList(int type, long subscribeId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("belongId", subscribeId);
		// The list is always requested with enable set to 1, together with type and belongId.
		params.put("enable", 1);
		String url = BannerUrl.GET_BANNER_NOTICE_LIST;
		mAsyncHttpClient.get(mContext, url, params, asyncHttpResponseHandler);
	}

	/**
	 * 根据notice_id获取banner的详情
	 * 
	 * @param noticeId
	 * @param asyncHttpResponseHandler
	 */
	public void getBannerNoticeDetail(long noticeId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
		// The notice id is appended directly to the detail URL rather than sent as a query
		// parameter.
		String url = BannerUrl.GET_BANNER_NOTICE_DETAIL + noticeId;
		mAsyncHttpClient.get(mContext, url, asyncHttpResponseHandler);
	}
}
