/*
 * Loads and updates user data through UserApi and reports each result to a listener.
 * getUserBasicInfo is the only method that uses ACache: it returns the stored reply for the
 * requested user first, then always asks the server and stores each good reply, so its listener
 * may hear success twice. Every handler treats errCode "0" as success, other codes as failure, and
 * a failed HTTP exchange as a connection failure. Several calls take their identity from the app
 * instead of from arguments: the current account's user id for relationships and shares, and the
 * device id for feedback.
 */
package com.cynorex.dailytip.model.bizimpl;

import android.util.Log;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.http.api.UserApi;
import com.cynorex.dailytip.listener.OnGetUserBasicInfoListener;
import com.cynorex.dailytip.listener.OnGetUserFullInfoListener;
import com.cynorex.dailytip.listener.OnGetUserRelationShipsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.listener.OnUploadUserProfileListener;
import com.cynorex.dailytip.model.bizs.IUserBiz;
import com.cynorex.dailytip.model.responseentity.BaseResponse;
import com.cynorex.dailytip.model.responseentity.UploadResponse;
import com.cynorex.dailytip.model.responseentity.UserInfoResponse;
import com.cynorex.dailytip.model.responseentity.UserRelationResponse;
import com.cynorex.dailytip.utils.ACache;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

/**
 * Has no instance fields; each method creates its own UserApi.
 */
public class UserBiz implements IUserBiz{
	
	/**
	 * Log tag used by the error-level logs in this class.
	 */
	private static final String TAG = UserBiz.class.getSimpleName();
	
	@Override
	public void getUserBasicInfo(final String userId, final OnGetUserBasicInfoListener onGetUserBasicInfoListener) {
		//先去拿缓存
		ACache aCache = ACache.get(App_.getInstance());
		// The cache key uses the requested userId, so each user's info is cached separately.
		String userInfoCache = aCache.getAsString("http://api.example/user/v1/user/baseInfo/show/"+userId);
		Log.e(TAG, "获取用户基本信息结果为：" + userInfoCache);
		if(!StringUtils.isBlank(userInfoCache)){
			// The whole stored UserInfoResponse is passed on without checking errCode, because the
			// write below happens only for errCode "0".
			UserInfoResponse userInfoResponse = GsonUtil.jsonToBean(userInfoCache, UserInfoResponse.class);
			Log.e(TAG, "userInfoResponse===="+userInfoResponse);
			onGetUserBasicInfoListener.getUserBasicInfoSuccess(userInfoResponse);
		}
		
		//重新从服务器拿
		UserApi retrofitUtil = new UserApi();
		// The request goes out whether or not a stored copy was just reported.
		retrofitUtil.getUserBasicInfo(userId, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				// Parsed into the same UserInfoResponse type that is stored, so cached and fresh
				// results reach the listener in the same form.
				UserInfoResponse response = GsonUtil.jsonToBean(json, UserInfoResponse.class);
				if("0".equals(response.errCode)){
					//缓存
					ACache aCache = ACache.get(App_.getInstance());
					// Stored under the requested userId's key.
					aCache.put("http://api.example/user/v1/user/baseInfo/show/"+userId, json);
					// The reply is stored before notifying, so the cache already holds it when the
					// listener runs.
					onGetUserBasicInfoListener.getUserBasicInfoSuccess(response);
				}else{
					onGetUserBasicInfoListener.getUserBasicInfoFailure();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				onGetUserBasicInfoListener.connectServerFailure();
			}
			
		});
	}

	@Override
	public void getUserFullInfo(String userId, final OnGetUserFullInfoListener onGetUserFullInfoListener) {
		UserApi retrofitUtil = new UserApi();
		// Uses no cache, unlike getUserBasicInfo. Every call goes to the server and passes the
		// whole reply on when errCode is "0".
		retrofitUtil.getUserFullInfo(userId, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				UserInfoResponse response = GsonUtil.jsonToBean(json, UserInfoResponse.class);
				if("0".equals(response.errCode)){
					onGetUserFullInfoListener.getUserFullInfoSuccess(response);
				}else{
					onGetUserFullInfoListener.getUserFullInfoFailure();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				onGetUserFullInfoListener.onConnectServerFailure();
			}
			
		});
	}
	 	
	 @Override
	 public void uploadUserProfile(File file, final OnUploadUserProfileListener onUploadUserProfileListener) {
		 UserApi retrofitUtil = new UserApi();
		 // The file is sent with the fixed argument "1". On errCode "0", only the reply's url
		 // field reaches the listener.
		 retrofitUtil.uploadProfile(file, "1", new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				Log.e(TAG, "上传文件的结果为：" + json);
				UploadResponse response = GsonUtil.jsonToBean(json, UploadResponse.class);
				if("0".equals(response.errCode)){
					onUploadUserProfileListener.uploadSuccess(response.url);
				}else{
					onUploadUserProfileListener.uploadFailure();
				}				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				// 连接失败时没有响应体
				String json = responseBody != null ? new String(responseBody) : null;
				Log.e(TAG, "上传文件失败，结果为：" + json);
				onUploadUserProfileListener.connectServerFailed();
			}
			 
		 });
	 }

	@Override
	public void updateUserInfo(UserInfoResponse userInfoResponse, final OnPostActionListener onPostActionListener) {
		UserApi retrofitUtil = new UserApi();
		// The whole UserInfoResponse object is handed to the API as the update; the reply is read
		// only for its errCode.
		retrofitUtil.updateUserInfo(userInfoResponse, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				Log.e(TAG, "更新用户信息的结果为：" + json);
				BaseResponse response = GsonUtil.jsonToBean(json, BaseResponse.class);
				if("0".equals(response.errCode)){
					onPostActionListener.postActionSuccess();
				}else{
					onPostActionListener.postActionFailed();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				// 连接失败时没有响应体
				String json = responseBody != null ? new String(responseBody) : null;
				Log.e(TAG, "更新用户信息失败，结果为：" + json);
				onPostActionListener.connectServerFailed();
			}
			
		});
	}

	@Override
	public void getUserRelationShips(final OnGetUserRelationShipsListener onGetUserRelationShipsListener) {
		UserApi retrofitUtil = new UserApi();
		// Uses the current account's user id and the fixed argument 1 instead of parameters, so it
		// always queries that account's relations.
		retrofitUtil.getUserRelationship(App_.getApp().getAccount().userId, 1,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String json = new String(responseBody);
						Log.e(TAG, "获取用户关系结果：" + json);
						UserRelationResponse response = GsonUtil.jsonToBean(json,
								UserRelationResponse.class);
						if ("0".equals(response.errCode)) {
							// When errCode is "0" but hasData is false, no listener method is
							// called. This also means getRelationsSuccess always receives true as
							// its first argument.
							if (response.hasData) {
								onGetUserRelationShipsListener.getRelationsSuccess(
										response.hasData, response.models);
							}
						} else {
							onGetUserRelationShipsListener.getRelationsFailure();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						onGetUserRelationShipsListener.connectServerFailed();
					}

				});
	}
	
	@Override
	public void submitFeedback(String feedback, final OnPostActionListener onPostActionListener) {
		UserApi retrofitUtil = new UserApi();
		// Feedback is sent with the device id from getDeviceId_2, not an account id.
		retrofitUtil.submitFeedback(App_.getInstance().getDeviceId_2(), feedback,
				new AsyncHttpResponseHandler(){

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String json = new String(responseBody);
						BaseResponse response = GsonUtil.jsonToBean(json, BaseResponse.class);
						if("0".equals(response.errCode)){
							onPostActionListener.postActionSuccess();
						}else{
							onPostActionListener.postActionFailed();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						onPostActionListener.connectServerFailed();
					}
			
		});
	}

	@Override
	public void addShare(String shareTarget, String shareContent,
			final OnPostActionListener onPostActionListener) {
		UserApi retrofitUtil = new UserApi();
		// The sharer is the current account's user id. The target and content strings are sent as
		// given, and the reply decides only success or failure.
		retrofitUtil.requestAddShare(App_.getInstance().getAccount().userId, shareTarget, 
				shareContent, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				BaseResponse response = GsonUtil.jsonToBean(json, BaseResponse.class);
				if("0".equals(response.errCode)){
					onPostActionListener.postActionSuccess();
				}else{
					onPostActionListener.postActionFailed();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				onPostActionListener.connectServerFailed();
			}
			
		});
	}

}
