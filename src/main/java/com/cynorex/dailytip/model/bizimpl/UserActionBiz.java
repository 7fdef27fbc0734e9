/*
 * Records a user's actions on tips and reads them back through UserActionApi, reporting each
 * result to a listener. Five methods differ only in the numeric action code they pass to
 * createUserAction. Each handler treats errCode "0" as success, any other code as a server-side
 * failure, and a failed HTTP exchange as a connection failure. getUserActions keeps the last good
 * reply for each tip and user in ACache, hands that copy back first and then always queries the
 * server, so its listener may hear success twice.
 */
package com.cynorex.dailytip.model.bizimpl;

import android.util.Log;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.http.api.UserActionApi;
import com.cynorex.dailytip.listener.OnGetUserActionsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizs.IUserActionBiz;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.model.responseentity.BaseResponse;
import com.cynorex.dailytip.model.responseentity.UserActionResponse;
import com.cynorex.dailytip.utils.ACache;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * Has no fields; each call creates its own UserActionApi.
 */
public class UserActionBiz implements IUserActionBiz {
	@Override
	public void readTipDetail(long tipId, final OnPostActionListener onPostActionListener) {
		UserActionApi retrofitUtil = new UserActionApi();
		// Action code 4 is the only thing that sets this call apart from skipThisTip, thumbUp,
		// collect and signIn, which send 5, 1, 3 and 6 through the same request.
		retrofitUtil.createUserAction(tipId, 4, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				// The body is decoded with the platform default charset. The HTTP success callback
				// alone does not mean the action was accepted; errCode decides that.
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
	public void skipThisTip(long tipId, final OnPostActionListener onPostActionListener) {
		UserActionApi retrofitUtil = new UserActionApi();
		// Same request and reply handling as readTipDetail, sending action code 5.
		retrofitUtil.createUserAction(tipId, 5, new AsyncHttpResponseHandler(){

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
	public void thumbUp(long tipId, final OnPostActionListener onPostActionListener) {
		UserActionApi retrofitUtil = new UserActionApi();
		// Same request and reply handling as readTipDetail, sending action code 1.
		retrofitUtil.createUserAction(tipId, 1, new AsyncHttpResponseHandler(){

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
	public void collect(long tipId, final OnPostActionListener onPostActionListener) {
		UserActionApi retrofitUtil = new UserActionApi();
		// Same request and reply handling as readTipDetail, sending action code 3.
		retrofitUtil.createUserAction(tipId, 3, new AsyncHttpResponseHandler(){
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
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				onPostActionListener.connectServerFailed();
			}
			
		});
	}

	@Override
	public void signIn(long tipId, final OnPostActionListener onPostActionListener) {
		UserActionApi retrofitUtil = new UserActionApi();
		// Takes a tipId and records it as action code 6 through the same createUserAction request
		// as the other action methods.
		retrofitUtil.createUserAction(tipId, 6, new AsyncHttpResponseHandler(){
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
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				onPostActionListener.connectServerFailed();
			}
			
		});
	}

	@Override
	public void getUserActions(final long tipId, final OnGetUserActionsListener onGetUserActionsListener) {
		// 1、先去取缓存，有的话用缓存
		final String userId = App_.getApp().getAccount().userId;
		// The key appends tipId and userId with no separator. For example, tipId 12 and userId
		// "34" give a key ending in show/1234.
		String url = "http://api.example/topicTip/v1/tip/userAction/show/"+tipId+userId;
		ACache aCache = ACache.get(App_.getApp());
		String userActionsCache = aCache.getAsString(url);
		// A stored copy is used only when a user id is present. With a blank user id, the request
		// below still goes out.
		if(!StringUtils.isBlank(userId) && !StringUtils.isBlank(userActionsCache)){
			processGetUserActionsResponse(userActionsCache, tipId, userId, onGetUserActionsListener);
		}
		// 2、远程获得结果
		UserActionApi retrofitUtil = new UserActionApi();
		// Only the tip id is sent; the user id is used only to build the cache key.
		retrofitUtil.getUserAction(tipId, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				processGetUserActionsResponse(json, tipId, userId, onGetUserActionsListener);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				onGetUserActionsListener.connectServerFailed();
			}
			
		});
	}

	/**
	 * Serves both the cache path and the server path of getUserActions. On errCode "0" it rewrites
	 * the cache under the same tip-plus-user key and passes the actions list on; otherwise it
	 * reports failure. userId is not checked here, so a server reply is cached even when userId is
	 * blank.
	 */
	private void processGetUserActionsResponse(String json, long tipId, String userId, OnGetUserActionsListener onGetUserActionsListener){
		UserActionResponse response = GsonUtil.jsonToBean(json, UserActionResponse.class);
		if("0".equals(response.errCode)){
			// 缓存结果
			String url = "http://api.example/topicTip/v1/tip/userAction/show/"+tipId+userId;
			ACache aCache = ACache.get(App_.getApp());
			aCache.put(url, json);
			onGetUserActionsListener.getUserActionsSuccess(response.actions);
		}else{
			onGetUserActionsListener.getUserActionsFailure();
		}
	}
	
	@Override
	public void deleteUserActionsByType(List<TipListItem> list, int type, final OnPostActionListener onPostActionListener) {
		// Logs the whole list at error level before the emptiness check, so a null list is logged
		// too.
		Log.e("deleteActionsByType", "删除的list为："+list);
		// With a null or empty list, no request is made and the listener is never called.
		if(list!=null && !list.isEmpty()){
			UserActionApi retrofitUtil = new UserActionApi();
			// Sends the items and the type code together; the reply is read only for its errCode.
			retrofitUtil.deleteUserActionByType(list, type, new AsyncHttpResponseHandler(){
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
	

}
