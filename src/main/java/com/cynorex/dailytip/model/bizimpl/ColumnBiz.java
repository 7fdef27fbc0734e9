/*
 * Handles the user's own column and the public column list: fetching, updating, asking to open the
 * own column, paging through all columns, and showing one column by id. Fetching the own column
 * serves the cache first and then the network, keyed by the logged-in user id. The paged list has
 * separate cache and network methods, so a caller can check the cache first. Every network reply
 * is parsed with Gson and routed by errCode, with "0" meaning success, while connection failures
 * go to a separate callback. Network results arrive on the HTTP handler after the method has
 * returned.
 */
package com.cynorex.dailytip.model.bizimpl;

import android.util.Log;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.http.api.ColumnApi;
import com.cynorex.dailytip.listener.OnFetchSelfColumnListener;
import com.cynorex.dailytip.listener.OnGetColumnsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizs.IColumnBiz;
import com.cynorex.dailytip.model.responseentity.BaseResponse;
import com.cynorex.dailytip.model.responseentity.ColumnListResponse;
import com.cynorex.dailytip.model.responseentity.ColumnResponse;
import com.cynorex.dailytip.model.responseentity.SelfColumnResponse;
import com.cynorex.dailytip.utils.ACache;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Column;

import org.apache.http.Header;

public class ColumnBiz implements IColumnBiz {

    private static final String TAG = ColumnBiz.class.getSimpleName();

    @Override
    public void fetchSelfColumn(final OnFetchSelfColumnListener onFetchSelfColumnListener) {
        // The key is a fixed prefix plus the current account's userId, so each user on the device
        // has a separate cached copy. A cached copy is delivered synchronously before the request
        // is sent, so the listener may receive two successes.
        String keyString = "http://api.example/topicTip/v1/column/fetchSelfColumn" + App_.getApp().getAccount().userId;
        final String result = ACache.get(App_.getApp()).getAsString(keyString);
        if (!StringUtils.isBlank(result)) {
            processFetchSelfColumnResponse(result, onFetchSelfColumnListener);
        }
        ColumnApi api = new ColumnApi();
        api.getSelfColumn(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonString = new String(bytes);
                Log.e("fetchSelfColumn", "fetchSelfColumn result is " + jsonString);
                processFetchSelfColumnResponse(jsonString, onFetchSelfColumnListener);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onFetchSelfColumnListener.connectServerFailure();
            }
        });
    }

    private void processFetchSelfColumnResponse(String result, OnFetchSelfColumnListener onFetchSelfColumnListener) {
        SelfColumnResponse response = GsonUtil.jsonToBean(result, SelfColumnResponse.class);
        // On success the raw JSON is cached with no expiry, and the payload is split into tips
        // count, visit count and column for the listener. Cached text and fresh text both pass
        // through here, so the cache is also rewritten on a cache hit.
        if ("0".equals(response.errCode)) {
            String keyString = "http://api.example/topicTip/v1/column/fetchSelfColumn" + App_.getApp().getAccount().userId;
            ACache.get(App_.getApp()).put(keyString, result);
            onFetchSelfColumnListener.fetchSelfColumnSuccess(response.data.tipsCount, response.data.visitCount,
                    response.data.column);
        } else {
            onFetchSelfColumnListener.fetchSelfColumnFailure();
        }
    }

    @Override
    public void updateColumn(Column column, final OnPostActionListener onPostActionListener) {
        ColumnApi api = new ColumnApi();
        api.updateColumn(column, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonString = new String(bytes);
                Log.e(TAG, "更新专栏的结果为：" + jsonString);
                BaseResponse response = GsonUtil.jsonToBean(jsonString, BaseResponse.class);
                if ("0".equals(response.errCode)) {
                    onPostActionListener.postActionSuccess();
                } else {
                    onPostActionListener.postActionFailed();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // bytes can be null on a failed request, so an empty string is logged in that
                // case.
                String jsonString = bytes == null ? "" : new String(bytes);
                Log.e(TAG, "更新专栏失败，结果为：" + jsonString);
                onPostActionListener.connectServerFailed();
            }
        });
    }

    @Override
    public void getColumnsByPageFromHttp(final int page, final OnGetColumnsListener onGetColumnsListener) {
        ColumnApi api = new ColumnApi();
        // The page size is fixed at 15, and the current account's login flag is sent with every
        // request.
        api.getCloumnsByPage(page, App_.getInstance().getAccount().isLogin, 15, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonString = new String(bytes);
                ColumnListResponse response = GsonUtil.jsonToBean(jsonString, ColumnListResponse.class);
                if ("0".equals(response.errCode)) {
                    // A successful page is cached for 600 seconds under a prefix plus the page
                    // number. The listener receives the server's page plus one as the next page to
                    // request; for example, a reply for page 3 leads to a request for page 4.
                    ACache.get(App_.getInstance()).put("http://api.example/topicTip/v1/column/listByPage" + page, jsonString, 600);
                    onGetColumnsListener.getColumnsSuccess(response.data.columnList, response.data.page + 1);
                } else {
                    onGetColumnsListener.getColumnsFailure();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onGetColumnsListener.connectServerFailed();
            }
        });
    }

    @Override
    public boolean getColumnsByPageFromCache(int page, OnGetColumnsListener onGetColumnsListener) {
        boolean result = false;
        String jsonString = ACache.get(App_.getInstance()).getAsString("http://api.example/topicTip/v1/column/listByPage" + page);
        if (!StringUtils.isBlank(jsonString)) {
            ColumnListResponse response = GsonUtil.jsonToBean(jsonString, ColumnListResponse.class);
            onGetColumnsListener.getColumnsSuccess(response.data.columnList, response.data.page + 1);
            result = true;
        }
        return result;
    }

    @Override
    public void requestSelfColumnForOpen(int currentState, final OnPostActionListener onPostActionListener) {
        ColumnApi api = new ColumnApi();
        api.applySelfColumnForOpen(currentState, new AsyncHttpResponseHandler() {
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
    public void showColumnById(final long columnId, final OnFetchSelfColumnListener onFetchSelfColumnListener) {
        ColumnApi api = new ColumnApi();
        api.showColumnById(columnId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonString = new String(bytes);
                ColumnResponse response = GsonUtil.jsonToBean(jsonString, ColumnResponse.class);
                if ("0".equals(response.errCode)) {
                    // The column is cached by its id with no expiry. The self-column callback is
                    // reused with zero tips and zero visit counts, because this reply carries only
                    // the column.
                    String keyString = "http://api.example/topicTip/v1/column/show" + columnId;
                    ACache.get(App_.getInstance()).put(keyString, jsonString);
                    onFetchSelfColumnListener.fetchSelfColumnSuccess(0, 0, response.data);
                } else {
                    onFetchSelfColumnListener.fetchSelfColumnFailure();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onFetchSelfColumnListener.connectServerFailure();
            }
        });
    }

}
