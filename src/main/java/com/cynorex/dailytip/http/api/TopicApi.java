/*
 * Sends the topic requests: root topics, all leaf topics, the children of a topic, the per-topic
 * status of a shared tip, and sharing a tip to topics or revoking that sharing. Reads are GET
 * requests with query parameters, and when isLogin is given they choose between a logged-in
 * TopicUrl address and its OPEN_ variant. Writes post a JSON body made of one tip id plus an array
 * of topic ids. Results reach the caller only through the supplied handler.
 */
package com.cynorex.dailytip.http.api;

import com.cynorex.dailytip.model.entity.SharedTopic;
import com.cynorex.dailytip.http.url.TopicUrl;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class TopicApi extends AbsOpenApi {
    /**
     * 获取全部根话题
     */
    public void getAllRootTopics(boolean isLogin, int topicId, AsyncHttpResponseHandler ahrHandler) {
        // Root topics come from the same endpoint that getTopicsUnderFatherTopic uses, here with
        // topicId fixed at 0.
        RequestParams params = new RequestParams();
        params.put("topicId", 0);

        if (isLogin) {
            mAsyncHttpClient.get(TopicUrl.GET_ALL_TOPICS, params, ahrHandler);
        } else {
            mAsyncHttpClient.get(TopicUrl.OPEN_GET_ALL_TOPICS, params, ahrHandler);
        }
    }

    /**
     * 获取所有叶子话题
     */
    public void getAllLeafTopics(boolean isLogin, AsyncHttpResponseHandler ahrHandler) {
        if (isLogin) {
            mAsyncHttpClient.get(TopicUrl.GET_ALL_LEAF_TOPICS, ahrHandler);
        } else {
            mAsyncHttpClient.get(TopicUrl.OPEN_GET_ALL_LEAF_TOPICS, ahrHandler);
        }
    }

    /**
     * 获取指定话题下所有子话题
     */
    public void getTopicsUnderFatherTopic(boolean isLogin, long topicId, AsyncHttpResponseHandler ahrHandler) {
        // The parent's id is sent as topicId, so its children come back from the endpoint that
        // getAllRootTopics queries with 0.
        RequestParams params = new RequestParams();
        params.put("topicId", topicId);

        if (isLogin) {
            mAsyncHttpClient.get(TopicUrl.GET_ALL_TOPICS, params, ahrHandler);
        } else {
            mAsyncHttpClient.get(TopicUrl.OPEN_GET_ALL_TOPICS, params, ahrHandler);
        }
    }

    /**
     * 展示Tip被分享到的话题及其各话题审核状态
     */
    public void getSharedTopicStatus(Long tipId, AsyncHttpResponseHandler ahrHandler) {
        RequestParams params = new RequestParams();
        params.put("tipId", tipId);

        // No login variant exists for this read, so the logged-in URL is always used.
        mAsyncHttpClient.get(TopicUrl.GET_SHARETOPIC_STATUS, params, ahrHandler);
    }

    /**
     * 分享Tip
     */
    public void shareTip2Topics(long tipId, List<Long> checkTopics, AsyncHttpResponseHandler ahrHandler) {
        // For tipId 7 and checkTopics [3, 5] the body is {"tipId":7,"topicIds":[3,5]}, and an
        // empty list sends "topicIds":[].
        JSONObject json = new JSONObject();
        JSONArray topicIds = new JSONArray();
        StringEntity entity = null;

        try {
            json.put("tipId", tipId);
            // The array is attached before it is filled. This works because org.json keeps the
            // array by reference, so the ids added afterwards still appear in the serialized body.
            json.put("topicIds", topicIds);
            for (int i = 0; i < checkTopics.size(); i++) {
                topicIds.put(checkTopics.get(i));
            }

            entity = new StringEntity(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, TopicUrl.SHARE_TIP_TO_TOPICS, entity, "application/json", ahrHandler);
    }

    /**
     * 撤销申请分享Tip
     */
    public void revokeShareTip2Topics(long tipId, List<SharedTopic> topics, AsyncHttpResponseHandler ahrHandler) {
        // The body has the same shape as in shareTip2Topics, but the ids are read from each
        // SharedTopic's topicId field instead of from plain Long values.
        JSONObject json = new JSONObject();
        JSONArray topicIds = new JSONArray();
        StringEntity entity = null;

        try {
            json.put("tipId", tipId);
            json.put("topicIds", topicIds);
            for (SharedTopic checkTopic : topics) {
                topicIds.put(checkTopic.topicId);
            }

            entity = new StringEntity(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, TopicUrl.REVOKE_SHARE_TIP2TOPICS, entity, "application/json", ahrHandler);
    }
}
