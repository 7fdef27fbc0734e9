/*
 * Reads tips and their comments, and submits feedback, for users who are not logged in, always
 * through the open endpoints in ServerInterfaceDef. Reads are GETs with the id in the path or in
 * query parameters. Feedback is a UTF-8 JSON POST keyed by the device id instead of a user id.
 */
package com.cynorex.dailytip.framework.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

//访客状态下,获取tip的接口
public class OpenVisitorAPI extends AbsOpenAPI{

	public OpenVisitorAPI(Context context) {
		super(context);
	}
	
	//get default Column or default topic for open visitor
	public void getOpenVisitorDefaultSubscribe( AsyncHttpResponseHandler ahrHandler){
		//GET  /topicTip/v1/open/subscribe/listDefault 
		String url = ServerInterfaceDef.OPEN_GET_DEFAULT_SUBSCRIBE;
		mAsyncHttpClient.get(url, ahrHandler);
	}
	/**
	 * tipId is appended to a path ending in a slash, so 42 gives OPEN_TEXT_DETAILS followed by 42.
	 */
	public void getOpenVisitorTextDetails(String tipId,AsyncHttpResponseHandler ahrHandler) {
		//GET /topicTip/v1/open/tip/show/{tipId}
		mAsyncHttpClient.get(ServerInterfaceDef.OPEN_TEXT_DETAILS+tipId,ahrHandler);
	}
	
	public void getOpenVisitorTipComments( int tipId, int count, AsyncHttpResponseHandler ahrHandler) {
		//GET /topicTip/open/tip/userComment/listByTip?tipId=1&cursor=1&count=16
		RequestParams params = new RequestParams();
		params.put("tipId", tipId);
		// cursor is fixed at 0, so this always fetches the first count comments; later pages
		// cannot be requested through this method.
		params.put("cursor", 0);
		params.put("count", count);
		mAsyncHttpClient.get(ServerInterfaceDef.OPEN_GET_TIP_COMMENTS, params, ahrHandler);
		
	}
	/**
	 * 用户点击了反馈内容后提交反馈，此方法只用于游客模式
	 * @param deviceId
	 * @param content
	 * @param ahrHandler
	 */
	public void submitOpenVisitorFeedback(String deviceId,String content,AsyncHttpResponseHandler ahrHandler){
//		POST	/user/open/user/feedback
//		{"deviceId": "22","content":"aaaa"}
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			json.put("deviceId", deviceId);
			// The content is prefixed before sending, so "hi" is sent as "android---hi".
			json.put("content", "android---"+content);
			entity = new StringEntity(json.toString(),"UTF-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, ServerInterfaceDef.OPEN_FEEDBACK, entity,
				"application/json", ahrHandler);
	}
	
}
