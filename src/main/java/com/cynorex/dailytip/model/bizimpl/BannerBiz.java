/*
 * Loads banner notices for a subscription and the detail of a single notice, pairing each network
 * call with an ACache copy of the raw JSON. For the list, cache and network are separate calls:
 * the boolean from getBannerNoticeListFromCache tells the caller whether cached data was
 * delivered, and a successful network reply refreshes that cache. For details, any cached copy is
 * served immediately and a fresh copy is then always requested, so the listener may see success
 * twice. All results reach the caller through listener callbacks, and errCode "0" is the only
 * value treated as success.
 */
package com.cynorex.dailytip.model.bizimpl;

import android.util.Log;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.http.api.BannerApi;
import com.cynorex.dailytip.listener.OnGetBannerDetailListener;
import com.cynorex.dailytip.listener.OnGetBannersListener;
import com.cynorex.dailytip.model.bizs.IBannerBiz;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.responseentity.BannerDetailResponse;
import com.cynorex.dailytip.model.responseentity.BannerListResponse;
import com.cynorex.dailytip.utils.ACache;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Banner相关业务逻辑的实现
 */
public class BannerBiz implements IBannerBiz {
    private static final String TAG = BannerBiz.class.getSimpleName();

    @Override
    public void getBannerNoticeListFromHttp(Subscribe subscribe, final OnGetBannersListener onGetBannerListener) {
        final Subscribe finalSubscribe = subscribe;
        // Only a subscription of type 1 is sent with type 1 and its own id as the parent; every
        // other type is requested as type 0 with parent 0. For example, type 1 with id 12 sends
        // (1, 12), while type 2 with id 12 sends (0, 0).
        int type = 0;
        if (subscribe.type.intValue() == 1) {
            type = 1;
        }
        long parentId = 0;
        if (subscribe.type.intValue() == 1) {
            parentId = subscribe.getId();
        }
        BannerApi bannerApi = new BannerApi();
        bannerApi.getBannerNoticeList(type, parentId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonString = new String(bytes);
                BannerListResponse response = GsonUtil.jsonToBean(jsonString, BannerListResponse.class);
                Log.e(TAG, "获取bannerList的结果为：" + jsonString);
                // On errCode "0" the raw JSON is stored for 1800 seconds. The key is a fixed
                // prefix followed by the subscription id and then the type, so id 12 with type 1
                // appends "121"; getBannerNoticeListFromCache reads the same key.
                if ("0".equals(response.errCode)) {
                    //返回成功，则把jsonString缓存起来；
                    ACache.get(App_.getApp()).put("http://api.example/topicTip/v1/notice/list" + finalSubscribe.id + finalSubscribe.type, jsonString, 1800); //保存30分钟
                    onGetBannerListener.onGetBannerNoticeListSuccess(response.data);
                } else {
                    onGetBannerListener.onGetBannerNoticeListFailure();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onGetBannerListener.connectServerFailed();
                // bytes may be null on failure, so it is checked before decoding for the log. The
                // listener has already been told by this point, whatever the body holds.
                String jsonString = bytes == null ? "" : new String(bytes);
                Log.e(TAG, "获取bannerList的结果失败，，，为：" + jsonString);
            }
        });
    }

    @Override
    public boolean getBannerNoticeListFromCache(Subscribe subscribe, OnGetBannersListener onGetBannerListener) {
        boolean result = false;
        String jsonString = ACache.get(App_.getApp()).getAsString("http://api.example/topicTip/v1/notice/list" + subscribe.id + subscribe.type);
        if (!StringUtils.isBlank(jsonString)) {
            BannerListResponse response = GsonUtil.jsonToBean(jsonString, BannerListResponse.class);
            onGetBannerListener.onGetBannerNoticeListSuccess(response.data);
            result = true;
        }
        return result;
    }

    @Override
    public void getBannerNoticeDetail(long bannerId, final OnGetBannerDetailListener onGetBannerDetailListener) {
        final long noticeId = bannerId;
        String key = "http://api.example/topicTip/v1/notice/show/" + bannerId;
        String jsonString = ACache.get(App_.getApp()).getAsString(key);
        // The cached copy is delivered before the request is sent, and the network reply is then
        // processed the same way. The listener can therefore receive two successes, the second
        // carrying the fresh data.
        if (!StringUtils.isBlank(jsonString)) {
            processBannerDetailResponse(jsonString, noticeId, onGetBannerDetailListener);
        }
        BannerApi api = new BannerApi();
        api.getBannerNoticeDetail(bannerId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonString = new String(bytes);
                processBannerDetailResponse(jsonString, noticeId, onGetBannerDetailListener);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onGetBannerDetailListener.connectServerFailed();
            }
        });
    }

    /**
     * Used by both the cache path and the network path. On success it rewrites the cache entry
     * with no expiry time, so the detail stays until it is overwritten or cleared; for any other
     * errCode it reports failure and leaves the cache unchanged.
     */
    private void processBannerDetailResponse(String result, long bannerId, OnGetBannerDetailListener onGetBannerDetailListener) {
        BannerDetailResponse response = GsonUtil.jsonToBean(result, BannerDetailResponse.class);
        if ("0".equals(response.errCode)) {
            String key = "http://api.example/topicTip/v1/notice/show/" + bannerId;
            ACache.get(App_.getApp()).put(key, result);
            onGetBannerDetailListener.onGetBannerDetailSuccess(response.data);
        } else {
            onGetBannerDetailListener.onGetBannerDetailFailure();
        }
    }

}
