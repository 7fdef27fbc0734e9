/*
 * Wraps the phone-number account flow as asynchronous calls on the client inherited from
 * AbsOpenAPI. Lookups by phone number or invite code are GETs with the value added to the URL path
 * or query. The calls that change state build a fastjson JSONObject, wrap it in a StringEntity and
 * POST it as application/json to a ServerInterfaceDef endpoint. No method returns data, and each
 * result arrives only through the AsyncHttpResponseHandler passed in. Any ordering between calls,
 * such as checking a code before registering, therefore has to be driven from those callbacks.
 */
package com.cynorex.dailytip.framework.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cynorex.dailytip.utils.StringUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.entity.StringEntity;

/*user module+user auth */
public class AuthAPI extends AbsOpenAPI{

	public AuthAPI(Context context) {
		super(context);
	}
	
	//判断手机号 是否注册，返回一个布尔值 
	public void isRegister( String phoneNumber, AsyncHttpResponseHandler ahrHandler){
		// The phone number is appended raw to a path that ends in a slash, so 123 gives
		// IS_REGISTER followed by 123, and nothing here encodes it.
		String url = ServerInterfaceDef.IS_REGISTER + phoneNumber;
		mAsyncHttpClient.get(url, new RequestParams(),ahrHandler );
	}
	
	//获取验证码
	public void getVerifyCode(String phoneNumber, AsyncHttpResponseHandler ahrHandler){
		//GET /user/v1/auth/verifyCode/show/{phoneNumber}
		String url = ServerInterfaceDef.GET_CODE + phoneNumber;
		mAsyncHttpClient.get(url, new RequestParams(),ahrHandler );
	}
	
	//手机号和验证码进行校验
	public  void verifyVericationCode(String phoneNumber, String verifyCode, AsyncHttpResponseHandler ahrHandler){
		//POST /user/v1/auth/verifyCode/verify
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			json.put("phoneNumber", phoneNumber);
			json.put("verifyCode", verifyCode);
			entity = new StringEntity(json.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The overload that takes a Context is needed to send a prebuilt entity with an explicit
		// content type; the plain get and post overloads only take RequestParams.
		mAsyncHttpClient.post(mContext, ServerInterfaceDef.VERIFY_CODE, entity,"application/json", ahrHandler);
	}
	/**
	 * 注册
	 * @param invitedId
	 * @param phoneNumber
	 * @param password
	 * @param deviceId
	 * @param ahrHandler
	 */
	public void register(String invitedId, String phoneNumber, String password, String deviceId,
			AsyncHttpResponseHandler ahrHandler) {
		//POST /user/v1/auth/register
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			json.put("phoneNumber", phoneNumber);
			json.put("password", password);
			json.put("deviceId", deviceId);
			// deviceType is fixed at 0 for registration, while login sends 1; neither value comes
			// from the caller.
			json.put("deviceType", 0);
			// The invite id is optional: when StringUtil.isNullOrEmpty reports it as null or
			// empty, the key is left out of the body rather than sent empty.
			if(!StringUtil.isNullOrEmpty(invitedId)){
				json.put("invitedId", invitedId);
			}
			entity = new StringEntity(json.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, ServerInterfaceDef.REGISTER, entity,
				"application/json", ahrHandler);
		
	}
	//登录
	public void login(String phoneNumber, String password, String deviceId,
			AsyncHttpResponseHandler ahrHandler) {
		//POST /user/v1/auth/login
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			json.put("phoneNumber", phoneNumber);
			json.put("password", password);
			json.put("deviceId", deviceId);
			json.put("deviceType", 1);
			entity = new StringEntity(json.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, ServerInterfaceDef.LOGIN, entity,
				"application/json", ahrHandler);
		
	}
	/*
	 * 忘记密码
	 */
	public void resetPassword(String phoneNumber, String password,
			String deviceId, AsyncHttpResponseHandler ahrHandler) {
		//POST /user/v1/auth/resetPassword
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			json.put("phoneNumber", phoneNumber);
			json.put("password", password);
			json.put("deviceId", deviceId);
			// The reset body carries only the phone number, the new password and the device id,
			// with no verification code and no deviceType.
			entity = new StringEntity(json.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, ServerInterfaceDef.RESET_PASS, entity,
				"application/json", ahrHandler);
	}
	/**
	 * The ids travel in the query string, not the body, and the posted entity is the empty object
	 * "{}". They are concatenated without encoding, so userId 5 and deviceId abc give
	 * REQUEST_BIND_NEW_DEVICE?userId=5&deviceId=abc.
	 */
	public void requestBindNewDevice(String userId, String deviceId,
			AsyncHttpResponseHandler ahrHandler) {
		//POST /user/v1/auth/device/update?userId={userId}&deviceId={deviceId}
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			entity = new StringEntity(json.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, ServerInterfaceDef.REQUEST_BIND_NEW_DEVICE+"?userId="+userId+"&deviceId="+deviceId, entity,
				"application/json", ahrHandler);
		
	}
	
	/**
	 * 验证邀请码
	 * @param invitedCode
	 * @param aycHandler
	 */
	public void verifyInvitedCode(String invitedCode, AsyncHttpResponseHandler aycHandler) {
		// The invite code is sent as the identityId query parameter of CHECK_IDENTITY_ID,
		// concatenated without encoding.
		String url = ServerInterfaceDef.CHECK_IDENTITY_ID + "?identityId="+invitedCode;
		mAsyncHttpClient.get(url, aycHandler);
	}


}
