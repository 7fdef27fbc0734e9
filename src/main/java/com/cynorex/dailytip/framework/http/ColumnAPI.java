/*
 * Fetches and edits column data on the shared async client. Listing picks the logged-in endpoint
 * or the open one for visitors, but it sends the same status, page and count parameters to both.
 * The other calls target the caller's own column or a column by id. Edits go out as a JSON body
 * built with org.json and encoded as UTF-8, while lookups use query parameters. Every outcome
 * reaches the caller only through the supplied handler.
 */
package com.cynorex.dailytip.framework.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.daoexample.Column;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/*
 *  get or update column information from server
 */
public class ColumnAPI extends AbsOpenAPI{

	public ColumnAPI(Context context) {
		super(context);
	}
	
	//get all column
	public void getAllColumn( int page,boolean isLogin, int count,AsyncHttpResponseHandler ahrHandler){
		// The branches differ only in the endpoint (GET_ALL_COLUMN or OPEN_GET_ALL_COLUMN) and the
		// log text. The query is the same in both, so page 2 with count 10 yields
		// status=8&page=2&count=10.
		if(isLogin){
			Log.e("ColumnAPI", "post请求，用户登录状态，获取专栏分页数据");
			//GET /topicTip/v1/column/listByPage
			//请求参数中的key为status，  value =8
			RequestParams params = new RequestParams();
			try {
				// status is fixed at 8 for every list request and cannot be set by callers.
				params.put("status", 8);
				params.put("page", page);
				params.put("count", count);
				String url = ServerInterfaceDef.GET_ALL_COLUMN;
				mAsyncHttpClient.get(url, params, ahrHandler);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}else{
			Log.e("ColumnAPI", "get请求，游客状态，获取专栏分页数据");
			//游客状态
			//GET
			//	/topicTip/v1/open/column/listByPage
			RequestParams params = new RequestParams();
			try {
				params.put("status", 8);
				params.put("page", page);
				params.put("count", count);
				String url = ServerInterfaceDef.OPEN_GET_ALL_COLUMN;
				mAsyncHttpClient.get(url, params, ahrHandler);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		
	}
	/**
	 * 获取自媒体详情页面
	 * @param ahrHandler
	 */
	public void getSelfColumn(AsyncHttpResponseHandler ahrHandler) {
		mAsyncHttpClient.post(ServerInterfaceDef.FETCH_SELF_COLUMN,ahrHandler);
	}
	public void updateColumn(Column column, AsyncHttpResponseHandler ahrHandler) {
		// Only the four editable fields are copied from the Column and its id is not sent. A null
		// value passed to org.json's put removes that key instead of sending null.
		JSONObject json = new JSONObject();
		try {
			json.put("name", column.getName());
			json.put("iconUrl", column.getIconUrl());
			json.put("description", column.getDescription());
			json.put("signature", column.getSignature());
			// The explicit UTF-8 charset keeps non-ASCII names and descriptions intact. The post
			// sits inside the try, so if building the body fails, no request is sent.
			StringEntity entity = new StringEntity(json.toString(),"UTF-8");
			mAsyncHttpClient.post(mContext, ServerInterfaceDef.UPDATE_COLUMN_INFO, entity,"application/json", ahrHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void applySelfColumnForOpen(int currentStatus,
			AsyncHttpResponseHandler ahrHandler) {
	// currentStatus is added as a query parameter to an otherwise empty POST, so 3 gives
	// APPLY_SELFCOLUMN_OPEN?currentStatus=3.
	mAsyncHttpClient.post(ServerInterfaceDef.APPLY_SELFCOLUMN_OPEN+"?currentStatus="+currentStatus, ahrHandler);
	}
	
	
	public void getColumnInfoById(long id, AsyncHttpResponseHandler ahrHandler){
		//GET /topicTip/v1/column/show
		//columnId
		RequestParams params = new RequestParams();
		// The long id is sent as the columnId query parameter of a GET.
		params.put("columnId", id);
		mAsyncHttpClient.get(ServerInterfaceDef.GET_COLUMN_BY_ID, params, ahrHandler);
		
	}
}
