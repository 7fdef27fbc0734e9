/*
 * Loads the user's studied tips one page at a time and acts as its own result listener.
 * getStudiedTips remembers the cursor, tries the local cache when asked, and falls back to the
 * server when the cache cannot supply the page. The remembered cursor then decides whether the
 * results replace the list or are appended to it.
 */
package com.cynorex.dailytip.presenter;

import android.util.Log;

import com.cynorex.dailytip.iview.IStudiedTipsView;
import com.cynorex.dailytip.listener.OnGetTipsByActionTypeListener;
import com.cynorex.dailytip.model.bizimpl.TipBiz;
import com.cynorex.dailytip.model.bizs.ITipBiz;
import com.cynorex.dailytip.model.entity.TipListItem;

import java.util.List;

/**
 * 学习过的Tips逻辑处理
 */
public class StudiedTipsPresenter implements OnGetTipsByActionTypeListener{
    private static final String TAG = StudiedTipsPresenter.class.getSimpleName();

    private IStudiedTipsView studiedTipsView;

    private ITipBiz tipBiz;

    /**
     * Holds the cursor of the latest request and is read by getTipsSuccess. getStudiedTips must
     * therefore run before any callback, and each newer request overwrites it.
     */
    private String currentCursor;

//---------------------------------------PUBLIC API-----------------------------------------

    /**
     * 构造函数
     *
     * @param studiedTipsView 显示学习过的小知识的界面接口
     */
    public StudiedTipsPresenter(IStudiedTipsView studiedTipsView){
        this.studiedTipsView = studiedTipsView;

        this.tipBiz = new TipBiz();

        Log.e(TAG, "StudiedTipsFragment创建了");
    }

    /**
     * 获取本地缓存、或者服务器上学习过的小知识
     *
     * @param cursor 游标
     * @param isCache 是否首次展示时从本地缓存中加载
     */
    public void getStudiedTips(String cursor, boolean isCache) {
        currentCursor = cursor;
        if (isCache){
            // A false result means the cache could not supply this page, so the same cursor is
            // then requested over HTTP.
            boolean result = tipBiz.getStudiedTipsFromCache(cursor, this);
            if (!result){
                tipBiz.getStudiedTipsFromHttp(cursor, this);
            }
        }else {
            tipBiz.getStudiedTipsFromHttp(cursor, this);
        }
    }

    @Override
    public void getTipsSuccess(List<TipListItem> tips, String nextCursor) {
        // "+0" marks the first page: getStudiedTips("+0", true) replaces the list, while any other
        // cursor, such as a returned nextCursor, appends to it.
        if (currentCursor.equals("+0")){ // 第一次加载数据
            studiedTipsView.setData(tips, nextCursor);
        }else { // 加载更多数据
            studiedTipsView.loadMoreData(tips, nextCursor);
        }
    }

    @Override
    public void getTipsFailure() {
        studiedTipsView.showGetNetDataFailed();
    }

    @Override
    public void connectServerFailed() {
        studiedTipsView.showConnectServerFailed();
    }

}
