/*
 * Fetches hot tips and banners for one subscription and acts as the listener for both requests, so
 * every result comes back to this object and is forwarded to the pager view. With
 * onlyShowFormCache set, each request tries the cache first and goes to the server only when the
 * cache call returns false; otherwise it goes straight to the server. The banner list given to the
 * view is never empty: an empty or failed banner result becomes one item with a fixed drawable
 * poster link.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.IPagerView;
import com.cynorex.dailytip.listener.OnGetBannersListener;
import com.cynorex.dailytip.listener.OnGetTipsUnderSubscribeListener;
import com.cynorex.dailytip.model.bizimpl.BannerBiz;
import com.cynorex.dailytip.model.bizimpl.TipBiz;
import com.cynorex.dailytip.model.bizs.IBannerBiz;
import com.cynorex.dailytip.model.bizs.ITipBiz;
import com.cynorex.dailytip.model.entity.BannerListItem;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.entity.TipListItem;

import java.util.ArrayList;
import java.util.List;

public class HotTipsPresenter implements OnGetTipsUnderSubscribeListener, OnGetBannersListener {
	private static final String TAG = HotTipsPresenter.class.getSimpleName();
	private IPagerView pagerView;
	private ITipBiz tipBiz;
	private IBannerBiz bannerBiz;

	public HotTipsPresenter(IPagerView pagerView) {
		this.pagerView = pagerView;
		bannerBiz = new BannerBiz();
		tipBiz = new TipBiz();
	}

	/**
	 * The boolean from the cache call alone decides whether the server is also asked.
	 */
	public void getHotTipsUnderSubscribe(Subscribe subscribe, int size, boolean onlyShowFormCache) {
		
		if (onlyShowFormCache) {
			boolean hasCache = tipBiz.getHotTipsUnderSubscribeFromCache(size, subscribe, this);
			if (!hasCache) {
				//没有缓存，才调用接口
				tipBiz.getHotTipsUnderSubscribeFromHttp(size, subscribe, this);
			}
		}else {
			tipBiz.getHotTipsUnderSubscribeFromHttp(size, subscribe, this);
		}
	}

	public void getBannerList(Subscribe subscribe, boolean onlyShowFormCache) {
		if (onlyShowFormCache) {
			boolean hasCache = bannerBiz.getBannerNoticeListFromCache(subscribe, this);
			if (!hasCache) {
				//没有缓存，调用接口拿数据
				bannerBiz.getBannerNoticeListFromHttp(subscribe, this);
			}
		}else {
			bannerBiz.getBannerNoticeListFromHttp(subscribe, this);
		}
	}

	@Override
	public void onGetBannerNoticeListSuccess(List<BannerListItem> list) {
		// The list received is added to in place, so an empty result becomes a one-item list.
		if (list.isEmpty()) {
			//当接口返回的没有数据时
			BannerListItem bannerListItem = new BannerListItem();
			bannerListItem.posterLink = "drawable://2130837508";
			list.add(bannerListItem);
			pagerView.setBannerList(list);
		}else {
			pagerView.setBannerList(list);	
		}
	}

	@Override
	public void onGetBannerNoticeListFailure() {
		// On failure the view both shows the error and still receives a one-item banner list, so
		// the banner area has content.
		pagerView.showGetDataFailed();
		//当接口调用失败时
		List<BannerListItem> list = new ArrayList<BannerListItem>();
		BannerListItem bannerListItem = new BannerListItem();
		bannerListItem.posterLink = "drawable://2130837508";
		list.add(bannerListItem);
		pagerView.setBannerList(list);
	}

	@Override
	public void loadSucess(List<TipListItem> list, int nextPage) {
		// The view is always given 1 as the page value, whatever nextPage the listener reports.
		pagerView.setTipList(list, 1);
	}

	@Override
	public void loadFailed() {
		pagerView.showGetDataFailed();
	}

	@Override
	public void connectServerFailed() {
		pagerView.showConnectServerFailed();
	}
	

	

	

}
