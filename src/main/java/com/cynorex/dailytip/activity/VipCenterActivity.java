/*
 * Membership screen that serves as the view for VipCenterPresenter. Each onResume asks the
 * presenter for membership info and for the action list, and the presenter answers through
 * setVipInfo, setVipActionList or one of the two failure toasts. setVipActionList works out the
 * share and invite counts and the bonus days shown with them. The share icon opens the
 * invite-friends screen.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IVipCenterView;
import com.cynorex.dailytip.model.entity.VipAction;
import com.cynorex.dailytip.presenter.VipCenterPresenter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_vip_center)
public class VipCenterActivity extends BaseActivity implements IVipCenterView {
    @ViewById(R.id.tvCommonTitleBarTitle)
    TextView tvBarTitle;
    @ViewById(R.id.tvLeftVipDays)
    TextView tvLeftVipDays;
    @ViewById(R.id.tvVipExpiredTime)
    TextView tvVipExpiredTime;
    @ViewById(R.id.tvAccountCreateTime)
    TextView tvAccountCreateTime;
    @ViewById(R.id.tvShareCount)
    TextView tvShareCount;
    @ViewById(R.id.tvInvitedCount)
    TextView tvInvitedCount;
    @ViewById(R.id.tvEarnedVipDays)
    TextView tvEarnedVipDays;
    @ViewById(R.id.ivJoinToShare)
    ImageView ivJoinToShare;
    @StringRes(R.string.get_net_data_failed)
    String getNetDataFailed;
    @StringRes(R.string.connect_server_failed)
    String connectServerFailed;
    /**
     * The presenter is created with this activity as its view when the field is initialised, so it
     * exists before any lifecycle callback and lives as long as the activity.
     */
    private VipCenterPresenter presenter = new VipCenterPresenter(this);
    @AfterViews
    protected void initViews(){
        tvBarTitle.setText("用户会员信息");
    }
    @Click(R.id.ivGoback)
    protected void goback(){
        finish();
    }
    @Click(R.id.ivJoinToShare)
    protected void toShareActivity(){
        startActivity(new Intent(this, Share2FriendsActivity_.class));
    }
    @Override
    public void onResume() {
        super.onResume();
        // Both requests are made in onResume rather than initViews, so the numbers reload each
        // time the screen returns to the foreground, for example after the share screen closes.
        presenter.getVipInfo();
        presenter.getVipActions();
    }

    @Override
    public void showGetNetDataFailed() {
        showShortToast(getNetDataFailed);
    }

    @Override
    public void showConnectServerFailed() {
        showShortToast(connectServerFailed);
    }

    @Override
    public void setVipInfo(String leftVipDays,String creatTime ,String expiredTime) {
        tvLeftVipDays.setText(leftVipDays);
        tvAccountCreateTime.setText(creatTime);
        tvVipExpiredTime.setText(expiredTime);
    }

    @Override
    public void setVipActionList(List<VipAction> actionList) {
        // Both counts start at 0, so an empty list, or one with neither action type, shows 0次, 0次
        // and 0天.
        int sharedCount = 0;
        int invitedCount = 0;
        for(VipAction action : actionList){
            // Only action types 4 (shares) and 2 (invites) are read and the rest are ignored; if a
            // type appears more than once, the last entry replaces the count instead of adding to
            // it.
            switch (action.actionType){
                case 4:sharedCount = action.actionNumber;break;
                case 2:invitedCount = action.actionNumber;break;
            }
        }
        tvShareCount.setText(sharedCount + "次");
        tvInvitedCount.setText(invitedCount + "次");
        // Each share earns 5 days and each invite 15. For example, 3 shares and 2 invites give 3*5
        // + 2*15 = 45, shown as "45天". The int sum is worked out before the string is appended
        // because + is evaluated from left to right.
        tvEarnedVipDays.setText(sharedCount * 5 + invitedCount *15 + "天");
    }
}
