/*
 * Loads one page of tips under a subscribed topic or column and sends the results to an
 * ITopicColumnTipsView. When asked, it reads the cache first and falls back to HTTP if the cache
 * has nothing. The presenter is its own listener, and the page stored in currentPage decides
 * whether a success replaces the list or appends to it.
 */
package com.cynorex.dailytip.presenter;

import android.util.Log;

import com.cynorex.dailytip.iview.ITopicColumnTipsView;
import com.cynorex.dailytip.listener.OnGetTipsUnderSubscribeListener;
import com.cynorex.dailytip.model.bizimpl.TipBiz;
import com.cynorex.dailytip.model.bizs.ITipBiz;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.entity.TipListItem;

import java.util.List;

public class TopicColumnTipsPresenter implements OnGetTipsUnderSubscribeListener {
    private static final String TAG = TopicColumnTipsPresenter.class.getSimpleName();
    private int currentPage ;
    private ITipBiz tipBiz ;
    private ITopicColumnTipsView tipsView ;
    public TopicColumnTipsPresenter(ITopicColumnTipsView tipsView) {
        this.tipBiz = new TipBiz();
        this.tipsView = tipsView;
    }

    /**
     * 获取订阅话题或栏目下的tip
     */
    public void getTipsUnderSubscribe(Subscribe subscribe, int page, boolean isFromCache){
        // Recorded before the request so that loadSucess can tell page 1 from later pages.
        currentPage = page;
        if(isFromCache){
            // A false return means nothing is cached for this page, and the same page is then
            // requested over HTTP. A true return means the cache result goes to this listener.
            boolean hasCache = tipBiz.getTipsUnderSubscribeFromCache(page, subscribe, this);
            if(hasCache){
                Log.i(TAG,"get the "+ page +"th page tips under " + subscribe.getName() + " from cache...");
            }else{
                Log.i(TAG,"get the " + page + "th page tips under " + subscribe.getName() + " from cache ,none,then from http...");
                tipBiz.getTipsUnderSubscribeFromHttp(page,subscribe,this);
            }
        }else{
            Log.i(TAG, "get the " + page + "th page tips under " + subscribe.getName() + " from http...");
            tipBiz.getTipsUnderSubscribeFromHttp(page,subscribe,this);
        }
    }
    @Override
    public void loadSucess(List<TipListItem> tips, int status) {
        // Page 1 resets the list through setTipList; any other page, for example 2, goes to
        // loadMoreTips and is appended.
        if(currentPage == 1){
            tipsView.setTipList(tips,status);
        }else{
            tipsView.loadMoreTips(tips,status);
        }
    }
    @Override
    public void loadFailed() {tipsView.showGetDataFailed();}
    @Override
    public void connectServerFailed() {tipsView.showConnectServerFailed();}
}
