/*
 * Reads and changes which columns and topics a user follows, using the shared async client. Each
 * entry is identified by an id plus an int type, and every write sends that pair as JSON. Writes
 * go either one entry at a time, for create and delete, or as two complete lists, for arrange. The
 * default-list read switches between the logged-in and open endpoints on the isLogin flag. Results
 * reach the caller only through the handler.
 */
package com.cynorex.dailytip.framework.http;

import android.content.Context;

import com.cynorex.dailytip.model.entity.Subscribe;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自媒体和专栏关注的列表
 *
 */
public class SubscribeAPI extends AbsOpenAPI{

	public SubscribeAPI(Context context) {
		super(context);
	}
	
	//get user subscribe list
	public void getUserSubscribe(AsyncHttpResponseHandler ahrHandler){
		//GET /topicTip/v1/subscribe/listByUser
		String url = ServerInterfaceDef.GET_USER_SUBSCRIBE;
		mAsyncHttpClient.get(url, ahrHandler);
	}
	
	//add the default subscribe list
	public void addDefaultSubscribe(AsyncHttpResponseHandler ahrHandler){
		//POST /topicTip/v1/subscribe/addDefault
		String url = ServerInterfaceDef.ADD_DEFAULT_SUBSCRIBE;
		mAsyncHttpClient.post(url, ahrHandler);
	}
	
	//get default Column or default topic for user or open visitor
	public void getDefaultSubscribe(boolean  isLogin, AsyncHttpResponseHandler ahrHandler){
		// Both branches are plain GETs; only the URL changes, to OPEN_GET_DEFAULT_SUBSCRIBE when
		// isLogin is false.
		if(isLogin){
			String url = ServerInterfaceDef.GET_DEFAULT_SUBSCRIBE;
			mAsyncHttpClient.get(url, ahrHandler);
		}else{
			String url = ServerInterfaceDef.OPEN_GET_DEFAULT_SUBSCRIBE;
			mAsyncHttpClient.get(url, ahrHandler);
		}
	}

	//订阅的专栏和自媒体列表
	public void requestSubscribeArrange(
			List<Subscribe> userChannelList,
			List<Subscribe> otherChannelList, AsyncHttpResponseHandler ahrHandler) {
		//POST
//		       /topicTip/v1/subscribe/arrange  
//		      {"subCollectionList":[
//		                               {"id":1,"type":2},
//		                               {"id":2,"type":1}
//		                           ],
//		       "hisCollectionList":[
//		                               {"id":1,"type":2},
//		                               {"id":2,"type":2}
//		                            ]
//		       }
		JSONObject json = new JSONObject();
		// Both arrays are attached to json before they are filled. put stores the array reference,
		// so the entries added in the loops still appear in json.toString().
		JSONArray subCollectionList = new JSONArray();
		JSONArray hisCollectionList = new JSONArray();
		StringEntity entity = null;
		try {
			json.put("subCollectionList", subCollectionList);
			json.put("hisCollectionList", hisCollectionList);
			
			// List order is kept in the array, so entries A (id 1, type 2) and B (id 2, type 1)
			// become [{"id":1,"type":2},{"id":2,"type":1}]. An empty list sends an empty array.
			for (int i = 0; i < userChannelList.size(); i++) {
				JSONObject obj1 = new JSONObject();
				obj1.put("id", userChannelList.get(i).getId());
				obj1.put("type", userChannelList.get(i).getType());
				subCollectionList.put(obj1);
			}
			for (int i = 0; i < otherChannelList.size(); i++) {
				JSONObject obj2 = new JSONObject();
				obj2.put("id", otherChannelList.get(i).getId());
				obj2.put("type", otherChannelList.get(i).getType());
				hisCollectionList.put(obj2);
			}
			entity = new StringEntity(json.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, ServerInterfaceDef.SUBSCRIBE_ARRANGE, entity,"application/json", ahrHandler);
	}
	
	//在关注的专栏和自媒体界面，用户点击增加按钮，然后在界面中，点击增加某一项后，回调
	public void addTopicOrColumn( Long subscribeId, int type, AsyncHttpResponseHandler ahrHandler){
		//POST /topicTip/v1/subscribe/create
		//数据格式如下
		//{"id":"1","type":2}
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			// subscribeId is a boxed Long, so a null id is removed by put and the body carries
			// only type; the delete variant takes a primitive long and always sends an id.
			json.put("id", subscribeId);
			json.put("type", type);
			entity = new StringEntity(json.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, ServerInterfaceDef.ADD_TOPIC, entity,"application/json", ahrHandler);
	}
	
	//在关注的专栏和自媒体界面，用户点击增加按钮，然后在界面中，点击减少某一项后，回调
	public void deleteTopicOrColumn( long subscribeId, int type, AsyncHttpResponseHandler ahrHandler){
		//POST /topicTip/v1/subscribe/delete
		//数据格式如下
		//{"id":"1","type":2}
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			json.put("id", subscribeId);
			json.put("type", type);
			entity = new StringEntity(json.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, ServerInterfaceDef.DELETE_TOPIC, entity,"application/json", ahrHandler);
	}
}
