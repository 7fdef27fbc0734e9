/*
 * Fetches topic lists and changes which topics a tip is shared to, by calling TopicApi and turning
 * each reply into calls on a listener. The three list methods first hand back any stored copy,
 * then always start a server request, so a listener can hear of success twice: once from the store
 * and once from the server. Root topics are stored in the database through TopicCache, and leaf
 * topic lists are stored as raw JSON strings in ACache. Each handler treats errCode "0" as success
 * and any other code as a server-side failure, and a failed HTTP exchange goes to the listener's
 * connect-failure method.
 */
package com.cynorex.dailytip.model.bizimpl;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.db.utils.TopicCache;
import com.cynorex.dailytip.http.api.TopicApi;
import com.cynorex.dailytip.listener.OnGetAllLeafTopicsListener;
import com.cynorex.dailytip.listener.OnGetSharedTopicsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizs.ITopicBiz;
import com.cynorex.dailytip.model.entity.SharedTopic;
import com.cynorex.dailytip.model.responseentity.BaseResponse;
import com.cynorex.dailytip.model.responseentity.SharedTopicResponse;
import com.cynorex.dailytip.model.responseentity.TopicListResponse;
import com.cynorex.dailytip.utils.ACache;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Topic;

import java.util.List;

import org.apache.http.Header;

/**
 * Has no fields; every method creates its own TopicApi, so nothing carries over between calls.
 */
public class TopicBiz implements ITopicBiz{
	
	public TopicBiz(){
		
	}

	@Override
	public void getAllParentTopics(final OnGetAllLeafTopicsListener onGetAllLeafTopicsListener) {
		 //1.从数据库中查看根话题
        List<Topic> topicList = TopicCache.getRootTopicList(App_.getInstance());
        // Null and empty both count as nothing stored, and in that case the listener hears nothing
        // until the server answers.
        if(topicList != null && !topicList.isEmpty()){
        	onGetAllLeafTopicsListener.getLeafTopicsSuccess(topicList);
        }
		//2.从服务器端获取
		TopicApi topicApi = new TopicApi();
		// The login flag is read from the current account at call time and sent with the request,
		// along with 0 as the second argument.
		boolean isLoginStr = App_.getInstance().getAccount().isLogin;
		topicApi.getAllRootTopics(isLoginStr, 0, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				//解析结果
				String result = new String(responseBody);
				// The body is decoded with the platform default charset before Gson parsing.
				// onSuccess only means the HTTP exchange completed, so errCode still decides the
				// outcome.
				TopicListResponse response = GsonUtil.jsonToBean(result, TopicListResponse.class);
				if("0".equals(response.errCode)){
					// Saving before notifying means the database already holds the fresh list when
					// the listener runs, and the next call's first step returns it.
					TopicCache.saveTopics(App_.getInstance(), response.data);
					onGetAllLeafTopicsListener.getLeafTopicsSuccess(response.data);					
				}else{
					onGetAllLeafTopicsListener.getLeafTopicsFailure();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Reached when the HTTP exchange itself fails. A reply with a non-zero errCode
				// goes to getLeafTopicsFailure instead.
				onGetAllLeafTopicsListener.connectServerFailure();
			}
			
		});
	}

	@Override
	public void getLeafTopicsByParentTopicId(final long parentId, final OnGetAllLeafTopicsListener onGetAllLeafTopicsListener) {
		// 1、先去取缓存，有的话直接取出来
		ACache aCache = ACache.get(App_.getInstance());
		// The key is the method name plus the parent id, so parentId 7 gives
		// getLeafTopicsByParentTopicId7 and each parent's children are stored apart.
		String leafTopicsCache = aCache.getAsString("getLeafTopicsByParentTopicId"+parentId);
		if(!StringUtils.isBlank(leafTopicsCache)){
			// The stored string is a full raw reply, so it is parsed as a TopicListResponse and
			// only its data list is passed on. errCode is not checked here because the write below
			// happens only for errCode "0".
			TopicListResponse response = GsonUtil.jsonToBean(leafTopicsCache, TopicListResponse.class);
			onGetAllLeafTopicsListener.getLeafTopicsSuccess(response.data);			
		}
		// 2、连接服务器重新获取数据
		TopicApi retrofitUtil = new TopicApi();
		boolean isLogin = App_.getInstance().getAccount().isLogin;
		retrofitUtil.getTopicsUnderFatherTopic(isLogin, parentId, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				TopicListResponse response = GsonUtil.jsonToBean(result, TopicListResponse.class);
				if("0".equals(response.errCode)){
					//缓存
					ACache aCache = ACache.get(App_.getInstance());
					// Stores the raw text rather than the parsed object and passes 600 as a third
					// argument; the other ACache write in this class passes no third argument.
					aCache.put("getLeafTopicsByParentTopicId"+parentId, result, 600);
					onGetAllLeafTopicsListener.getLeafTopicsSuccess(response.data);
				}else{
					onGetAllLeafTopicsListener.getLeafTopicsFailure();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				onGetAllLeafTopicsListener.connectServerFailure();
			}
			
		});
	}

	@Override
	public void getAllLeafTopics(final OnGetAllLeafTopicsListener onGetAllLeafTopicsListener) {
		// 1、先去取缓存，有的话就用缓存
		String url = "http://api.example/topicTip/v1/topic/listAllLeaf";
		ACache aCache = ACache.get(App_.getApp());
		String allLeafTopicsCache = aCache.getAsString(url);
		if(!StringUtils.isBlank(allLeafTopicsCache)){
			// Stored text goes through the same handler as a server reply, so it is checked for
			// errCode "0" and written back to the cache again.
			processGetLeafTopicsResponse(allLeafTopicsCache, onGetAllLeafTopicsListener);
		}
		// 2、真正从服务器获取
		TopicApi retrofitUtil = new TopicApi();
		boolean isLogin = App_.getApp().getAccount().isLogin;
		// Unlike the other list calls in this class, this request takes only the login flag.
		retrofitUtil.getAllLeafTopics(isLogin, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				processGetLeafTopicsResponse(result, onGetAllLeafTopicsListener);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				onGetAllLeafTopicsListener.connectServerFailure();
			}
			
		});
	}
	
	/**
	 * Serves both the cache path and the server path of getAllLeafTopics. On errCode "0" it stores
	 * the text under the endpoint key and then reports data, so the cache is already current when
	 * the listener runs; otherwise it reports failure.
	 */
	private void processGetLeafTopicsResponse(String result, OnGetAllLeafTopicsListener onGetAllLeafTopicsListener){
    	 TopicListResponse response = GsonUtil.jsonToBean(result, TopicListResponse.class);
        if("0".equals(response.errCode)){
        	//缓存
        	ACache aCache = ACache.get(App_.getApp());
        	aCache.put("http://api.example/topicTip/v1/topic/listAllLeaf", result);
			onGetAllLeafTopicsListener.getLeafTopicsSuccess(response.data);	
		}else{
			onGetAllLeafTopicsListener.getLeafTopicsFailure();
		}
    }

	@Override
	public void getSharedTopicStatus(Long tipId, final OnGetSharedTopicsListener onGetSharedTopicsListener) {
		TopicApi retrofitUtil = new TopicApi();
		// Reads and writes no cache. Each call asks the server for the shared-topic data of tipId
		// and, on errCode "0", passes the reply's data to the listener.
		retrofitUtil.getSharedTopicStatus(tipId, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String jon = new String(responseBody);
				SharedTopicResponse response = GsonUtil.jsonToBean(jon, SharedTopicResponse.class);
				if("0".equals(response.errCode)){
					onGetSharedTopicsListener.getSharedTopicsSuccess(response.data);					
				}else{
					onGetSharedTopicsListener.getSharedTopicsFailure();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				onGetSharedTopicsListener.connectServerFailed();
			}
			
		});
	}

	@Override
	public void shareTipToTopics(long tipId, List<Long> checkdTopics, final OnPostActionListener onPostActionListener) {
		TopicApi retrofitUtil = new TopicApi();
		// Sends the tip id with the list of chosen topic ids. The listener gets only success or
		// failure, with no data from the reply.
		retrofitUtil.shareTip2Topics(tipId, checkdTopics, new AsyncHttpResponseHandler(){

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

	//撤销分享
	@Override
	public void revokeShareTip2Topics(long tipId,
			List<SharedTopic> cancelTopics,
			final OnPostActionListener onPostActionListener) {
		TopicApi retrofitUtil = new TopicApi();
		// Follows the same flow as shareTipToTopics, but takes SharedTopic objects instead of ids;
		// the reply is read as a plain BaseResponse.
		retrofitUtil.revokeShareTip2Topics(tipId, cancelTopics, new AsyncHttpResponseHandler(){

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
