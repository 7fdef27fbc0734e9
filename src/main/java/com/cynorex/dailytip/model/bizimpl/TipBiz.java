/*
 * Loads tip lists and tip details from the server through TipApi, sends delete and update
 * requests, and reports each outcome to a listener callback. Most reads come in pairs. A FromHttp
 * method requests asynchronously, treats errCode "0" as success, stores the raw JSON in ACache
 * under a built key and calls the listener. A FromCache method rebuilds the same key, parses the
 * stored JSON and calls the same listener on the caller's thread. Each pair works only while both
 * sides build identical key strings, so a key change must be made in both methods.
 */
package com.cynorex.dailytip.model.bizimpl;

import android.util.Log;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.http.api.TipApi;
import com.cynorex.dailytip.listener.OnGetTipDetailListener;
import com.cynorex.dailytip.listener.OnGetTipsByActionTypeListener;
import com.cynorex.dailytip.listener.OnGetTipsUnderSubscribeListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizs.ITipBiz;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.responseentity.BaseResponse;
import com.cynorex.dailytip.model.responseentity.TipDetailResponse;
import com.cynorex.dailytip.model.responseentity.TipListResponse;
import com.cynorex.dailytip.model.responseentity.TiplistByTypeResponse;
import com.cynorex.dailytip.utils.ACache;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Has no fields besides the log tag; every call makes a new TipApi and an anonymous handler that
 * captures that call's arguments.
 */
public class TipBiz implements ITipBiz {

    private static final String TAG = TipBiz.class.getSimpleName();

    /**
     * Requests one page of tips for a subscription, sending the login flag and a skip flag read
     * from settings. On errCode "0" it stores the JSON and reports the tips with the next page
     * number. Any other errCode reports loadFailed, and a transport failure reports
     * connectServerFailed.
     */
    @Override
    public void getTipsUnderSubscribeFromHttp(final int page, final Subscribe subscribe, final OnGetTipsUnderSubscribeListener onGetTipsUnderSubscribeListener) {
        // 自定义跳过不喜欢的文章
        boolean isSkipUnlike = ConfigSPUtil.getBooleanData("isSkipUnlike", true);
        // The setting defaults to true when absent and is inverted into an int: true sends 0 and
        // false sends 1.
        int isSkip;
        if (isSkipUnlike) {
            isSkip = 0;
        } else {
            isSkip = 1;
        }
        // page and subscribe are final so the anonymous handler can still read them when the
        // response arrives after this method has returned.
        new TipApi().getTipsUnderSubscribe(App_.getApp().getAccount().isLogin, isSkip, page, subscribe, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The String constructor without a charset decodes with the platform default.
                String json = new String(bytes);
                Log.e(TAG, "\u7f51\u7edc\u83b7\u53d6\u8ba2\u9605\u4e0b\u7b2c" + page + "\u9875\u7684\u6587\u7ae0\u96c6\u5408\u7ed3\u679c\u4e3a\uff1a" + json);
                TipListResponse response = GsonUtil.jsonToBean(json, TipListResponse.class);
                // The constant is on the left so that a null errCode goes to loadFailed instead of
                // throwing.
                if ("0".equals(response.errCode)) {
                    //缓存结果,如果是第一页,则不设过期时间,否则为5分钟
                    if (page == 1) {
                        // The key is the fixed prefix plus id, name and page joined by
                        // underscores; for id 7, name Java and page 1 it ends in _7_Java_1.
                        // getTipsUnderSubscribeFromCache must build exactly the same string.
                        ACache.get(App_.getApp()).put("http://meiriyizhao.com.cn/topicTip/v1/tip/listUnderTopicByPage_" + subscribe.getId() + "_" + subscribe.getName()+"_"+page, json);
                    } else {
                        ACache.get(App_.getApp()).put("http://meiriyizhao.com.cn/topicTip/v1/tip/listUnderTopicByPage_" + subscribe.getId() + "_" + subscribe.getName() + "_" + page, json, 300);
                    }
                    // The second argument is the page to request next: if the server answers
                    // data.page 2, the listener receives 3.
                    onGetTipsUnderSubscribeListener.loadSucess(response.data.tipItemList, response.data.page + 1);
                } else {
                    onGetTipsUnderSubscribeListener.loadFailed();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onGetTipsUnderSubscribeListener.connectServerFailed();
            }

        });
    }

    /**
     * Looks up the key the HTTP path writes for this page and subscription. It returns false
     * without calling the listener when the text is missing or blank. Otherwise it parses the
     * text, calls loadSucess with data.page + 1 before returning true, and the callback runs
     * synchronously.
     */
    @Override
    public boolean getTipsUnderSubscribeFromCache(final int page, Subscribe subscribe, OnGetTipsUnderSubscribeListener onGetTipsUnderSubscribeListener) {
        // These three log lines only trace the application object, the cache instance and the
        // subscription; they do not affect the result.
        Log.e(TAG, "App_.getInstance()-----" + App_.getInstance());
        Log.e(TAG, "ACache.get(App_.getInstance())========" + ACache.get(App_.getInstance()));
        Log.e(TAG, "subscribe======" + subscribe);
        String result = ACache.get(App_.getInstance()).getAsString("http://meiriyizhao.com.cn/topicTip/v1/tip/listUnderTopicByPage_" + subscribe.getId() + "_" + subscribe.getName() + "_" + page);
        if (StringUtils.isBlank(result)) {
            return false;
        } else {
            TipListResponse response = GsonUtil.jsonToBean(result, TipListResponse.class);
            onGetTipsUnderSubscribeListener.loadSucess(response.data.tipItemList, response.data.page + 1);
            return true;
        }
    }

    /**
     * Fetches the hot tips of a subscription, with count sent to the server as the size. count is
     * also part of the cache key, so each count keeps its own entry. Count 10 is stored with no
     * expiry, and any other count, for example 20, is stored with a lifetime of 600. The listener
     * always receives page 1, whatever the response says.
     */
    @Override
    public void getHotTipsUnderSubscribeFromHttp(final int count, final Subscribe subscribe, final OnGetTipsUnderSubscribeListener onGetTipsUnderSubscribeListener) {
        new TipApi().getHotTipsUnderSubscribe(App_.getInstance().getAccount().isLogin, subscribe, count, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                TipListResponse response = GsonUtil.jsonToBean(json, TipListResponse.class);
                if ("0".equals(response.errCode)) {
                    // Reads tipItemList before caching, so the log shows how many tips came back.
                    Log.i(TAG, "tipList.size=====" + response.data.tipItemList.size());
                    //缓存结果,如果是第一次请求,则不设过期时间,否则为10分钟
                    if (count == 10) {
                        // The key ends in _<id>_<name>_<count>; getHotTipsUnderSubscribeFromCache
                        // finds it only when called with the same count.
                        ACache.get(App_.getInstance()).put("http://meiriyizhao.com.cn/topicTip/v1/tip/listHotUnderCollection_" + subscribe.getId() + "_" + subscribe.getName() + "_" + count, json);
                    } else {
                        ACache.get(App_.getInstance()).put("http://meiriyizhao.com.cn/topicTip/v1/tip/listHotUnderCollection_" + subscribe.getId() + "_" + subscribe.getName() + "_" + count, json, 600);
                    }
                    //hotpage为1
                    onGetTipsUnderSubscribeListener.loadSucess(response.data.tipItemList, 1);
                } else {
                    onGetTipsUnderSubscribeListener.loadFailed();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onGetTipsUnderSubscribeListener.connectServerFailed();
            }
        });
    }

    /**
     * Returns false when no text is stored for this subscription and count. Otherwise it parses
     * the text and reports its tips synchronously with page 1, matching what the HTTP path
     * reports.
     */
    @Override
    public boolean getHotTipsUnderSubscribeFromCache(final int count, final Subscribe subscribe, final OnGetTipsUnderSubscribeListener onGetTipsUnderSubscribeListener) {
        String json = ACache.get(App_.getInstance()).getAsString("http://meiriyizhao.com.cn/topicTip/v1/tip/listHotUnderCollection_" + subscribe.getId() + "_" + subscribe.getName() + "_" + count);
        if (StringUtils.isBlank(json)) {
            return false;
        } else {
            TipListResponse response = GsonUtil.jsonToBean(json, TipListResponse.class);
            // A cache hit leaves the entry as stored, so the 600 second limit of counts other
            // than 10 is kept.
            //hotpage为1
            onGetTipsUnderSubscribeListener.loadSucess(response.data.tipItemList, 1);
            return true;
        }
    }

    /**
     * Fetches one cursor step of the list that TipApi.getLearnedTips returns, cached under the
     * listByType_4 prefix plus the cursor. The cursor "+0" is stored with no expiry, and any later
     * cursor is stored with a lifetime of 600. The listener receives the top-level nextCursor of
     * the response, not a field inside data.
     */
    @Override
    public void getStudiedTipsFromHttp(final String nextCursor, final OnGetTipsByActionTypeListener onGetTipsByActionTypeListener) {
        new TipApi().getLearnedTips(nextCursor, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                TiplistByTypeResponse response = GsonUtil.jsonToBean(json, TiplistByTypeResponse.class);
                if ("0".equals(response.errCode)) {
                    //缓存结果,如果是第一次请求,则不设过期时间,否则为10分钟
                    if (nextCursor.equals("+0")) {
                        // For cursor +0 the key ends in listByType_4_+0, which
                        // getStudiedTipsFromCache reads when it is given the same cursor string.
                        ACache.get(App_.getInstance()).put("http://meiriyizhao.com.cn/topicTip/v1/tip/listByType_4_" + nextCursor, json);
                    } else {
                        ACache.get(App_.getInstance()).put("http://meiriyizhao.com.cn/topicTip/v1/tip/listByType_4_" + nextCursor, json, 600);
                    }
                    onGetTipsByActionTypeListener.getTipsSuccess(response.data.tipItemList, response.nextCursor);
                } else {
                    onGetTipsByActionTypeListener.getTipsFailure();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onGetTipsByActionTypeListener.connectServerFailed();
            }
        });
    }

    /**
     * Returns false with no callback when the entry for this cursor is missing or blank. Otherwise
     * it reports the stored tips and the stored nextCursor synchronously and returns true, so the
     * caller can page on from the cached cursor.
     */
    @Override
    public boolean getStudiedTipsFromCache(final String nextCursor, OnGetTipsByActionTypeListener onGetTipsByActionTypeListener) {
        String json = ACache.get(App_.getInstance()).getAsString("http://meiriyizhao.com.cn/topicTip/v1/tip/listByType_4_" + nextCursor);
        if (StringUtils.isBlank(json)) {
            return false;
        } else {
            TiplistByTypeResponse response = GsonUtil.jsonToBean(json, TiplistByTypeResponse.class);
            onGetTipsByActionTypeListener.getTipsSuccess(response.data.tipItemList, response.nextCursor);
            return true;
        }
    }

    /**
     * Works the same way as the learned list, but uses getColletedTips and the listByType_3
     * prefix. Every cursor, including the first, is stored with a lifetime of 300.
     */
    @Override
    public void getCollectTipsFromHttp(final String nextCursor, final OnGetTipsByActionTypeListener onGetTipsByActionTypeListener) {
        new TipApi().getColletedTips(nextCursor, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                TiplistByTypeResponse response = GsonUtil.jsonToBean(json, TiplistByTypeResponse.class);
                if ("0".equals(response.errCode)) {
                    //缓存结果时间
                    ACache.get(App_.getInstance()).put("http://meiriyizhao.com.cn/topicTip/v1/tip/listByType_3_" + nextCursor, json, 300);
                    onGetTipsByActionTypeListener.getTipsSuccess(response.data.tipItemList, response.nextCursor);
                } else {
                    onGetTipsByActionTypeListener.getTipsFailure();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onGetTipsByActionTypeListener.connectServerFailed();

            }
        });
    }

    /**
     * Returns false when no text is found for this cursor under the listByType_3 prefix. Otherwise
     * it reports the tips and nextCursor synchronously and returns true.
     */
    @Override
    public boolean getCollectTipsFromCache(final String nextCursor, OnGetTipsByActionTypeListener onGetTipsByActionTypeListener) {
        String result = ACache.get(App_.getInstance()).getAsString("http://meiriyizhao.com.cn/topicTip/v1/tip/listByType_3_" + nextCursor);
        if (StringUtils.isBlank(result)) {
            return false;
        } else {
            TiplistByTypeResponse response = GsonUtil.jsonToBean(result, TiplistByTypeResponse.class);
            onGetTipsByActionTypeListener.getTipsSuccess(response.data.tipItemList, response.nextCursor);
            return true;
        }
    }

    /**
     * Works the same way under the listByType_5 prefix, again with a lifetime of 300 for every
     * cursor. Because the 3, 4 and 5 prefixes are separate, the three lists never read each
     * other's entries for the same cursor.
     */
    @Override
    public void getUnlikedTipsFromHttp(final String nextCursor, final OnGetTipsByActionTypeListener onGetTipsByActionTypeListener) {
        new TipApi().getUnlikedTips(nextCursor, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                TiplistByTypeResponse response = GsonUtil.jsonToBean(json, TiplistByTypeResponse.class);
                if ("0".equals(response.errCode)) {
                    //缓存结果
                    ACache.get(App_.getInstance()).put("http://meiriyizhao.com.cn/topicTip/v1/tip/listByType_5_" + nextCursor, json, 300);
                    onGetTipsByActionTypeListener.getTipsSuccess(response.data.tipItemList, response.nextCursor);
                } else {
                    onGetTipsByActionTypeListener.getTipsFailure();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onGetTipsByActionTypeListener.connectServerFailed();
            }
        });
    }

    /**
     * Reads the listByType_5 entry for this cursor. Missing or blank text returns false with no
     * callback; otherwise it reports synchronously and returns true.
     */
    @Override
    public boolean getUnlikedTipsFromCache(final String nextCursor, OnGetTipsByActionTypeListener onGetTipsByActionTypeListener) {
        String json = ACache.get(App_.getInstance()).getAsString("http://meiriyizhao.com.cn/topicTip/v1/tip/listByType_5_" + nextCursor);
        if (StringUtils.isBlank(json)) {
            return false;
        } else {
            TiplistByTypeResponse response = GsonUtil.jsonToBean(json, TiplistByTypeResponse.class);
            onGetTipsByActionTypeListener.getTipsSuccess(response.data.tipItemList, response.nextCursor);
            return true;
        }
    }

    /**
     * Fetches a page of public tips in one column. Unlike the subscription list, no login or skip
     * flag is sent. Success stores the JSON with no expiry and reports data.page + 1 as the next
     * page.
     */
    @Override
    public void getPublicTipsUnderSelfColumnFromHttp(final int page, final long columnId, final OnGetTipsUnderSubscribeListener onGetTipsUnderSubscribeListener) {
        new TipApi().getPublicTipsUnderSelfColumn(page, columnId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                Log.e(TAG, "\u83b7\u53d6\u81ea\u5df1\u4e13\u680f\u4e0b\u7684\u516c\u5f00\u6587\u7ae0\u7ed3\u679c\u4e3a\uff1a" + json);
                TipListResponse response = GsonUtil.jsonToBean(json, TipListResponse.class);
                if ("0".equals(response.errCode)) {
                    // The key uses both columnId and the page, so each column has its own
                    // entries. These entries have no expiry.
                    ACache.get(App_.getInstance()).put("SelfColumnPublicTips" + columnId + "_" + page, json);
                    onGetTipsUnderSubscribeListener.loadSucess(response.data.tipItemList, response.data.page + 1);
                } else {
                    //失败
                    onGetTipsUnderSubscribeListener.loadFailed();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // bytes can be null in a failure callback, so it is checked before decoding; the
                // log then shows null instead of throwing.
                String json = bytes == null ? null : new String(bytes);
                Log.e(TAG, "\u83b7\u53d6\u81ea\u5df1\u4e13\u680f\u4e0b\u7684\u516c\u5f00\u6587\u7ae0\u5931\u8d25\uff0c\u7ed3\u679c\u4e3a\uff1a" + json);
                onGetTipsUnderSubscribeListener.connectServerFailed();
            }
        });
    }

    /**
     * The return value only says that text was found for this column and page. loadSucess runs
     * only when that text's errCode is "0", so a true result does not always mean the listener was
     * called.
     */
    @Override
    public boolean getPublicTipsUnderSelfColumnFromCache(final int page, long columnId, OnGetTipsUnderSubscribeListener onGetTipsUnderSubscribeListener) {
        String result = ACache.get(App_.getInstance()).getAsString("SelfColumnPublicTips" + columnId + "_" + page);
        if (StringUtils.isBlank(result)) {
            return false;
        } else {
            TipListResponse response = GsonUtil.jsonToBean(result, TipListResponse.class);
            //成功才onGetTipsUnderSubscribeListener.loadsuccess
            if ("0".equals(response.errCode)) {
                onGetTipsUnderSubscribeListener.loadSucess(response.data.tipItemList, response.data.page + 1);
            }
            return true;
        }
    }

    /**
     * Follows the same flow as the public column method, but through
     * getPrivateTipsUnderSelfColumn. The success, failure and logging steps match, and only the
     * cache prefix differs.
     */
    @Override
    public void getPrivacyTipsUnderSelfColumnFromHttp(final int page, final long columnId, final OnGetTipsUnderSubscribeListener onGetTipsUnderSubscribeListener) {
        new TipApi().getPrivateTipsUnderSelfColumn(page, columnId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                Log.e(TAG, "\u83b7\u53d6\u81ea\u5df1\u4e13\u680f\u4e0b\u7684\u79c1\u6709\u6587\u7ae0\u7ed3\u679c\u4e3a\uff1a" + json);
                TipListResponse response = GsonUtil.jsonToBean(json, TipListResponse.class);
                if ("0".equals(response.errCode)) {
                    // Private tips are kept under their own key prefix, so they never mix with the
                    // public entries. The key is built from columnId and the page.
                    ACache.get(App_.getInstance()).put("SelfColumnPrivacyTips" + columnId + "_" + page, json);
                    onGetTipsUnderSubscribeListener.loadSucess(response.data.tipItemList, response.data.page + 1);
                } else {
                    //失败
                    onGetTipsUnderSubscribeListener.loadFailed();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The same null guard as the public path, because the failure callback may carry
                // no body.
                String json = bytes == null ? null : new String(bytes);
                Log.e(TAG, "\u83b7\u53d6\u81ea\u5df1\u4e13\u680f\u4e0b\u7684\u79c1\u6709\u6587\u7ae0\u5931\u8d25\uff0c\u7ed3\u679c\u4e3a\uff1a" + json);
                onGetTipsUnderSubscribeListener.connectServerFailed();
            }
        });
    }

    /**
     * Reads the private entry for this column and page. Like the public reader, it returns true
     * whenever text exists and calls loadSucess only when errCode is "0".
     */
    @Override
    public boolean getPrivacyTipsUnderSelfColumnFromCache(int page, long columnId, OnGetTipsUnderSubscribeListener onGetTipsUnderSubscribeListener) {
        String result = ACache.get(App_.getInstance()).getAsString("SelfColumnPrivacyTips" + columnId + "_" + page);
        if (StringUtils.isBlank(result)) {
            return false;
        } else {
            TipListResponse response = GsonUtil.jsonToBean(result, TipListResponse.class);
            //成功才onGetTipsUnderSubscribeListener.loadsuccess
            if ("0".equals(response.errCode)) {
                onGetTipsUnderSubscribeListener.loadSucess(response.data.tipItemList, response.data.page + 1);
            }
            return true;
        }
    }

    /**
     * Requests the detail of one tip together with the login flag. On errCode "0" it stores the
     * JSON with no expiry under the detail prefix plus tipId, then passes data to
     * getTipDetailSuccess. A later successful call for the same tipId replaces that entry.
     */
    @Override
    public void getTipDetailFromHttp(final long tipId, final OnGetTipDetailListener onGetTipDetailListener){
        new TipApi().getTipDetails(App_.getApp().getAccount().isLogin, tipId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                TipDetailResponse response = GsonUtil.jsonToBean(json, TipDetailResponse.class);
                if ("0".equals(response.errCode)) {
                    ACache.get(App_.getApp()).put("http://meiriyizhao.com.cn/topicTip/v1/tip/show/" + tipId, json);
                    onGetTipDetailListener.getTipDetailSuccess(response.data);
                } else {
                    onGetTipDetailListener.getTipDetailFailure();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onGetTipDetailListener.connectServerFailed();
            }

        });
    }

    /**
     * Reads the entry keyed by tipId. Missing or blank text returns false with no callback;
     * otherwise it passes the stored data to getTipDetailSuccess synchronously and returns true.
     */
    @Override
    public boolean getTipDetailFromCache(final long tipId, OnGetTipDetailListener onGetTipDetailListener){
        String result = ACache.get(App_.getApp()).getAsString("http://meiriyizhao.com.cn/topicTip/v1/tip/show/" + tipId);
        if (StringUtils.isBlank(result)) {
            return false;
        } else {
            TipDetailResponse response = GsonUtil.jsonToBean(result, TipDetailResponse.class);
            onGetTipDetailListener.getTipDetailSuccess(response.data);
            return true;
        }
    }

    /**
     * Asks the server to delete a tip. errCode "0" maps to postActionSuccess, any other errCode to
     * postActionFailed, and a transport failure to connectServerFailed. This method neither writes
     * nor removes a cache entry.
     */
    @Override
    public void deleteTip(final long tipId, final OnPostActionListener onPostActionListener) {
        new TipApi().requestDeleteTip(tipId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Only errCode is read from this reply, so it is parsed as a plain BaseResponse.
                BaseResponse response = GsonUtil.jsonToBean(new String(bytes), BaseResponse.class);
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

    /**
     * Sends a new publicType for a tip and reports the outcome in the same three ways as
     * deleteTip. The cache is left untouched here too, so stored column lists keep the tip where
     * it was.
     */
    @Override
    public void updateTip(final long tipId, final int publicType, final OnPostActionListener onPostActionListener) {
        new TipApi().requestUpdateTip(tipId, publicType, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                BaseResponse response = GsonUtil.jsonToBean(new String(bytes), BaseResponse.class);
                if ("0".equals(response.errCode)) {
                    onPostActionListener.postActionSuccess();
                }else {
                    onPostActionListener.postActionFailed();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onPostActionListener.connectServerFailed();
            }
        });
    }
}
