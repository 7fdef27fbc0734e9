/*
 * Sends read and skip actions for one tip to the server through IUserActionBiz and reports the
 * outcome to an ITipBasicInfoView. On success, either action posts a TipListChangeEvent(true) on
 * the default EventBus so subscribers elsewhere can refresh. Failures are split into a rejected
 * post and a failed server connection, and each has its own view message.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.ITipBasicInfoView;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.UserActionBiz;
import com.cynorex.dailytip.model.bizs.IUserActionBiz;
import com.cynorex.dailytip.model.events.TipListChangeEvent;
import com.ypy.eventbus.EventBus;

public class TipBasicInfoPresenter{
    private static final String TAG = TipBasicInfoPresenter.class.getSimpleName();
    private IUserActionBiz userActionBiz;
    private ITipBasicInfoView tipBasicInfoView;
    public TipBasicInfoPresenter(ITipBasicInfoView tipBasicInfoView) {
        this.tipBasicInfoView = tipBasicInfoView;
        userActionBiz=new UserActionBiz();
    }

    public void readTipDetail(long tipId){
        userActionBiz.readTipDetail(tipId,new OnPostActionListener() {
            @Override
            public void postActionSuccess() {
                // Reading only broadcasts the change; unlike a skip, it leaves the screen open.
                EventBus.getDefault().post(new TipListChangeEvent(true));
            }
            @Override
            public void postActionFailed() {
                tipBasicInfoView.showPostActionFailed();
            }
            @Override
            public void connectServerFailed() {
                tipBasicInfoView.showConnectServerFailed();
            }
        });
    }

    /**
     * Both failure callbacks leave the activity open; only a successful skip closes it, after the
     * list-change event has been posted.
     */
    public void skipThisTip(long tipId){
        userActionBiz.skipThisTip(tipId, new OnPostActionListener() {
            @Override
            public void postActionSuccess() {
                EventBus.getDefault().post(new TipListChangeEvent(true));
                tipBasicInfoView.finishActivity();
            }
            @Override
            public void postActionFailed() {
                tipBasicInfoView.showPostActionFailed();
            }
            @Override
            public void connectServerFailed() {
                tipBasicInfoView.showConnectServerFailed();
            }
        });
    }

}
