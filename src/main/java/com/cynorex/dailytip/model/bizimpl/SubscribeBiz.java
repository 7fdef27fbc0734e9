/*
 * Loads recommended topics and the user's subscriptions, and adds or removes subscriptions, all
 * through SubscribeApi with asynchronous handlers. The two loading paths first replay a cached
 * JSON string through the same parser used for fresh responses, then issue the network request. A
 * listener can therefore receive a success callback twice: once synchronously from cache, and once
 * from the server. Within this class only the user-subscription path writes its cache, only after
 * errCode "0", and keyed per account by appending the userId. Add and cancel map errCode "0" to
 * postActionSuccess and anything else to postActionFailed.
 */
package com.cynorex.dailytip.model.bizimpl;

import android.util.Log;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.http.api.SubscribeApi;
import com.cynorex.dailytip.listener.OnLoadRecommendTopicsListener;
import com.cynorex.dailytip.listener.OnLoadSubscribesListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizs.ISubscribeBiz;
import com.cynorex.dailytip.model.responseentity.BaseResponse;
import com.cynorex.dailytip.model.responseentity.HotTopicListResponse;
import com.cynorex.dailytip.model.responseentity.SubscribeResponse;
import com.cynorex.dailytip.utils.ACache;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 专题相关的业务
 */
public class SubscribeBiz implements ISubscribeBiz {
    private static final String TAG = SubscribeBiz.class.getSimpleName();

    @Override
    public void getRecommendTopics(boolean isLogin, final OnLoadRecommendTopicsListener onLoadRecommendTopicsListener) {
        //尝试读取缓存
        final String cacheResult = ACache.get(App_.getApp()).getAsString(
                "http://meiriyizhao.com.cn/topicTip/v1/subscribe/listDefault");
        // A blank or absent cache entry is skipped; otherwise the cached topics reach the listener
        // before the request below is even sent.
        if(!StringUtils.isBlank(cacheResult)) {
            processRecommendTopicsResult(cacheResult, onLoadRecommendTopicsListener);
        }

        new SubscribeApi().getDefaultSubscribes(isLogin, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                final String result = new String(responseBody);
                processRecommendTopicsResult(result, onLoadRecommendTopicsListener);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure only calls connectServerFailed, so anything delivered from
                // cache remains the last data the listener received.
                onLoadRecommendTopicsListener.connectServerFailed();
            }
        });

    }

    /**
     * 处理获取到的数据
     * @param result
     * @param onLoadRecommendTopicsListener
     */
    protected void processRecommendTopicsResult(String result, OnLoadRecommendTopicsListener onLoadRecommendTopicsListener) {
        // Shared by the cache and network paths, so a cached string and a fresh body are judged by
        // the same errCode rule.
        HotTopicListResponse res = GsonUtil.jsonToBean(result, HotTopicListResponse.class);
        if("0".equals(res.errCode)) {
            onLoadRecommendTopicsListener.loadTopicsSuccess(res.data.topicList);
        }else {
            onLoadRecommendTopicsListener.loadTopicsFailed();
        }
    }

    @Override
    public void getUserSubscribes(final OnLoadSubscribesListener onLoadSubscribesListener) {
        //读取缓存
        final String cacheResult = ACache.get(App_.getInstance()).getAsString(
                "http://meiriyizhao.com.cn/topicTip/v1/subscribe/listByUser"+App_.getInstance().getAccount().userId);
        // The key appends the current userId, so each account reads its own entry rather than
        // another account's subscriptions.
        if(!StringUtils.isBlank(cacheResult)) {
            //处理该结果
            processUserSubscribesResponse(cacheResult, onLoadSubscribesListener);
        }

        new SubscribeApi().getUserSubscribes(new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                final String result = new String(responseBody);
                processUserSubscribesResponse(result, onLoadSubscribesListener);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                onLoadSubscribesListener.connectServerFailed();
            }
        });

    }

    private void processUserSubscribesResponse(final String result, OnLoadSubscribesListener onLoadSubscribesListener) {
        SubscribeResponse res = GsonUtil.jsonToBean(result, SubscribeResponse.class);
        if("0".equals(res.errCode)) {
            // Caching happens only on errCode "0", so an error response never replaces a good
            // cached list; a result that came from the cache is written back unchanged.
            ACache.get(App_.getInstance()).put("http://meiriyizhao.com.cn/topicTip/v1/subscribe/listByUser"+App_.getInstance().getAccount().userId,
                    result);
            // Passes both the subscribed list and the history list taken from the same response.
            onLoadSubscribesListener.loadSubscribesSuccess(res.data.subCollectionList, res.data.hisCollectionList);
        }else {
            onLoadSubscribesListener.loadSubscribesFailed();
        }
    }


    @Override
    public void addSubscribe(long id, int type, final OnPostActionListener onPostActionListener) {
        // Adds a subscription identified by id and type; the raw body is logged before parsing.
        new SubscribeApi().addSubscribe(id, type, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                Log.i(TAG, "addSubscribe....success...result:"+result);
                final BaseResponse resp = GsonUtil.jsonToBean(result, BaseResponse.class);
                if("0".equals(resp.errCode)) {
                    onPostActionListener.postActionSuccess();
                }else {
                    onPostActionListener.postActionFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // responseBody may be null here, so it is checked before building the logged
                // string.
                String result = responseBody == null ? null : new String(responseBody);
                Log.i(TAG, "addSubscribe....failed...result:"+result);
                onPostActionListener.connectServerFailed();
            }
        });
    }

    @Override
    public void cancelSubscribe(long id, int type, final OnPostActionListener onPostActionListener) {
        // Mirrors addSubscribe for removal, without logging the body.
        new SubscribeApi().cancelSubscribe(id, type, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                final BaseResponse resp = GsonUtil.jsonToBean(result, BaseResponse.class);
                if("0".equals(resp.errCode)) {
                    onPostActionListener.postActionSuccess();
                }else {
                    onPostActionListener.postActionFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                onPostActionListener.connectServerFailed();
            }
        });
    }

}
