/*
 * Sends message requests as form parameters: a POST that registers a push token, and GETs for
 * unread counts, the latest message, and a cursor-paged list of one message type, all keyed by
 * userId.
 */
package com.cynorex.dailytip.http.api;

import com.cynorex.dailytip.http.url.MessageUrl;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 该类定义了从服务端获取消息以及推送的地址
 * 
 */
public class MessageApi extends AbsOpenApi {

	/**
	 * 发送信鸽的Token
	 * 
	 * @param userId
	 *            用户的id
	 * @param token
	 *            信鸽上获得的Token
	 */
	public void sendMessagePushToken(String userId, String token, AsyncHttpResponseHandler ascHandler) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("pushToken", token);
		String url = MessageUrl.MESSAGE_PUSHTOKEN_INSERT;
		// POST with RequestParams sends userId and pushToken as a form body, not as JSON.
		mAsyncHttpClient.post(mContext, url, params, ascHandler);

	}

	/**
	 * 获取Message未读数量相关信息
	 * 
	 * @param userId
	 * @param ascHandler
	 */
	public void getMessageBatch(String userId, AsyncHttpResponseHandler ascHandler) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		String url = MessageUrl.MESSAGE_BATCH;
		// The same kind of params on a GET go into the query string.
		mAsyncHttpClient.get(mContext, url, params, ascHandler);

	}

	/**
	 * 获取最后一条Message的详情
	 * 
	 * @param userId
	 * @param ascHandler
	 */
	public void getLastestMessageDetail(String userId, AsyncHttpResponseHandler ascHandler) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		String url = MessageUrl.MESSAGE_DETAIL_LATEST;
		mAsyncHttpClient.get(mContext, url, params, ascHandler);

	}

	/**
	 * 获取消息列表
	 * 
	 * @param cursor
	 *            当前的游标
	 * @param userId
	 * @param messageType
	 *            消息的类型
	 * @param ascHandler
	 */
	public void getMessageDetail(String cursor, String userId,int messageType, AsyncHttpResponseHandler ascHandler) {
		// The cursor comes from the caller; this class keeps no paging state between calls.
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("messageType", messageType);
		params.put("cursor", cursor);
		String url =MessageUrl.MESSAGE_DETAIL;
		mAsyncHttpClient.get(mContext, url, params, ascHandler);

	}

}
