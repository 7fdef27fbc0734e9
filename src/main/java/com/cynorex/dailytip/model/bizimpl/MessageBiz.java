/*
 * Fetches and posts message data for the signed-in account: each method builds a fresh MessageApi
 * request carrying the current account's userId and supplies an asynchronous handler. The handler
 * decodes the response body as JSON into a response type. It routes errCode "0" to the listener's
 * success callback and any other code to its failure callback, and reports a transport failure
 * through connectServerFailed. No state is kept between calls, so requests may run in any order
 * and each reaches the listener through one of its three callbacks.
 */
package com.cynorex.dailytip.model.bizimpl;

import android.util.Log;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.http.api.MessageApi;
import com.cynorex.dailytip.listener.OnGetMessageBatchListener;
import com.cynorex.dailytip.listener.OnGetMessageDetailsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizs.IMessageBiz;
import com.cynorex.dailytip.model.responseentity.BaseResponse;
import com.cynorex.dailytip.model.responseentity.LatestMessageResponse;
import com.cynorex.dailytip.model.responseentity.MessageBatchResponse;
import com.cynorex.dailytip.model.responseentity.MessageDetailResponse;
import com.cynorex.dailytip.utils.GsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 消息相关的业务
 */
public class MessageBiz implements IMessageBiz {
    private static final String TAG = MessageBiz.class.getSimpleName();


    @Override
    public void sentPushTokenToServer(final String pushToken, final OnPostActionListener onPostActionListener) {
        // Registers the push token with the server under the current userId; the listener gets
        // postActionSuccess, postActionFailed or connectServerFailed.
        new MessageApi().sendMessagePushToken(App_.getApp().getAccount().userId, pushToken, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before Gson mapping, and
                // the check compares against the string "0", so a missing errCode counts as
                // failure.
                final BaseResponse resp = GsonUtil.jsonToBean(new String(responseBody), BaseResponse.class);
                if ("0".equals(resp.errCode)) {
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

    @Override
    public void getMessageBatch(final OnGetMessageBatchListener onGetMessageBatchListener) {
        // Asks for the account's message batch; on errCode "0" the parsed data list goes to
        // getMessageBatchSuccess unchanged.
        new MessageApi().getMessageBatch(App_.getInstance().getAccount().userId, new AsyncHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                onGetMessageBatchListener.connectServerFailed();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                final MessageBatchResponse resp = GsonUtil.jsonToBean(new String(responseBody), MessageBatchResponse.class);
                if("0".equals(resp.errCode)) {
                    onGetMessageBatchListener.getMessageBatchSuccess(resp.data);
                }else {
                    onGetMessageBatchListener.getMessageBatchFailure();
                }
            }
        });
    }


    @Override
    public void getLatestMessage(final OnGetMessageDetailsListener onGetMessageDetailsListener) {
        new MessageApi().getLastestMessageDetail(App_.getInstance().getAccount().userId, new AsyncHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                onGetMessageDetailsListener.connectServerFailed();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                final LatestMessageResponse resp = GsonUtil.jsonToBean(new String(responseBody), LatestMessageResponse.class);
                if("0".equals(resp.errCode)) {
                    // The latest-message response nests its items under detailModel.data and
                    // carries no paging cursor, so null is passed where getMessageDetails passes
                    // nextCursor.
                    onGetMessageDetailsListener.getMessageDetailSuccess(resp.detailModel.data, null);
                }else {
                    onGetMessageDetailsListener.getMessageDetailFailure();
                }
            }
        });
    }

    @Override
    public void getMessageDetails(String cursor, int messageType, final OnGetMessageDetailsListener onGetMessageDetailsListener) {
        // Loads one page of messages of the given messageType starting at cursor; the server's
        // nextCursor is returned with the items so the caller can fetch the following page by
        // calling this method again with it.
        new MessageApi().getMessageDetail(cursor, App_.getInstance().getAccount().userId, messageType, new AsyncHttpResponseHandler(){

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                onGetMessageDetailsListener.connectServerFailed();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultString = new String(responseBody);
                // Logs the raw body at error level on every successful response, before it is
                // parsed.
                Log.e(TAG, "获取的文章结果："+resultString);
                final MessageDetailResponse resp = GsonUtil.jsonToBean(resultString, MessageDetailResponse.class);
                if("0".equals(resp.errCode)) {
                    onGetMessageDetailsListener.getMessageDetailSuccess(resp.data.data, resp.data.nextCursor);
                }else {
                    onGetMessageDetailsListener.getMessageDetailFailure();
                }
            }
        });
    }


}
