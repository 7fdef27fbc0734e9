/*
 * Posts comments (plain, rated with stars, or replies) and reads comment lists, either for the
 * current user or under one tip. Posts go straight to the network and report through
 * OnPostActionListener, with errCode "0" as success. Reads are paged by cursor: the user's own
 * list caches each page for ten minutes and offers a separate cache read, while the per-tip list
 * caches only the first page, marked by cursor "+0", and serves it before requesting a fresh copy.
 * All network results arrive asynchronously through listener callbacks.
 */
package com.cynorex.dailytip.model.bizimpl;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.http.api.CommentApi;
import com.cynorex.dailytip.listener.OnGetCommentsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizs.ICommentBiz;
import com.cynorex.dailytip.model.responseentity.BaseResponse;
import com.cynorex.dailytip.model.responseentity.CommentListResponse;
import com.cynorex.dailytip.utils.ACache;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class CommentBiz implements ICommentBiz {
    @Override
    public void postStarComment(long tipId, String content, int star, final OnPostActionListener onPostActionListener) {
        CommentApi api = new CommentApi();
        // The star rating is sent as its decimal text, so star 4 becomes "4". postUserComment uses
        // the same endpoint with null in this position for a comment without a rating.
        api.createUserComment(tipId, content, star + "", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonString = new String(bytes);

                BaseResponse response = GsonUtil.jsonToBean(jsonString, BaseResponse.class);

                if ("0".equals(response.errCode)) {
                    onPostActionListener.postActionSuccess();
                } else {
                    onPostActionListener.postActionFailed();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onPostActionListener.connectServerFailed();
            }
        });
    }

    @Override
    public void postUserComment(long tipId, String content, final OnPostActionListener onPostActionListener) {
        CommentApi api = new CommentApi();
        api.createUserComment(tipId, content, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonString = new String(bytes);

                BaseResponse response = GsonUtil.jsonToBean(jsonString, BaseResponse.class);

                if ("0".equals(response.errCode)) {
                    onPostActionListener.postActionSuccess();
                } else {
                    onPostActionListener.postActionFailed();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onPostActionListener.connectServerFailed();
            }
        });
    }

    @Override
    public void replyUserComment(long tipId, String replyId, String content, final OnPostActionListener onPostActionListener) {
        CommentApi api = new CommentApi();
        api.replyUserComment(tipId, replyId, content, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonString = new String(bytes);

                BaseResponse response = GsonUtil.jsonToBean(jsonString, BaseResponse.class);

                if ("0".equals(response.errCode)) {
                    onPostActionListener.postActionSuccess();
                } else {
                    onPostActionListener.postActionFailed();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onPostActionListener.connectServerFailed();
            }
        });
    }

    @Override
    public void getSelfCommentsFromHttp(final String cursor, final OnGetCommentsListener onGetCommentsListener) {
        CommentApi api = new CommentApi();
        // Comments are fetched for the current account's userId at the given cursor. The listener
        // receives the list together with the server's nextCursor, which is the cursor to pass on
        // the following call.
        api.getCommentsByUserId(App_.getInstance().getAccount().userId, cursor, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonString = new String(bytes);
                CommentListResponse response = GsonUtil.jsonToBean(jsonString, CommentListResponse.class);

                if ("0".equals(response.errCode)) {
                    // Each successful page is cached for 600 seconds under "GetSelfComments" plus
                    // the cursor, the same key that getSelfCommentsFromCache reads. The key does
                    // not include the user id.
                    ACache.get(App_.getInstance()).put("GetSelfComments" + cursor, jsonString, 600);
                    onGetCommentsListener.getCommentsSuccess(response.data.tipUserCommentList, response.data.nextCursor);

                } else {
                    onGetCommentsListener.getCommentsFailure();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onGetCommentsListener.connectServerFailed();
            }
        });
    }

    @Override
    public boolean getSelfCommentsFromCache(String cursor, OnGetCommentsListener onGetCommentsListener) {
        boolean result = false;
        String jsonString = ACache.get(App_.getInstance()).getAsString("GetSelfComments" + cursor);
        if (!StringUtils.isBlank(jsonString)) {
            CommentListResponse response = GsonUtil.jsonToBean(jsonString, CommentListResponse.class);
            onGetCommentsListener.getCommentsSuccess(response.data.tipUserCommentList, response.data.nextCursor);
            result = true;
        }
        return result;
    }

    @Override
    public void getCommentsUnderTip(long tipId, String cursor, final OnGetCommentsListener onGetCommentsListener) {
        // The cache key is a fixed prefix plus the tip id only, because only the first page is
        // ever stored. For any cursor other than "+0", the cached text is ignored.
        final String requestUrl = "http://api.example/topicTip/v1/tip/userComment/listByCursor" + tipId;
        String result = ACache.get(App_.getApp()).getAsString(requestUrl);
        // For a first-page request, the cached list is delivered before the request is sent and is
        // then replaced by the network reply, so the listener may see two successes.
        if ("+0".equals(cursor) && !StringUtils.isBlank(result)) {
            processGetUserCommentsResponse(result, tipId, cursor, onGetCommentsListener);
        }
        CommentApi api = new CommentApi();
        api.getCommentsByTipId(tipId, cursor, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonString = new String(bytes);
                processGetUserCommentsResponse(jsonString, tipId, cursor, onGetCommentsListener);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onGetCommentsListener.connectServerFailed();
            }
        });
    }

    /**
     * Used by both the cache path and the network path. On every successful "+0" response it
     * rewrites the first-page cache with no expiry; for any other errCode it reports failure and
     * leaves the cache unchanged.
     */
    private void processGetUserCommentsResponse(String result, long tipId, String cursor, OnGetCommentsListener onGetCommentsListener) {
        CommentListResponse response = GsonUtil.jsonToBean(result, CommentListResponse.class);
        if ("0".equals(response.errCode)) {
            //只缓存第一页
            if ("+0".equals(cursor)) {
                final String requestUrl = "http://api.example/topicTip/v1/tip/userComment/listByCursor" + tipId;
                ACache.get(App_.getApp()).put(requestUrl, result);
            }
            onGetCommentsListener.getCommentsSuccess(response.data.tipUserCommentList, response.data.nextCursor);
        } else {
            onGetCommentsListener.getCommentsFailure();
        }
    }
}
