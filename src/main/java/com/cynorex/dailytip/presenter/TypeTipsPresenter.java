/*
 * Loads a user's collected (type 3) or unliked (type 5) tips for a view, and deletes the ones the
 * user selected. getTipsByType stores the cursor and passes this presenter as the listener, so
 * results come back through getTipsSuccess. That method uses the stored cursor to choose between
 * setData and loadMoreData. Deletion sends a request to the backend and removes the items from the
 * adapter straight away; the backend's answer arrives later through the postAction callbacks.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.adapter.TypeTipsAdapter;
import com.cynorex.dailytip.iview.ITypeTipsView;
import com.cynorex.dailytip.listener.OnGetTipsByActionTypeListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.TipBiz;
import com.cynorex.dailytip.model.bizimpl.UserActionBiz;
import com.cynorex.dailytip.model.bizs.ITipBiz;
import com.cynorex.dailytip.model.bizs.IUserActionBiz;
import com.cynorex.dailytip.model.entity.TipListItem;

import java.util.List;

public class TypeTipsPresenter implements OnGetTipsByActionTypeListener, OnPostActionListener {
    private ITypeTipsView typeTipsView;
    private ITipBiz tipBiz;
    private IUserActionBiz userActionBiz;
    /**
     * Cursor of the latest request. getTipsSuccess compares it with "+0" to choose between
     * replacing and appending, so each response is judged by whichever request was issued last.
     */
    private String currentCursor;
    private static final String TAG = TypeTipsPresenter.class.getSimpleName();

    public TypeTipsPresenter(ITypeTipsView typeTipsView) {
        this.typeTipsView = typeTipsView;
        tipBiz = new TipBiz();
        userActionBiz = new UserActionBiz();
    }

    /**
     * Any type other than 3 or 5 falls through the switch and sends no request, but the cursor is
     * still stored.
     */
    public void getTipsByType(String userCursor, int type, boolean isFirst) {
        this.currentCursor = userCursor;
        switch (type) {
            // collected tips
            case 3:
                if (isFirst) {
                    // On a first load the cache is tried first; HTTP is called only when the cache
                    // reports no data. Pages after the first always go to HTTP.
                    boolean hasCache = tipBiz.getCollectTipsFromCache(userCursor, this);
                    if (!hasCache) {
                        tipBiz.getCollectTipsFromHttp(userCursor, this);
                    }
                } else {
                    tipBiz.getCollectTipsFromHttp(userCursor, this);
                }
                break;
            // unliked tips
            case 5:
                if (isFirst) {
                    boolean hasCache = tipBiz.getUnlikedTipsFromCache(userCursor, this);
                    if (!hasCache) {
                        tipBiz.getUnlikedTipsFromHttp(userCursor, this);
                    }
                } else {
                    tipBiz.getUnlikedTipsFromHttp(userCursor, this);
                }
                break;
        }
    }

    public void deleteTipsByType(TypeTipsAdapter tipsAdapter, int type) {
        userActionBiz.deleteUserActionsByType(tipsAdapter.getDeleteTips(), type, this);
        // 从后台删除后，应该在adapter中删除条目
        tipsAdapter.getLists().removeAll(tipsAdapter.getDeleteTips());
        tipsAdapter.notifyDataSetChanged();

    }

    @Override
    public void getTipsSuccess(List<TipListItem> tips, String nextCursor) {
        // A cursor of "+0" marks the first page, so its tips replace the view's data; any other
        // cursor appends them. For example, "+0" leads to setData and a next-page cursor leads to
        // loadMoreData.
        if (currentCursor.equals("+0")) {
            typeTipsView.setData(tips, nextCursor);
        } else {
            typeTipsView.loadMoreData(tips, nextCursor);
        }
    }

    @Override
    public void getTipsFailure() {
        typeTipsView.showGetNetDataFailed();
    }


    // *************** 删除Tips操作后的回调 *****************//
    @Override
    public void postActionSuccess() {
        typeTipsView.showDeleteSuccess();
    }

    @Override
    public void postActionFailed() {
        typeTipsView.showDeleteFailure();
    }

    @Override
    public void connectServerFailed() {
        typeTipsView.showConnectServerFailed();
    }
}
