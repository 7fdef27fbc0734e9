/*
 * Loads a tip's detail, the user's local hand notes and the user's server-side actions for that
 * tip, and posts thumb-up, collect and sign-in actions. Every outcome is forwarded to an
 * ITipDetailView. Detail and user-action results come back through this presenter's own listener
 * methods, while each of the three actions uses a one-off OnPostActionListener. Login state from
 * App_'s account gates the work: notes and actions are skipped without any message when logged
 * out, and the three actions show a login-first dialog instead.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.db.utils.ShouzhaCache;
import com.cynorex.dailytip.iview.ITipDetailView;
import com.cynorex.dailytip.listener.OnGetTipDetailListener;
import com.cynorex.dailytip.listener.OnGetUserActionsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.TipBiz;
import com.cynorex.dailytip.model.bizimpl.UserActionBiz;
import com.cynorex.dailytip.model.bizs.ITipBiz;
import com.cynorex.dailytip.model.bizs.IUserActionBiz;
import com.cynorex.dailytip.model.entity.Tip;
import com.cynorex.dailytip.model.entity.UserAction;
import com.cynorex.dailytip.utils.Utils;

import de.greenrobot.daoexample.Shouzha;

import java.util.List;

public class TipDetailPresenter implements OnGetTipDetailListener,OnGetUserActionsListener{
    private static final String TAG = TipDetailPresenter.class.getSimpleName();
    private ITipDetailView tipDetailView;
    private ITipBiz tipBiz;
    private IUserActionBiz userActionBiz;

    public TipDetailPresenter(ITipDetailView tipDetailView) {
        this.tipDetailView = tipDetailView;
        tipBiz = new TipBiz();
        userActionBiz = new UserActionBiz();
    }

    /**
     * The two sources are not either/or. With isFromCache true, the cache lookup runs and the HTTP
     * fetch also runs when a network is present, so getTipDetailSuccess may be called twice, once
     * per source. With no network and isFromCache false, nothing is requested and no callback
     * fires.
     */
    public void getTipDetail(long tipId,boolean isFromCache){
        if(isFromCache) {
            tipBiz.getTipDetailFromCache(tipId, this);
        }
        if(Utils.hasNetwork(App_.getInstance())){
            tipBiz.getTipDetailFromHttp(tipId,this);
        }
    }

    public void getUserHandNotes(long tipId){
        // Notes come from the local ShouzhaCache rather than the network and are set on the view
        // directly. When logged out there is no call at all, so the view keeps whatever it showed
        // before.
        if(App_.getInstance().getAccount().isLogin){
            List<Shouzha> shouzhas =  ShouzhaCache.getShouzhasByTipId(App_.getApp(), tipId);
            tipDetailView.setUserHandNotes(shouzhas);
        }
    }

    public void getUserActions(long tipId){
        // When logged out, no request is made and neither user-action callback runs.
        if(App_.getInstance().getAccount().isLogin){
            userActionBiz.getUserActions(tipId, this);
        }
    }

    public void thumbUp(long tipId){
        if(!App_.getInstance().getAccount().isLogin){
            tipDetailView.showPleaseLoginFirstDialog();
        }else{
            userActionBiz.thumbUp(tipId,new OnPostActionListener() {
                @Override
                public void postActionSuccess() {
                    // Each action passes its own code to the same view method: 1 here, 3 for
                    // collect and 6 for signIn. A new action must pass a code the view handles.
                    tipDetailView.changeActionBtnStateAndShowToast(1);
                }
                @Override
                public void postActionFailed() {
                    tipDetailView.showPostActionFailed();
                }
                @Override
                public void connectServerFailed() {
                    tipDetailView.showConnectServerFailed();
                }
            });
        }
    }
    public void collect(long tipId){
        if(!App_.getInstance().getAccount().isLogin){
            tipDetailView.showPleaseLoginFirstDialog();
        }else{
            userActionBiz.collect(tipId,new OnPostActionListener() {
                @Override
                public void postActionSuccess() {
                    tipDetailView.changeActionBtnStateAndShowToast(3);
                }

                @Override
                public void postActionFailed() {
                    tipDetailView.showPostActionFailed();
                }

                @Override
                public void connectServerFailed() {
                    tipDetailView.showConnectServerFailed();
                }
            });
        }
    }



    public void signIn(long tipId){
        if(!App_.getInstance().getAccount().isLogin){
            tipDetailView.showPleaseLoginFirstDialog();
        }else{
            userActionBiz.signIn(tipId, new OnPostActionListener() {
                @Override
                public void postActionSuccess() {
                    tipDetailView.changeActionBtnStateAndShowToast(6);
                }

                @Override
                public void postActionFailed() {
                    tipDetailView.showPostActionFailed();
                }

                @Override
                public void connectServerFailed() {
                    tipDetailView.showConnectServerFailed();
                }
            });
        }
    }

    @Override
    public void getTipDetailSuccess(Tip tip) {
        tipDetailView.setTip(tip);
    }
    @Override
    public void getTipDetailFailure() {
        tipDetailView.showGetNetDataFailed();
    }
    @Override
    public void connectServerFailed() {
        tipDetailView.showConnectServerFailed();
    }
    @Override
    public void getUserActionsSuccess(List<UserAction> userActions) {
        tipDetailView.setUserActions(userActions);
    }
    @Override
    public void getUserActionsFailure() {
        // Uses the same message as a detail failure, so the view cannot tell which of the two
        // loads failed.
        tipDetailView.showGetNetDataFailed();
    }
}
