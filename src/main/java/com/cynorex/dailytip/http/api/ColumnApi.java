/*
 * Wraps the column endpoints: paged listing, fetching and updating the user's own column, applying
 * to make it public, and lookup by id. Paged listing uses the open endpoint for guests. Updates go
 * out as a UTF-8 JSON body; the other calls use query parameters or POSTs with no body.
 */
package com.cynorex.dailytip.http.api;

import com.cynorex.dailytip.http.url.ColumnUrl;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.daoexample.Column;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * 栏目获取API
 * 
 */
public class ColumnApi extends AbsOpenApi {
	/**
	 * 获取栏目列表，isLogin参数用于标记用户是否登陆，未登陆时使用open接口
	 * 
	 * @param page
	 *            当前页码
	 * @param isLogin
	 *            标记用户是否登陆
	 * @param count
	 *            每一页的栏目个数
	 * @param ahrHandler
	 */
	public void getCloumnsByPage(int page, boolean isLogin, int count, AsyncHttpResponseHandler ahrHandler) {
		RequestParams params = new RequestParams();
		try {
			params.put("page", page);
			params.put("count", count);
			// status is always sent as 8, alongside the caller's page and count.
			params.put("status", 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Logged-in users hit the regular endpoint and guests the open one, with identical
		// parameters.
		if (isLogin) {
			mAsyncHttpClient.get(ColumnUrl.GET_ALL_COLUMN, params, ahrHandler);
		} else {
			mAsyncHttpClient.get(ColumnUrl.OPEN_GET_ALL_COLUMN, params, ahrHandler);
		}
	}

	/**
	 * 获取自己的栏目
	 * 
	 * @param ahrHandler
	 */
	public void getSelfColumn(AsyncHttpResponseHandler ahrHandler) {
		mAsyncHttpClient.post(ColumnUrl.FETCH_SELF_COLUMN, ahrHandler);
	}

	/**
	 * 更新栏目信息
	 * 
	 * @param column
	 * @param ahrHandler
	 */
	public void updateColumn(Column column, AsyncHttpResponseHandler ahrHandler) {
		String url = ColumnUrl.UPDATE_COLUMN_INFO;
		JSONObject json = new JSONObject();
		try {
			// 设置参数
			json.put("name", column.getName());
			json.put("iconUrl", column.getIconUrl());
			json.put("description", column.getDescription());
			json.put("signature", column.getSignature());
			// UTF-8 so that non-ASCII names and descriptions are encoded; the post sits inside the
			// try, so if building the JSON throws, nothing is sent.
			StringEntity entity = new StringEntity(json.toString(), HTTP.UTF_8);
			mAsyncHttpClient.post(mContext, url, entity, "application/json", ahrHandler);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * 申请栏目公开
	 * 
	 * @param currentStatus
	 *            栏目当前的状态
	 * @param ahrHandler
	 */
	public void applySelfColumnForOpen(int currentStatus, AsyncHttpResponseHandler ahrHandler) {
		// currentStatus is appended to the URL by hand as a query string, since this POST carries
		// no body.
		String url = ColumnUrl.APPLY_SELFCOLUMN_OPEN + "?currentStatus=" + currentStatus;
		mAsyncHttpClient.post(url, ahrHandler);
	}

	/**
	 * 根据栏目id获取栏目信息
	 * 
	 * @param columnId
	 * @param ahrHandler
	 */
	public void showColumnById(long columnId, AsyncHttpResponseHandler ahrHandler) {
		RequestParams params = new RequestParams();
		try {
			params.put("columnId", columnId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mAsyncHttpClient.get(ColumnUrl.SHOW_COLUMN_BY_ID, params, ahrHandler);
	}

}
