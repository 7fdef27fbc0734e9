/*
 * Builds topic requests on the shared async HTTP client that AbsOpenAPI supplies. Each method
 * picks a login-required URL or an open URL from the isLogin flag. Results reach the caller only
 * through the response handler it passes in, since nothing here waits for the reply.
 */
package com.cynorex.dailytip.framework.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 论题相关接口
 * 
 */
public class TopicAPI extends AbsOpenAPI {

	public TopicAPI(Context context) {
		super(context);

	}

	public void getAllTopic(boolean isLogin, int topicId,
			AsyncHttpResponseHandler ahrHandler) {
		RequestParams params = new RequestParams();
		// The id goes out as the topicId query parameter on both the logged-in and the open URL.
		params.put("topicId", topicId);
		if (isLogin) {
			// 需要登录
			mAsyncHttpClient.get(ServerInterfaceDef.GET_ALL_TOPIC, params,
					ahrHandler);
		} else {
			// 无需登录
			mAsyncHttpClient.get(ServerInterfaceDef.OPEN_GET_ALL_TOPIC, params,
					ahrHandler);
		}

	}

	/**
	 * Sends no query parameters, unlike the other two methods, and differs from them only in the
	 * leaf-topic URL pair it chooses between.
	 */
	public void getAllLeafTopics(boolean isLogin,
			AsyncHttpResponseHandler ahrHandler) {
		if (isLogin) {
			mAsyncHttpClient.get(ServerInterfaceDef.GET_ALL_LEAF_TOPIC, ahrHandler);
		} else {

			mAsyncHttpClient.get(ServerInterfaceDef.OPEN_GET_ALL_LEAF_TOPIC,
					ahrHandler);
		}

	}

	/**
	 * 根据topicId获取所有子论题
	 * 
	 * @param isLogin
	 * @param topicId
	 * @param ahrHandler
	 */
	public void getAllTopicsItem(boolean isLogin, long topicId,
			AsyncHttpResponseHandler ahrHandler) {
		// Builds exactly the request of getAllTopic, with the same topicId key and the same two
		// URLs, except that it accepts a long id.
		RequestParams params = new RequestParams();
		params.put("topicId", topicId);
		if (isLogin) {
			// 需要登录
			mAsyncHttpClient.get(ServerInterfaceDef.GET_ALL_TOPIC, params,
					ahrHandler);
		} else {
			// 无需登录
			mAsyncHttpClient.get(ServerInterfaceDef.OPEN_GET_ALL_TOPIC, params,
					ahrHandler);
		}
		
	}

}
