/*
 * Shows the signed-in user's profile and sends each row to the screen that edits it. initViews
 * registers with EventBus and asks UserInfoCenterPresenter both for the full profile and for the
 * inviter relationship; the presenter answers through setUserInfo and setUserRelationShip.
 * setUserInfo caches the response in userInfoResponse, which the edit screens receive as an extra,
 * and a UserInfoChangeEvent re-runs setUserInfo so both the display and that cache follow edits
 * made elsewhere. The invite-code row accepts clicks only while no inviter relationship exists.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IUserInfoCenterView;
import com.cynorex.dailytip.model.entity.RelatedUser;
import com.cynorex.dailytip.model.events.UserInfoChangeEvent;
import com.cynorex.dailytip.model.responseentity.UserInfoResponse;
import com.cynorex.dailytip.presenter.UserInfoCenterPresenter;
import com.ypy.eventbus.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_userinfo_center)
public class UserInfoCenterActivity extends BaseActivity implements
        IUserInfoCenterView {

    @ViewById(R.id.tvCommonTitleBarTitle)
    TextView tvBarTitle;
    @ViewById(R.id.back)
    TextView tvGoBack;
    //用户昵称
    @ViewById(R.id.tvUserNickName)
    TextView tvUserNickName;
    //用户类别
    @ViewById(R.id.tvUserType)
    TextView tvUserType;
    //公司名称
    @ViewById(R.id.tvUserCompany)
    TextView tvUserCompany;
    //职业
    @ViewById(R.id.tvUserJob)
    TextView tvUserJob;
    //手机号码
    @ViewById(R.id.tvUserPhone)
    TextView tvUserPhone;
    //关系用户ID
    @ViewById(R.id.tvRelationUserId)
    TextView tvRelationUserId;
    //当前账户状态
    @ViewById(R.id.tvAccountState)
    TextView tvAccountState;
    //用户密码
    @ViewById(R.id.tvUserPassWord)
    TextView tvUserPassWord;
    //其他资料
    @ViewById(R.id.rlUserNickName)
    RelativeLayout rlUserNickName;
    @ViewById(R.id.rlUserCompany)
    RelativeLayout rlUserCompany;
    @ViewById(R.id.rlUserJob)
    RelativeLayout rlUserJob;
    @ViewById(R.id.rlUserPassWord)
    RelativeLayout rlUserPassWord;
    @ViewById(R.id.rlUserVipInfo)
    RelativeLayout rlUserVipInfo;
    //填写邀请码的提示框
    @ViewById(R.id.tv_fill_invitedcode)
    TextView tvFillInviteCode;
    //是否已经填写邀请码的小箭头
    @ViewById(R.id.ivInviteCodeArrow)
    ImageView ivInviteCodeArrow;
    @ViewById(R.id.rlFillInviteCode)
    RelativeLayout rlFillInviteCode;

    @StringRes(R.string.get_net_data_failed)
    String getNetDataFailed;
    @StringRes(R.string.connect_server_failed)
    String connectServerFailed;

    private static final String TAG = UserInfoCenterActivity.class.getSimpleName();
    //模式标识
    private static final int MODIFY_NICKNAME_COMPANY = 111;
    private static final int MODIFY_JOB = 222;
    //填写邀请码
    private static final int FILL_INVITECODE = 333;


    /**
     * Null until the first setUserInfo call; a row clicked before then passes a null "userInfo"
     * extra.
     */
    private UserInfoResponse userInfoResponse;

    private UserInfoCenterPresenter presenter = new UserInfoCenterPresenter(this);

    //是否存在关系用户
    private boolean hasRelationUser = false;

    @AfterViews
    protected void initViews() {

        // Registered here and unregistered in onDestroy, so UserInfoChangeEvent reaches this
        // screen only while it is alive.
        EventBus.getDefault().register(this);

        tvBarTitle.setText("个人信息");

        // The two requests are independent: each callback updates its own set of views, so neither
        // relies on the other having arrived first.
        presenter.getUserFullInfo();
        //判断是否已经填写了关系人邀请码
        presenter.getRelationShip();

    }

    @Click(R.id.back)
    protected void goback() {
        finish();
    }

    /**
     * 去往编辑昵称，编辑单位名称的界面
     */
    @Click({R.id.rlUserNickName, R.id.rlUserCompany})
    protected void toEditSomethingActivity(View v) {

        switch (v.getId()) {
            case R.id.rlUserNickName:
                Intent intent1 = new Intent(UserInfoCenterActivity.this, EditSomeThingActivity_.class);
                // actionTarget is 1 for the nickname row and 2 for the company row; both rows send
                // the cached profile and the same request code.
                intent1.putExtra("actionTarget", 1);
                intent1.putExtra("userInfo", userInfoResponse);
                UserInfoCenterActivity.this.startActivityForResult(intent1, MODIFY_NICKNAME_COMPANY);
                break;
            case R.id.rlUserCompany:
                Intent intent2 = new Intent(UserInfoCenterActivity.this, EditSomeThingActivity_.class);
                intent2.putExtra("actionTarget", 2);
                intent2.putExtra("userInfo", userInfoResponse);
                UserInfoCenterActivity.this.startActivityForResult(intent2, MODIFY_NICKNAME_COMPANY);
                break;
        }
    }

    //用户信息变化后刷新显示
    public void onEventMainThread(UserInfoChangeEvent userInfoChangeEvent) {
        // Routing through setUserInfo also replaces the cached userInfoResponse, so edit screens
        // opened later get the updated profile.
        UserInfoResponse userInfoResponse = userInfoChangeEvent.getResponse();
        this.setUserInfo(userInfoResponse);
    }


    /**
     * 去往修改职业的界面
     */
    @Click(R.id.rlUserJob)
    protected void toChooseJobActivity() {
        Intent intent2 = new Intent(UserInfoCenterActivity.this, JobListActivity_.class);
        // Started without a request code, so no result comes back to this screen from the job
        // list.
        intent2.putExtra("userInfo", userInfoResponse);
        startActivity(intent2);
    }

    /**
     * 去往修改密码的界面
     */
    @Click(R.id.rlUserPassWord)
    protected void toModifyPassWordActivity() {

        Intent intent = new Intent(UserInfoCenterActivity.this, ForgetPassOneActivity_.class);
        // Tags the request with from=modifyPass so the target screen knows which page opened it.
        intent.putExtra("from", "modifyPass");
        startActivity(intent);
    }

    /**
     * 去往VIP信息的界面
     */
    @Click(R.id.rlUserVipInfo)
    protected void toVipInfoActivity() {
        startActivity(new Intent(UserInfoCenterActivity.this, VipCenterActivity_.class));
    }

    /**
     * 去往填写邀请码的界面
     */
    @Click(R.id.rlFillInviteCode)
    protected void toFillInviteCodeActivity() {
        //进入到界面，主要是区分从哪个界面进入
        Intent intent = new Intent(this, FillInvitedCodeActivity_.class);
        intent.putExtra("from", "fromMyInfoPage");
        startActivity(intent);
    }

    /************************************************************************************************************
     * overrides
     ************************************************************************************************************/

    @Override
    public void setUserInfo(UserInfoResponse userInfoResponse) {

        this.userInfoResponse = userInfoResponse;

        tvUserNickName.setText(userInfoResponse.userBaseInfo.nickname);
        // Only roles 1 and 2 have labels; any other value leaves the view's previous text
        // unchanged.
        switch (userInfoResponse.userBaseInfo.role) {
            case 1:
                tvUserType.setText("普通用户");
                break;
            case 2:
                tvUserType.setText("管理员");
                break;
        }

        // Both userExternalInfo and userBaseInfo are read directly, so the response must carry
        // both.
        tvUserCompany.setText(userInfoResponse.userExternalInfo.company);
        tvUserJob.setText(userInfoResponse.userExternalInfo.job);
        tvUserPhone.setText(userInfoResponse.userBaseInfo.mobile);

        // Only statuses 1, 2, 16 and 32 are mapped; any other value keeps whatever text the view
        // already had.
        switch (userInfoResponse.userBaseInfo.status) {
            case 1:
                tvAccountState.setText("VIP");
                break;
            case 2:
                tvAccountState.setText("激活");
                break;
            case 16:
                tvAccountState.setText("冻结");
                break;
            case 32:
                tvAccountState.setText("注销");
                break;
        }
    }

    @Override
    public void setUserRelationShip(boolean hasRelation, RelatedUser relationUserInfo) {

        hasRelationUser = hasRelation;

        // With an inviter, the row shows the inviter's identity id, hides the arrow and stops
        // taking clicks, so the invite-code screen cannot be opened; relationUserInfo must be
        // non-null on this branch.
        if (hasRelation) {
            tvFillInviteCode.setText("邀请人的邀请码");
            ivInviteCodeArrow.setVisibility(View.GONE);
            tvRelationUserId.setText(relationUserInfo.baseInfo.getIdentityId());
            rlFillInviteCode.setClickable(false);
        } else {
            // Without an inviter, the arrow is shown and the row re-enabled, which also undoes an
            // earlier disabled state if a later call reports no relationship.
            tvFillInviteCode.setText("填写邀请码");
            ivInviteCodeArrow.setVisibility(View.VISIBLE);
            rlFillInviteCode.setClickable(true);
        }
    }

    @Override
    public void showGetNetDateFailed() {
        showShortToast(getNetDataFailed);
    }

    @Override
    public void showModifySuccess() {
        showShortToast("修改成功");
    }

    @Override
    public void showModifyFailure() {
        showShortToast("修改失败，请稍后重试");
    }


    @Override
    public void connectServerFailed() {
        showShortToast(connectServerFailed);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register call in initViews.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
