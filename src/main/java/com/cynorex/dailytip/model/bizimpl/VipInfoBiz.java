/*
 * Loads a user's VIP info and VIP action list through UserApi, decodes the JSON replies with
 * GsonUtil, and reports each outcome to the caller's listener. A reply counts as a success only
 * when its errCode is "0"; HTTP or connection failures go to onConnectServerFailure instead. For
 * actions, a cached reply from ACache is replayed before the network request is sent, and every
 * successful reply, cached or fresh, is written back, so a listener can be notified twice for one
 * call.
 */
package com.cynorex.dailytip.model.bizimpl;

import android.util.Log;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.http.api.UserApi;
import com.cynorex.dailytip.listener.OnGetVipActionsListener;
import com.cynorex.dailytip.listener.OnGetVipInfoListener;
import com.cynorex.dailytip.model.bizs.IVipInfoBiz;
import com.cynorex.dailytip.model.responseentity.VipActionsResponse;
import com.cynorex.dailytip.model.responseentity.VipInfoResponse;
import com.cynorex.dailytip.utils.ACache;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class VipInfoBiz implements IVipInfoBiz{
	@Override
	public void getVipInfo(String userId, final OnGetVipInfoListener onGetVipInfoListener) {
		new UserApi().getUserVipInfo(userId, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String json = new String( responseBody);
				Log.e("获取会员信息", "会员信息："+json);
				VipInfoResponse response = GsonUtil.jsonToBean(json, VipInfoResponse.class);
				// Any errCode other than "0", including a missing one, goes to the failure
				// callback rather than the success one.
				if("0".equals(response.errCode)){
					onGetVipInfoListener.onGetVipInfoSuccess(response.item);
				}else{
					onGetVipInfoListener.onGetVipInfoFailure();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				onGetVipInfoListener.onConnectServerFailure();
			}
		});

	}

	@Override
	public void getVipActions(String userId,final  OnGetVipActionsListener onGetVipActionsListener) {
		// cached response is delivered first, then refreshed from the server
		final String cacheKey = "http://api.example/user/v1/vip/action/get" + userId;
		String response = ACache.get(App_.getApp()).getAsString(cacheKey);
		if(StringUtils.isBlank(response) == false){
			// Runs synchronously, so the listener sees cached actions before the request below
			// returns; it may then get a second success or a connection failure.
			processVipActionsResponse(userId, response, onGetVipActionsListener);
		}
		new UserApi().getUserVipActions(userId, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String json = new String( responseBody);
				processVipActionsResponse(userId, json, onGetVipActionsListener);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				onGetVipActionsListener.onConnectServerFailure();
			}
		});
	}

	private void processVipActionsResponse(String userId, String response, final OnGetVipActionsListener onGetVipActionsListener) {
		VipActionsResponse vipActionsResponse = GsonUtil.jsonToBean(response, VipActionsResponse.class);
		if("0".equals(vipActionsResponse.errCode)){
			// Only errCode "0" replies are cached, so an error reply never replaces a good cached
			// one.
			final String cacheKey = "http://api.example/user/v1/vip/action/get" + userId;
			ACache.get(App_.getApp()).put(cacheKey, response );
			onGetVipActionsListener.onGetVipActionsSuccess(vipActionsResponse.actions);
		}else{
			onGetVipActionsListener.onGetVipActionsFailure();
		}
	}

}
