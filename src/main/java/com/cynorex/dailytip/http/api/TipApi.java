/*
 * Builds and sends the tip requests: tip lists under a topic, a column or a subscription, the
 * user's own column tips, tip details, tips filtered by the user's actions, hot tips, and deletion
 * and visibility updates. Each method fills request parameters or a JSON body and passes it, with
 * the caller's handler, to the inherited mAsyncHttpClient, so results arrive later in that handler
 * rather than as return values. Methods that take isLogin choose between a logged-in TipUrl
 * address and its OPEN_ counterpart, and send the same parameters to either one.
 * getTipsUnderSubscribe builds no request of its own and only dispatches to the topic or column
 * method.
 */
package com.cynorex.dailytip.http.api;

import android.util.Log;

import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.http.url.TipUrl;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class TipApi extends AbsOpenApi {

    /**
     * Log tag used only by getHotTipsUnderSubscribe.
     */
    private static final String TAG = "TipApi";

    /**
     * 根据话题获取Tip
     *
     * @param page     页码
     * @param topicId  话题Id
     * @param showSkip 获取新tip还是旧tip
     */
    public void getTipsUnderTopic(boolean isLogin, int page, Long topicId, int showSkip, AsyncHttpResponseHandler ahrHandler) {
        // Page-based paging: the caller supplies page, while count is fixed at 10 and status at 8
        // in every list request in this class.
        RequestParams params = new RequestParams();
        params.put("topicId", topicId);
        params.put("page", page);
        params.put("count", 10);
        params.put("showSkip", showSkip);
        params.put("status", 8);

        // Both branches send identical parameters, and only the logged-in state chooses the
        // endpoint.
        if (isLogin) {
            mAsyncHttpClient.get(TipUrl.TIPLIST_UNDER_TOPIC, params, ahrHandler);
        } else {
            mAsyncHttpClient.get(TipUrl.OPEN_TIPLIST_UNDER_TOPIC, params, ahrHandler);
        }
    }

    /**
     * 根据栏目获取Tip
     *
     * @param page     页码
     * @param topicId  栏目Id
     * @param showSkip 获取新tip还是旧tip
     */
    public void getTipsUnderColumn(boolean isLogin, int page, Long topicId, int showSkip, AsyncHttpResponseHandler ahrHandler) {
        // This is the same request as getTipsUnderTopic except that the id, still named topicId in
        // the signature, is sent as columnId.
        RequestParams params = new RequestParams();
        params.put("columnId", topicId);
        params.put("page", page);
        params.put("count", 10);
        params.put("showSkip", showSkip);
        params.put("status", 8);
        // This extra publicType 1 is the only other difference from the topic request.
        params.put("publicType", 1);

        if (isLogin) {
            mAsyncHttpClient.get(TipUrl.TIPLIST_UNDER_COLUMN, params, ahrHandler);
        } else {
            mAsyncHttpClient.get(TipUrl.OPEN_TIPLIST_UNDER_COLUMN, params, ahrHandler);
        }

    }

    /**
     * 根据订阅类型（1: 话题, 2: 栏目）获取Tip
     *
     * @param showSkip  根据类型获取（最新，跳过）
     */
    public void getTipsUnderSubscribe(boolean isLogin, int showSkip, int page, Subscribe subscribe, AsyncHttpResponseHandler ahrHandler) {
        Log.i("TipApi_TipsUnderSub", "subscribe====" + subscribe);
        // Type 1 routes to the topic request and type 2 to the column request. Any other type
        // sends nothing, so ahrHandler is never called for it.
        if (subscribe.getType().intValue() == 1)
            getTipsUnderTopic(isLogin, page, subscribe.getId(), showSkip, ahrHandler);
        if (subscribe.getType().intValue() == 2)
            getTipsUnderColumn(isLogin, page, subscribe.getId(), showSkip, ahrHandler);
    }

    /**
     * 我的个人栏目中公开栏目的tip
     */
    public void getPublicTipsUnderSelfColumn(int page, Long columnId, AsyncHttpResponseHandler ahrHandler) {
        // There is no isLogin switch here, so the logged-in column URL is always used, with
        // showSkip pinned to 1 and publicType to 1. getPrivateTipsUnderSelfColumn builds the same
        // request but with publicType 2.
        RequestParams params = new RequestParams();
        params.put("columnId", columnId);
        params.put("page", page);
        params.put("count", 10);
        params.put("publicType", 1);
        params.put("showSkip", 1);
        params.put("status", 8);

        mAsyncHttpClient.get(TipUrl.TIPLIST_UNDER_COLUMN, params, ahrHandler);
    }

    /**
     * 我的个人栏目中私密栏目的tip
     */
    public void getPrivateTipsUnderSelfColumn(int page, Long columnId, AsyncHttpResponseHandler ahrHandler) {
        RequestParams params = new RequestParams();
        params.put("columnId", columnId);
        params.put("page", page);
        params.put("count", 10);
        params.put("publicType", 2);
        params.put("showSkip", 1);
        params.put("status", 8);

        mAsyncHttpClient.get(TipUrl.TIPLIST_UNDER_COLUMN, params, ahrHandler);
    }

    public void getTipDetails(boolean isLogin, long tipId, AsyncHttpResponseHandler ahrHandler) {
        // The tip id is appended straight onto the base URL path, so tipId 42 requests
        // GET_TIP_DETAILS followed by 42.
        if (isLogin) {
            mAsyncHttpClient.get(TipUrl.GET_TIP_DETAILS + tipId, ahrHandler);
        } else {
            mAsyncHttpClient.get(TipUrl.OPEN_GET_TIP_DETAILS + tipId, ahrHandler);
        }
    }

    /**
     * 我学过的tip
     *
     * @param cursor 游标
     */
    public void getLearnedTips(String cursor, AsyncHttpResponseHandler ahrHandler) {
        // Cursor-based paging: the caller passes the cursor string and gets batches of ten.
        // getLearnedTips, getColletedTips and getUnlikedTips all hit the same endpoint and differ
        // only in type, which is 4, 3 and 5 respectively.
        RequestParams params = new RequestParams();
        params.put("type", 4);
        params.put("cursor", cursor);
        params.put("count", 10);
        mAsyncHttpClient.get(TipUrl.TIPLIST_BY_ACTIONTYPE, params, ahrHandler);
    }

    /**
     * 我收藏过的tip
     *
     * @param cursor 游标
     */
    public void getColletedTips(String cursor, AsyncHttpResponseHandler ahrHandler) {
        RequestParams params = new RequestParams();
        params.put("type", 3);
        params.put("cursor", cursor);
        params.put("count", 10);
        mAsyncHttpClient.get(TipUrl.TIPLIST_BY_ACTIONTYPE, params, ahrHandler);
    }

    /**
     * 我不喜欢的tip
     *
     * @param cursor 游标
     */
    public void getUnlikedTips(String cursor, AsyncHttpResponseHandler ahrHandler) {
        RequestParams params = new RequestParams();
        params.put("type", 5);
        params.put("cursor", cursor);
        params.put("count", 10);
        mAsyncHttpClient.get(TipUrl.TIPLIST_BY_ACTIONTYPE, params, ahrHandler);
    }

    /**
     * 获取热门tip
     */
    public void getHotTipsUnderSubscribe(Boolean isLogin, Subscribe subscribe, int count, AsyncHttpResponseHandler ahrHandler) {
        Log.e(TAG, "获取文章的数量count：" + count);
        RequestParams params = new RequestParams();
        // The subscription's id and type are sent unchanged as collectionId and collectionType.
        // Unlike getTipsUnderSubscribe, every type value therefore produces a request, and count
        // comes from the caller rather than being fixed at 10.
        params.put("collectionId", subscribe.getId());
        params.put("collectionType", subscribe.getType());
        params.put("count", count);

        if (isLogin) {
            mAsyncHttpClient.get(TipUrl.HOTTIPS_UNDER_COLLECTION, params, ahrHandler);
        } else {
            mAsyncHttpClient.get(TipUrl.OPEN_HOTTIPS_UNDER_COLLECTION, params, ahrHandler);
        }
    }

    /**
     * 删除一条tip
     */
    public void requestDeleteTip(long tipId, AsyncHttpResponseHandler ahrHandler) {
        // POST with no body, so the tip id travels only as the URL suffix.
        mAsyncHttpClient.post(TipUrl.DELETE_TIP + tipId, ahrHandler);
    }

    /**
     * 更新一条tip的公开状态
     */
    public void requestUpdateTip(long tipId, int publicType, AsyncHttpResponseHandler ahrHandler) {
        // The body is a JSON object holding the tip id and the new publicType, for example tipId
        // 42 and publicType 2 give {"tipId":42,"publicType":2}.
        JSONObject json = new JSONObject();
        StringEntity entity = null;
        try {
            json.put("tipId", tipId);
            json.put("publicType", publicType);
            // UTF-8 is named explicitly for the entity, which is then posted as application/json
            // through the context-aware post overload.
            entity = new StringEntity(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, TipUrl.UPDATE_TIP, entity, "application/json", ahrHandler);
    }
}
