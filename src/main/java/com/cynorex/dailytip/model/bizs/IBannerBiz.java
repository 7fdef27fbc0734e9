/*
 * Declares banner lookups: one banner's detail by id, and the banner list for a Subscribe from
 * HTTP or from cache. Only the cache variant returns a value, a boolean, while the banners
 * themselves still arrive through the listener.
 */
package com.cynorex.dailytip.model.bizs;

import com.cynorex.dailytip.listener.OnGetBannerDetailListener;
import com.cynorex.dailytip.listener.OnGetBannersListener;
import com.cynorex.dailytip.model.entity.Subscribe;

public interface IBannerBiz {
	public void getBannerNoticeDetail(long bannerId, OnGetBannerDetailListener onGetBannerDetailListener);

	public void getBannerNoticeListFromHttp(Subscribe subscribe, OnGetBannersListener onGetBannersListener);

	public boolean getBannerNoticeListFromCache(Subscribe subscribe, OnGetBannersListener onGetBannersListener);
}
