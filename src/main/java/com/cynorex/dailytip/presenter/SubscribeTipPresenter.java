/*
 * Presenter for a paged subscription screen that loads one page of tips and the banner list for a
 * Subscribe, then routes the biz layer's callbacks to an IPagerView. Both loads can try the cache
 * first and fall back to HTTP when the cache has nothing. The presenter passes itself as the
 * listener for both requests, so results arrive on its banner callbacks and on loadSucess,
 * loadFailed and connectServerFailed. currentPage is set by getTipsUnderSubscribe before a request
 * and tells loadSucess whether to replace the tip list or append to it.
 */
package com.cynorex.dailytip.presenter;

import android.util.Log;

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

public class SubscribeTipPresenter implements OnGetTipsUnderSubscribeListener,OnGetBannersListener{
    private static final String TAG = SubscribeTipPresenter.class.getSimpleName();
    private IPagerView pagerView;
    private ITipBiz tipBiz;
    private IBannerBiz bannerBiz;
    /**
     * Holds the page of the most recent getTipsUnderSubscribe call, not the page of the response
     * being delivered. Page 1 means replace, and any other value means append.
     */
    private int currentPage ;
    public SubscribeTipPresenter(IPagerView pagerView) {
        tipBiz = new TipBiz();
        bannerBiz = new BannerBiz();
        this.pagerView = pagerView;
    }

    public void getTipsUnderSubscribe(Subscribe subscribe, int page, boolean isFromCache){
        // Set before the request is issued so the value is in place when loadSucess reads it.
        currentPage = page;
        if(isFromCache){
            // The cache call returns whether cached data existed for this page and subscribe. On
            // false the same page is fetched over HTTP, so exactly one source reports to this
            // listener.
            boolean hasCache = tipBiz.getTipsUnderSubscribeFromCache(page, subscribe, this);
            if(hasCache){
                Log.e(TAG,"get the " + page + "th page tips under " + subscribe.getName() + " from cache...");
            }else{
                Log.e(TAG,"get the " + page + "th page tips under " + subscribe.getName() + " from cache ,none,then from http...");
                tipBiz.getTipsUnderSubscribeFromHttp(page,subscribe,this);
            }
        }else{
            Log.e(TAG,"get the " + page + "th page tips under " + subscribe.getName() + " from http...");
            tipBiz.getTipsUnderSubscribeFromHttp(page,subscribe,this);
        }
    }

    /**
     * Uses the same cache-then-HTTP choice as the tips load: a false return from the cache lookup
     * triggers the HTTP fetch, and isFromCache false skips the cache entirely.
     */
    public void getBannerList(Subscribe subscribe,final boolean isFromCache){
        if(isFromCache){
            boolean isSuccess = bannerBiz.getBannerNoticeListFromCache(subscribe,this);
            if(!isSuccess){
                bannerBiz.getBannerNoticeListFromHttp(subscribe,this);
            }
        }else{
            bannerBiz.getBannerNoticeListFromHttp(subscribe,this);
        }
    }

    @Override
    public void onGetBannerNoticeListSuccess(List<BannerListItem> bannerList) {
        // An empty result is never shown as empty. One BannerListItem with a fixed drawable
        // posterLink is added to the received list itself, and that list is handed to the view.
        if(bannerList.isEmpty()){
            BannerListItem item = new BannerListItem();
            item.posterLink = "drawable://2130837508";
            bannerList.add(item);
            pagerView.setBannerList(bannerList);
        }else{
            pagerView.setBannerList(bannerList);
        }
    }

    @Override
    public void onGetBannerNoticeListFailure() {
        // On failure the view gets the error notice and also the same one-item banner list used
        // for an empty result, so the banner area still has content.
        pagerView.showGetDataFailed();
        List<BannerListItem> listItems = new ArrayList<>();
        BannerListItem item = new BannerListItem();
        item.posterLink = "drawable://2130837508";
        listItems.add(item);
        pagerView.setBannerList(listItems);
    }

    @Override
    public void loadSucess(List<TipListItem> tips, int status) {
        // Example: after getTipsUnderSubscribe(s, 1, ...), a success calls setTipList; after a
        // request for page 3, it calls loadMoreTips.
        if(currentPage == 1){
            pagerView.setTipList(tips,status);
        }else{
            pagerView.loadMoreTips(tips,status);
        }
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
