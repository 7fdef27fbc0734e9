/*
 * Wraps the subscription endpoints. Reading and adding defaults are GETs and POSTs with no
 * parameters, and guests go to the open default endpoint. Reordering, adding and cancelling post
 * JSON bodies in which each subscription is identified by its id and type pair.
 */
package com.cynorex.dailytip.http.api;

import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.http.url.SubscribeUrl;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订阅操作相关API
 * 用户可以 1.获取用户订阅 2.添加默认订阅 3.获取默认订阅 4.订阅排序 5.添加订阅 6.取消订阅
 * 
 */
public class SubscribeApi extends AbsOpenApi {

	/**
	 * 获取用户订阅
	 * 
	 * @param ahrHandler
	 */
	public void getUserSubscribes(AsyncHttpResponseHandler ahrHandler) {
		mAsyncHttpClient.get(SubscribeUrl.GET_USER_SUBSCRIBES, ahrHandler);
	}

	/**
	 * 添加默认的订阅
	 * 
	 * @param ahrHandler
	 */
	public void addDefaultSubscribes(AsyncHttpResponseHandler ahrHandler) {
		mAsyncHttpClient.post(SubscribeUrl.ADD_DEFAULT_SUBSCRIBES, ahrHandler);
	}

	/**
	 * 获取默认的订阅
	 * 
	 * @param isLogin
	 *            用户是否登陆
	 * @param ahrHandler
	 */
	public void getDefaultSubscribes(boolean isLogin, AsyncHttpResponseHandler ahrHandler) {
		// Logged-in users and guests get defaults from different endpoints with the same request.
		if (isLogin) {
			// 登陆用户
			mAsyncHttpClient.get(SubscribeUrl.GET_DEFAULT_SUBSCRIBES, ahrHandler);
		} else {
			mAsyncHttpClient.get(SubscribeUrl.OPEN_GET_DEFAULT_SUBSCRIBES, ahrHandler);
		}

	}

	/**
	 * 订阅重新排序
	 * 
	 * @param userChannelList
	 * @param otherChannelList
	 * @param ahrHandler
	 */
	public void arrangeSubscribeOrder(List<Subscribe> userChannelList, List<Subscribe> otherChannelList,
			AsyncHttpResponseHandler ahrHandler) {
		String url = SubscribeUrl.ARRANGE_SUBSCRIBES_ORDER;
		JSONObject json = new JSONObject();
		JSONArray subCollectionList = new JSONArray();// 当前用户订阅
		JSONArray hisCollectionList = new JSONArray();// 没有订阅
		StringEntity entity = null;
		try {
			// 设置参数
			json.put("subCollectionList", subCollectionList);
			json.put("hisCollectionList", hisCollectionList);
			// Entries keep the order of userChannelList, so the caller's list order is what gets
			// sent; each entry carries only id and type.
			for (int i = 0; i < userChannelList.size(); i++) {
				JSONObject obj = new JSONObject();
				obj.put("id", userChannelList.get(i).getId());
				obj.put("type", userChannelList.get(i).getType());
				subCollectionList.put(obj);
			}
			for (int i = 0; i < otherChannelList.size(); i++) {
				JSONObject obj = new JSONObject();
				obj.put("id", otherChannelList.get(i).getId());
				obj.put("type", otherChannelList.get(i).getType());
				hisCollectionList.put(obj);
			}
			// No charset is given; if anything above throws, entity stays null, and the post below
			// runs in either case.
			entity = new StringEntity(json.toString());
		} catch (Exception e) {
			e.printStackTrace();

		}
		mAsyncHttpClient.post(mContext, url, entity, "application/json", ahrHandler);

	}

	/**
	 * 添加订阅
	 * 
	 * @param subscribeId
	 *            订阅的id
	 * @param type
	 *            订阅的类型
	 * @param ahrHandler
	 */
	public void addSubscribe(Long subscribeId, int type, AsyncHttpResponseHandler ahrHandler) {
		String url = SubscribeUrl.ADD_SUBSCRIBE;
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			// 设置参数
			json.put("id", subscribeId);
			// Adding and cancelling send identical id/type bodies and differ only in the endpoint
			// URL.
			json.put("type", type);
			entity = new StringEntity(json.toString());
		} catch (Exception e) {
			e.printStackTrace();

		}
		mAsyncHttpClient.post(mContext, url, entity, "application/json", ahrHandler);

	}

	/**
	 * 取消订阅
	 * 
	 * @param subscribeId
	 *            订阅的id
	 * @param type
	 *            订阅的类型
	 * @param ahrHandler
	 */
	public void cancelSubscribe(long subscribeId, int type, AsyncHttpResponseHandler ahrHandler) {
		String url = SubscribeUrl.CANCEL_SUBSCRIBE;
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			// 设置参数
			json.put("id", subscribeId);
			json.put("type", type);
			entity = new StringEntity(json.toString());
		} catch (Exception e) {
			e.printStackTrace();

		}
		mAsyncHttpClient.post(mContext, url, entity, "application/json", ahrHandler);

	}
}
