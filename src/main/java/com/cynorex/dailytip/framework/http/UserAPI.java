/*
 * Wraps the user endpoints as fire-and-forget calls on the async HTTP client and context inherited
 * from AbsOpenAPI, with every reply delivered to the caller's handler. Write operations serialize
 * their arguments into a JSONObject and post it as an application/json StringEntity. Read
 * operations either append the user id to the URL or pass query parameters through RequestParams.
 * Exceptions raised while building a body are printed and not rethrown, so the caller only learns
 * the outcome from the handler.
 */
package com.cynorex.dailytip.framework.http;

import android.content.Context;

import com.cynorex.dailytip.entity.UserFullInfoBean;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关接口
 * 
 */
public class UserAPI extends AbsOpenAPI{

	public UserAPI(Context context) {
		super(context);
	}

	/**
	 * 重新登录
	 * 
	 * @param refreshToken
	 * @param deviceId
	 * @param ahrHandler
	 */
	public void reLogin(String refreshToken, String deviceId,
			AsyncHttpResponseHandler ahrHandler) {
		// Body shape for the token-based re-login, for example
		// {"refreshToken":"r","deviceId":"d"}.
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			json.put("refreshToken", refreshToken);
			json.put("deviceId", deviceId);
			entity = new StringEntity(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The posting variant that takes the context and entity is used, because the body is raw
		// JSON rather than form parameters.
		mAsyncHttpClient.post(mContext, ServerInterfaceDef.RE_LOGIN, entity,
				"application/json", ahrHandler);
	}

	/**
	 * 退出登录
	 * 
	 * @param deviceId
	 * @param ahrHandler
	 */
	public void logout(String deviceId, AsyncHttpResponseHandler ahrHandler) {
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			json.put("deviceId", deviceId);
			entity = new StringEntity(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, ServerInterfaceDef.LOGOUT, entity,
				"application/json", ahrHandler);
	}

	/**
	 * 获取用户基本信息
	 * 
	 * @param userId
	 * @param ahrHandler
	 */
	public void getUserBasicInfo(String userId,
			AsyncHttpResponseHandler ahrHandler) {
		// Posts to the same URL as getUserBaseInfo, with the user id appended as a path suffix and
		// no request body.
		mAsyncHttpClient.post(ServerInterfaceDef.GET_USER_BASE_INFO + userId,
				ahrHandler);

	}

	/**
	 * 获取用户完整信息
	 * 
	 * @param userId
	 * @param ahrHandler
	 */
	public void getUserFullInfo(String userId,
			AsyncHttpResponseHandler ahrHandler) {
		mAsyncHttpClient.get(ServerInterfaceDef.GET_USER_FULL_INFO + userId,
				ahrHandler);

	}

	/**
	 * 更新用户完整信息
	 * 
	 * @param userFullInfoBean
	 * @param ahrHandler
	 */
	public void updateUserInfo(UserFullInfoBean userFullInfoBean,
			AsyncHttpResponseHandler ahrHandler) {
		{
			// Flattens two nested parts of the bean, userBaseInfo and userExternalInfo, into one
			// flat JSON object; both parts must be non-null for the fields to be read.
			JSONObject json = new JSONObject();
			try {
				json.put("userId", userFullInfoBean.userBaseInfo.userId);
				json.put("nickname", userFullInfoBean.userBaseInfo.nickname);
				json.put("profile", userFullInfoBean.userBaseInfo.profile);
				json.put("gender", userFullInfoBean.userBaseInfo.gender);
				json.put("signature", userFullInfoBean.userBaseInfo.signature);
				json.put("description",
						userFullInfoBean.userBaseInfo.description);
				json.put("userRealName",
						userFullInfoBean.userExternalInfo.userRealName);
				json.put("company", userFullInfoBean.userExternalInfo.company);
				json.put("job", userFullInfoBean.userExternalInfo.job);
				// UTF-8 is given explicitly so that non-ASCII nicknames and profile text keep
				// their bytes.
				StringEntity entity = new StringEntity(json.toString(), "UTF-8");
				// The post sits inside the try block, so any failure while building the body means
				// no request is sent and the handler is never called.
				mAsyncHttpClient.post(mContext, ServerInterfaceDef.UPDATA_USER_INFO,
						entity, "application/json", ahrHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void submitFeedback(String deviceId, String content,
			AsyncHttpResponseHandler ahrHandler) {
		JSONObject json = new JSONObject();
		StringEntity entity =null;
		try {
			json.put("deviceId", deviceId);
			// The content is prefixed with "android---" before sending; for example, "slow"
			// becomes "android---slow".
			json.put("content", "android---"+content);
			entity = new StringEntity(json.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, ServerInterfaceDef.USER_FEEDBACK, entity,
				"application/json", ahrHandler);
	}

	/**
	 * 获取用户基础信息
	 * 
	 * @param userId
	 * @param ahrHandler
	 */
	public void getUserBaseInfo(String userId,
			AsyncHttpResponseHandler ahrHandler) {
		// GET with the user id appended directly to the URL, for example the base-info URL
		// followed by "42".
		mAsyncHttpClient.get(ServerInterfaceDef.GET_USER_BASE_INFO + userId,
				ahrHandler);

	}

	public void uploadProfile(File file, String type,
			AsyncHttpResponseHandler ahrHandler) {

		RequestParams params = new RequestParams();

		// RequestParams.put with a File can throw FileNotFoundException. In that case the post is
		// skipped and the handler receives nothing.
		try {
			params.put("type", type);
			// Attaching a File turns the request into a multipart upload, with type sent as an
			// ordinary form field.
			params.put("file", file);
			mAsyncHttpClient.post(ServerInterfaceDef.UPLOAD_PROFILE, params,
					ahrHandler);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	public void getUserVipInfo(String userId, AsyncHttpResponseHandler ahrHandler) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		mAsyncHttpClient.get(ServerInterfaceDef.GET_USER_VIP_INFO, params, ahrHandler);

	}

	public void getMainPage(AsyncHttpResponseHandler ahrHandler) {
		RequestParams params = new RequestParams();
		// deviceType is fixed at 1 for every main-page request.
		params.put("deviceType", 1);
		mAsyncHttpClient.get(ServerInterfaceDef.GET_MAINPAGE, params,
				ahrHandler);
	}

	public void getUserVipActions(String userId,
			AsyncHttpResponseHandler ahrHandler) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		mAsyncHttpClient.get(ServerInterfaceDef.GET_USER_VIP_ACTIONS, params, ahrHandler);

	}

	/**
	 * 添加用户关注及关注类型
	 * 
	 * @param relationUserId
	 * @param relation
	 * @param ahrHandler
	 */
	public void addUserRelationship(String relationUserId, int relation,
			AsyncHttpResponseHandler ahrHandler) {

		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			json.put("relationUserId", relationUserId);
			json.put("relation", relation);
			entity = new StringEntity(json.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, ServerInterfaceDef.ADD_USER_RELATIONSHIP,
				entity, "application/json", ahrHandler);
	}

	/**
	 * 获取用户关注类型
	 * 
	 * @param relationUserId
	 * @param relation
	 * @param ahrHandler
	 */
	public void getUserRelationship(String relationUserId, int relation,
			AsyncHttpResponseHandler ahrHandler) {
		RequestParams params = new RequestParams();
		// The caller's relationUserId is sent under the key userId, not relationUserId.
		params.put("userId", relationUserId);
		params.put("relation", relation);
		mAsyncHttpClient.get(ServerInterfaceDef.GET_USER_RELATIONSHIP, params,
				ahrHandler);
	}

	/**
	 * 添加社会化分享记录
	 * @param userId
	 * @param shareTarget
	 * @param shareContent
	 * @param ahrHandler
	 */
	public void requestAddShare(String userId,String shareTarget,String shareContent, AsyncHttpResponseHandler ahrHandler){
		JSONObject json = new JSONObject();
		StringEntity entity =null;
		try {
			json.put("userId", userId);
			json.put("shareTarget", shareTarget);
			json.put("shareContent", shareContent);
			entity = new StringEntity(json.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, ServerInterfaceDef.REQUEST_ADD_SHARE, entity,
				"application/json", ahrHandler);
	}
	
	public void deleteLastedShare(String userId, String shareId, AsyncHttpResponseHandler ahrHandler) {
		JSONObject json = new JSONObject();
		// The array is stored by reference in json, so adding the share id afterwards still shows
		// up when the object is serialized, for example {"ids":["9"],"userId":"7"}.
		JSONArray ids = new JSONArray();
		StringEntity entity =null;
		try {
			json.put("ids", ids);
			ids.put(shareId);
			json.put("userId", userId);
			entity = new StringEntity(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, ServerInterfaceDef.REQUEST_DELETE_SHARE, entity,
				"application/json", ahrHandler);
	}
}
