/*
 * Loads the signed-in account's VIP status and its VIP action history and hands them to the VIP
 * center view. Both requests use the account's userId. Both send failures to the same two view
 * messages: one for a data failure and one for a server connection failure.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.iview.IVipCenterView;
import com.cynorex.dailytip.listener.OnGetVipActionsListener;
import com.cynorex.dailytip.listener.OnGetVipInfoListener;
import com.cynorex.dailytip.model.bizimpl.VipInfoBiz;
import com.cynorex.dailytip.model.bizs.IVipInfoBiz;
import com.cynorex.dailytip.model.entity.VipAction;
import com.cynorex.dailytip.model.entity.VipInfo;
import com.cynorex.dailytip.utils.TimeUtils;

import java.util.List;

public class VipCenterPresenter {

    private IVipCenterView vipCenterView;
    private IVipInfoBiz vipInfoBiz;

    public VipCenterPresenter(IVipCenterView vipCenterView) {
        this.vipCenterView = vipCenterView;
        vipInfoBiz = new VipInfoBiz();
    }

    public void getVipInfo() {
        vipInfoBiz.getVipInfo(App_.getApp().getAccount().userId, new OnGetVipInfoListener() {
            @Override
            public void onGetVipInfoSuccess(VipInfo vipInfo) {
                // expiredDay is passed on as the number of days left and turned into text by
                // concatenation, so 12 becomes "12". The start and expiry times are formatted with
                // TimeUtils.formatBaseDate.
                int leftVipDays = vipInfo.expiredDay;
                vipCenterView.setVipInfo(leftVipDays + "",
                        TimeUtils.formatBaseDate(vipInfo.generateTime),
                        TimeUtils.formatBaseDate(vipInfo.expiredTime));
            }

            @Override
            public void onGetVipInfoFailure() {
                vipCenterView.showGetNetDataFailed();
            }

            @Override
            public void onConnectServerFailure() {
                vipCenterView.showConnectServerFailed();
            }
        });
    }

    public void getVipActions() {
        // The action list goes to the view exactly as received, without any formatting.
        vipInfoBiz.getVipActions(App_.getInstance().getAccount().userId,
                new OnGetVipActionsListener() {
                    @Override
                    public void onGetVipActionsSuccess(List<VipAction> vipActions) {
                        vipCenterView.setVipActionList(vipActions);
                    }

                    @Override
                    public void onGetVipActionsFailure() {
                        vipCenterView.showGetNetDataFailed();
                    }

                    @Override
                    public void onConnectServerFailure() {
                        vipCenterView.showConnectServerFailed();
                    }
                });

    }
}
