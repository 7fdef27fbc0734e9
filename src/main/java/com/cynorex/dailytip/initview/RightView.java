package com.cynorex.dailytip.initview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.LoginActivity_;
import com.cynorex.dailytip.activity.MessageCenterActivity_;
import com.cynorex.dailytip.activity.SelfColumnActivity_;
import com.cynorex.dailytip.activity.SelfCommentsActivity_;
import com.cynorex.dailytip.activity.SettingsActivity_;
import com.cynorex.dailytip.activity.TipsUnderActionTypeActivity_;
import com.cynorex.dailytip.activity.UserInfoCenterActivity_;
import com.cynorex.dailytip.activity.VipCenterActivity_;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IRightView;
import com.cynorex.dailytip.model.entity.UserBaseInfo;
import com.cynorex.dailytip.model.responseentity.UserInfoResponse;
import com.cynorex.dailytip.presenter.RightViewPresenter;
import com.cynorex.dailytip.utils.IOSAlertUtil;
import com.cynorex.dailytip.utils.Utils;
import com.cynorex.dailytip.wedget.CircleImageView;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.cynorex.dailytip.wedget.sweetalert.SweetAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 滑动菜单右侧显示的个人中心页面
 */
@EViewGroup(R.layout.slidingmenu_right)
public class RightView extends LinearLayout implements IRightView {

    /**
     * Used as the log tag in setUserInfo.
     */
    private static final String TAG = RightView.class.getSimpleName();
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @StringRes(R.string.get_net_data_failed)
    String getNetDataFailed;

    @StringRes(R.string.post_action_failed)
    String postActionFailed;

    @StringRes(R.string.connect_server_failed)
    String connectServerFailed;
    @ViewById(R.id.civUserPhoto)
    CircleImageView civUserPhoto;
    @ViewById(R.id.tvUserNickName)
    TextView tvUserNickName;
    @ViewById(R.id.ibUserInfoCenter)
    ImageButton ibUserInfoCenter;
    @ViewById(R.id.ibUserComments)
    ImageButton ibUserComments;
    @ViewById(R.id.ibUnlikedTips)
    ImageButton ibUnlikedTips;
    @ViewById(R.id.ibCollectedTips)
    ImageButton ibCollectedTips;
    @ViewById(R.id.ibSelfColumn)
    ImageButton ibSelfColumn;
    @ViewById(R.id.ibSettings)
    ImageButton ibSettings;
    @ViewById(R.id.tvVipDeadline)
    TextView tvVipDeadline;
    @ViewById(R.id.iv_message_no_read)
    ImageView ivUnreadMesseage;
    /**
     * Built during field initialization, before the constructor body runs, so the context field is
     * still unset at that point. The presenter must not reach back for the activity while it is
     * being constructed.
     */
    private RightViewPresenter presenter = new RightViewPresenter(this);

    private UserInfoResponse userInfo;
    private AlertView avatarAlert;
    /**
     * Holds the hosting activity. Every navigation and dialog in this view starts from it.
     */
    private final BaseActivity context;

    /**
     * The cast requires the caller to pass a BaseActivity. Any other Context throws
     * ClassCastException here.
     */
    public RightView(Context context) {
        super(context);
        this.context = (BaseActivity) context;
    }

    /**
     * Closes the right-hand (secondary) menu only if it is currently showing. Otherwise it leaves
     * the sliding menu untouched.
     */
    public void isShow() {
        if (SlidingMenuView.instance().slidingMenu.isSecondaryMenuShowing()) {
            SlidingMenuView.instance().slidingMenu.showContent();
        }
    }


    /**
     * Runs only after the view fields are bound, because the presenter callbacks write into them.
     * A guest session issues no requests, so the nickname, photo, VIP line and message dot keep
     * their layout defaults.
     */
    @AfterViews
    public void initData() {
        if (App_.getInstance().getAccount().isLogin) {
            presenter.getUserBaseInfo();
            presenter.getVipInfo();
            presenter.getUnreadMessageCount();
        }
    }


    /**
     * Stays null until showUploadUserImageDialog has run at least once.
     */
    public AlertView getAvatarAlert() {
        return avatarAlert;
    }

    public RightViewPresenter getPresenter() {
        return presenter;
    }


    public Activity getActivity() {
        return context;
    }

    /**
     * The same pattern repeats in every menu click below. A guest is asked whether to log in, and
     * only a logged-in user reaches the target screen.
     */
    @Click(R.id.iv_message_no_read)
    protected void toMessageCenterActivity() {
        if (!App_.getApp().getAccount().isLogin) {
            showPleaseLoginFirstDialog();
        } else {
            Intent intent = new Intent(context, MessageCenterActivity_.class);
            context.startActivity(intent);
        }
    }

    /**
     * Unlike the other entries, a guest goes straight to the login screen without being asked. A
     * logged-in user without a network gets a toast instead of the picker, so no upload starts
     * offline.
     */
    @Click(R.id.civUserPhoto)
    protected void uploadUserPhoto() {
        if (!App_.getApp().getAccount().isLogin) {
            context.startActivity(new Intent(context, LoginActivity_.class));
        } else {
            if (!Utils.hasNetwork(App_.getInstance())) {
                showConnectServerFailed();
            } else {
                showUploadUserImageDialog();
            }
        }
    }

    //VIP DeadLine
    @Click(R.id.tvVipDeadline)
    protected void toVipCenterActivity() {
        if (!App_.getApp().getAccount().isLogin) {
            showPleaseLoginFirstDialog();
        } else {
            Intent intent = new Intent(context, VipCenterActivity_.class);
            context.startActivity(intent);
        }
    }

    //收藏
    @Click(R.id.ibCollectedTips)
    protected void toCollectedTipsActivity() {
        if (!App_.getApp().getAccount().isLogin) {
            showPleaseLoginFirstDialog();
        } else {
            Intent intent = new Intent(context, TipsUnderActionTypeActivity_.class);
            // Both the collected and the unliked lists open the same activity. Only this
            // actionType extra tells them apart: 3 here, 5 for unliked.
            intent.putExtra("actionType", 3);
            context.startActivity(intent);
        }
    }

    //个人信息中心
    @Click(R.id.ibUserInfoCenter)
    protected void toUserInfoCenterActivity() {
        if (!App_.getApp().getAccount().isLogin) {
            showPleaseLoginFirstDialog();
        } else {
            Intent intent = new Intent(context, UserInfoCenterActivity_.class);
            context.startActivity(intent);
        }
    }

    //个人评论
    @Click(R.id.ibUserComments)
    protected void toSelfCommentsActivity() {
        if (!App_.getApp().getAccount().isLogin) {
            showPleaseLoginFirstDialog();
        } else {
            Intent intent = new Intent(context, SelfCommentsActivity_.class);
            context.startActivity(intent);
        }
    }

    //个人栏目
    @Click(R.id.ibSelfColumn)
    protected void toSelfColumnActivity() {
        if (!App_.getApp().getAccount().isLogin) {
            showPleaseLoginFirstDialog();
        } else {
            Intent intent = new Intent(context, SelfColumnActivity_.class);
            context.startActivity(intent);
        }
    }


    //不喜欢
    @Click(R.id.ibUnlikedTips)
    protected void toUnlikedTipsActivity() {
        if (!App_.getApp().getAccount().isLogin) {
            showPleaseLoginFirstDialog();
        } else {
            Intent intent = new Intent(context, TipsUnderActionTypeActivity_.class);
            intent.putExtra("actionType", 5);
            context.startActivity(intent);
        }
    }

    //设置
    @Click(R.id.ibSettings)
    protected void toSettingsActivity() {
        if (!App_.getApp().getAccount().isLogin) {
            showPleaseLoginFirstDialog();
        } else {
            Intent intent = new Intent(context, SettingsActivity_.class);
            context.startActivity(intent);
        }
    }


    /**
     * Left empty. Callers that want the login prompt use showPleaseLoginFirstDialog.
     */
    public void showPleaseLoginDialog() {

    }

    /**
     * Cancelling, either with the button or by back and outside touch, just closes the dialog.
     * Only the confirm button opens the login screen.
     */
    public void showPleaseLoginFirstDialog() {    //先提示是否要登录
        SweetAlertDialog dialog = new SweetAlertDialog(context, 0);
        dialog.setTitleText("提示").
                setContentText("您还没有登录，暂时不能进行此操作，确认登录吗？").
                setCancelText("继续逛逛").
                setConfirmText("立即登录").
                setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() { //点击了立即登录按钮
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        context.startActivity(new Intent(context, LoginActivity_.class));
                    }
                }).
                setCancelable(true);
        dialog.show();
    }

    public void setUnreadMessageNumber(int unreadMessageNumber) {
        // Any non-zero count shows the red dot, negative values included. Only exactly 0 shows the
        // plain icon.
        if (unreadMessageNumber != 0) {   //有未读消息时，显示小红点
            ivUnreadMesseage.setBackgroundResource(R.drawable.message_no_read);
        } else {
            ivUnreadMesseage.setBackgroundResource(R.drawable.message_tip);
        }
    }

    public UserInfoResponse getUserInfo() {
        return userInfo;
    }

    /**
     * A response without base info (posted on logout) empties the nickname and photo. The
     * response is stored before the views are updated, so getUserInfo returns it.
     */
    public void setUserInfo(UserInfoResponse userInfo) {
        if (userInfo.userBaseInfo == null) userInfo.userBaseInfo = new UserBaseInfo();
        this.userInfo = userInfo;
        Log.e(TAG, "userInfo=======" + userInfo);
        tvUserNickName.setText(userInfo.userBaseInfo.nickname);
        imageLoader.displayImage(userInfo.userBaseInfo.profile, civUserPhoto);
    }

    /**
     * The flag only picks the text colour, red when true and yellow otherwise. The deadline text
     * itself is shown exactly as given.
     */
    public void setVipDeadline(String vipDeadline, boolean isCloseDeadline) {
        if (isCloseDeadline) {
            tvVipDeadline.setTextColor(Color.RED);
        } else {
            tvVipDeadline.setTextColor(Color.YELLOW);
        }
        tvVipDeadline.setText(vipDeadline);
    }

    public void showGetNetDataFailed() {
        Toast.makeText(context, getNetDataFailed, Toast.LENGTH_SHORT).show();
    }

    public void showConnectServerFailed() {
        Toast.makeText(context, connectServerFailed, Toast.LENGTH_SHORT).show();
    }

    public void showPostActionFailed() {
        Toast.makeText(context, postActionFailed, Toast.LENGTH_SHORT).show();
    }

    public void showMakeSureSDCardIsMounted() {
        Toast.makeText(context, "请确认是否已经插入SD卡", Toast.LENGTH_SHORT).show();
    }

    public void showUploadUserImageDialog() {
        // Position 0 is the camera entry and position 1 the album entry, matching the array order.
        // Reordering the array without changing the checks swaps the actions. Any other position
        // does nothing.
        avatarAlert = IOSAlertUtil.createActionSheetDialog(context, "修改用户头像", new String[]{"相机拍照", "相册选取"}, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {      //点击了相机拍照
                    presenter.getAvatarFromCamera();
                }
                if (position == 1) {      //点击了相册选取
                    presenter.getAvatarFromAlbum();
                }
            }
        }).setCancelable(true);
        avatarAlert.show();
    }
}
