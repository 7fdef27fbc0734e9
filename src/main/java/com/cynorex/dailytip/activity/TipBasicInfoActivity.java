/*
 * Shows the basic information of one tip article, which arrives as a serialized TipListItem in the
 * launching Intent, and lets the user skip the tip or open its full detail. AndroidAnnotations
 * injects the views and string resources before initViews runs, so every field read there is
 * already bound. The click handlers use the login and VIP state of the app account to choose
 * between opening TipDetailActivity_, asking the presenter to record the action, or showing a
 * renewal dialog. The ITipBasicInfoView methods at the end are callbacks for the presenter, which
 * receives this activity when it is created.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.ITipBasicInfoView;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.presenter.TipBasicInfoPresenter;
import com.cynorex.dailytip.utils.StringUtils;
import com.cynorex.dailytip.wedget.CircleImageView;
import com.cynorex.dailytip.wedget.sweetalert.SweetAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 单个文章基本信息界面
 */
@EActivity(R.layout.activity_tip_basicinfo)
public class TipBasicInfoActivity extends BaseActivity implements ITipBasicInfoView {

    /**
     * Log tag; the tip logged in initViews appears under this class's simple name.
     */
    private static final String TAG = TipBasicInfoActivity.class.getSimpleName();
    @ViewById(R.id.tvCommonTitleBarTitle)
    TextView tvCommonTitleBarTitle;
    @ViewById(R.id.btnSkipThisTip)
    Button btnSkipThisTip;
    @ViewById(R.id.cvTipColumnIcon)
    CircleImageView cvTipColumnIcon;
    @ViewById(R.id.tvTipColumnName)
    TextView tvTipColumnName;
    @ViewById(R.id.tvTipColumnSignature)
    TextView tvTipColumnSignature;
    @ViewById(R.id.tvTipTitle)
    TextView tvTipTitle;
    @ViewById(R.id.tvTipDescription)
    TextView tvTipDescription;
    @ViewById(R.id.ivXingxing1)
    ImageView ivXingxing1;
    @ViewById(R.id.ivXingxing2)
    ImageView ivXingxing2;
    @ViewById(R.id.ivXingxing3)
    ImageView ivXingxing3;
    @ViewById(R.id.ivXingxing4)
    ImageView ivXingxing4;
    @ViewById(R.id.ivXingxing5)
    ImageView ivXingxing5;
    @ViewById(R.id.tvTipStudidCount)
    TextView tvTipStudidCount;
    @ViewById(R.id.tvTipOtherInfo)
    TextView tvTipOtherInfo;
    @ViewById(R.id.btnReadTipDetail)
    Button btnReadTipDetail;
    @ViewById(R.id.back)
    TextView btnGoBack;

    /**
     * Same ImageLoader singleton that the blank-icon branch fetches again with getInstance().
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in a field initializer with this activity as its view, so it exists before any
     * injected view and before initViews.
     */
    private TipBasicInfoPresenter presenter = new TipBasicInfoPresenter(this);
    /**
     * Assigned only in initViews; every click handler and toTipDetailActivity dereference it, so
     * they rely on initViews having run with the "tipBasicInfo" extra present.
     */
    private TipListItem tipListItem;

    // 此界面不支持滑动返回
    @Override
    public boolean isSupportSlide() {
        // Returning false turns off the BaseActivity slide-to-go-back gesture for this screen
        // only.
        return false;
    }

    @AfterViews
    protected void initViews() {
        // get data from prior activity
        tipListItem = (TipListItem) getIntent().getSerializableExtra("tipBasicInfo");
        Log.e(TAG, "tipListItem=====" + tipListItem);

        tvCommonTitleBarTitle.setText("基本信息");
        // 未登录状态下是不可以跳过的
        if (!App_.getInstance().getAccount().isLogin) {
            btnSkipThisTip.setVisibility(View.GONE);
        }
        tvTipTitle.setText(tipListItem.title);
        tvTipDescription.setText(tipListItem.description);

        tvTipColumnName.setText(tipListItem.columnName);
        tvTipColumnSignature.setText(tipListItem.columnSignature);
        if (StringUtils.isBlank(tipListItem.columnIconUrl)) {
            String drawableUrl = "drawable://2130837668";
            ImageLoader.getInstance().displayImage(drawableUrl, cvTipColumnIcon);
        } else {
            imageLoader.displayImage(tipListItem.columnIconUrl, cvTipColumnIcon);
        }

        // Every two rating points add one xingxing_huang star, and the rest stay xingxing_hui; for
        // example 3.5 falls in the <= 4 branch and gives two huang and three hui. Ratings from 8
        // up to 10 show all five as xingxing_hong, and a value above 10 matches no branch, so the
        // stars keep their layout backgrounds.
        double rateSum = tipListItem.starRate;
        if (rateSum <= 0) {
            ivXingxing1.setBackgroundResource(R.drawable.xingxing_hui);
            ivXingxing2.setBackgroundResource(R.drawable.xingxing_hui);
            ivXingxing3.setBackgroundResource(R.drawable.xingxing_hui);
            ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
            ivXingxing5.setBackgroundResource(R.drawable.xingxing_hui);
        } else if (rateSum <= 2) {
            ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
            ivXingxing2.setBackgroundResource(R.drawable.xingxing_hui);
            ivXingxing3.setBackgroundResource(R.drawable.xingxing_hui);
            ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
            ivXingxing5.setBackgroundResource(R.drawable.xingxing_hui);
        } else if (rateSum <= 4) {
            ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
            ivXingxing2.setBackgroundResource(R.drawable.xingxing_huang);
            ivXingxing3.setBackgroundResource(R.drawable.xingxing_hui);
            ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
            ivXingxing5.setBackgroundResource(R.drawable.xingxing_hui);
        } else if (rateSum <= 6) {
            ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
            ivXingxing2.setBackgroundResource(R.drawable.xingxing_huang);
            ivXingxing3.setBackgroundResource(R.drawable.xingxing_huang);
            ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
            ivXingxing5.setBackgroundResource(R.drawable.xingxing_hui);
        } else if (rateSum <= 8) {
            ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
            ivXingxing2.setBackgroundResource(R.drawable.xingxing_huang);
            ivXingxing3.setBackgroundResource(R.drawable.xingxing_huang);
            ivXingxing4.setBackgroundResource(R.drawable.xingxing_huang);
            ivXingxing5.setBackgroundResource(R.drawable.xingxing_hui);
        } else if (rateSum <= 10) {
            ivXingxing1.setBackgroundResource(R.drawable.xingxing_hong);
            ivXingxing2.setBackgroundResource(R.drawable.xingxing_hong);
            ivXingxing3.setBackgroundResource(R.drawable.xingxing_hong);
            ivXingxing4.setBackgroundResource(R.drawable.xingxing_hong);
            ivXingxing5.setBackgroundResource(R.drawable.xingxing_hong);
        }

        // With learnCount 12 and praiseCount 3 the text is "12人已学 | 3人推荐".
        tvTipStudidCount.setText(tipListItem.learnCount + "人已学 | " + tipListItem.praiseCount + "人推荐");

        // Only non-blank fields are appended, with a blank line after author info and after
        // source; if all three are blank the view is set to an empty string.
        StringBuffer beizhuSB = new StringBuffer();
        if (!StringUtils.isBlank(tipListItem.authorInfo)) {
            beizhuSB.append("文章作者简介：" + tipListItem.authorInfo + "\n\n");
        }
        if (!StringUtils.isBlank(tipListItem.articleSource)) {
            beizhuSB.append("文章来源：" + tipListItem.articleSource + "\n\n");
        }
        if (!StringUtils.isBlank(tipListItem.articleRemark)) {
            beizhuSB.append("文章备注：" + tipListItem.articleRemark);
        }
        tvTipOtherInfo.setText(beizhuSB.toString());
    }

    @Click(R.id.back)
    protected void goBack() {
        finish();
    }

    /**
     * 跳过当前文章
     */
    @Click(R.id.btnSkipThisTip)
    protected void skipThisTip() {
        // Does nothing when the user is logged out; the presenter receives only the tip id.
        if (App_.getApp().getAccount().isLogin) {
            presenter.skipThisTip(tipListItem.id);
        }
    }

    /**
     * 阅读详情
     */
    @Click(R.id.btnReadTipDetail)
    protected void readTipDetail() {
        if (App_.getApp().getAccount().isLogin) {
            // flagRead is a boxed value, so it is checked for null first to avoid an unboxing
            // exception; 1 means the tip can be opened again without a VIP check.
            if (tipListItem.flagRead != null && tipListItem.flagRead == 1) {
                toTipDetailActivity();
            } else {
                // For an unread tip, an expired VIP account gets the renewal dialog and the detail
                // screen is not opened.
                if (App_.getApp().getAccount().isVipDead) {
                    showVipIsOnDeadline();
                } else {
                    toTipDetailActivity();
                    // The detail screen starts first and then the presenter is told the tip was
                    // read; this call is reached only for logged-in, non-expired users opening an
                    // unread tip.
                    presenter.readTipDetail(tipListItem.id);
                }
            }
        } else {
            // Logged-out users open the detail directly, with no read flag or VIP check.
            toTipDetailActivity();
        }
    }


    @Override
    public void toTipDetailActivity() {
        // Targets the generated TipDetailActivity_ subclass, and passes only the tip id instead of
        // the whole item.
        Intent intent = new Intent(this, TipDetailActivity_.class);
        intent.putExtra("tipId", tipListItem.id);
        startActivity(intent);
    }


    /**
     * Injected by AndroidAnnotations from string resources and shown by the matching toast
     * callbacks below.
     */
    @StringRes(R.string.connect_server_failed)
    String connectServerFailed;

    @StringRes(R.string.post_action_failed)
    String postActionFailed;

    @StringRes(R.string.get_net_data_failed)
    String getNetDataFailed;

    @Override
    public void showConnectServerFailed() {
        showShortToast(connectServerFailed);
    }

    @Override
    public void showPostActionFailed() {
        showShortToast(postActionFailed);
    }

    @Override
    public void showGetNetDataFailed() {
        showShortToast(getNetDataFailed);
    }

    @Override
    public void showVipIsOnDeadline() {
        // Declared final so the confirm listener can dismiss this same dialog after starting
        // Share2FriendsActivity_.
        final SweetAlertDialog dialog = new SweetAlertDialog(TipBasicInfoActivity.this, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("提醒").setContentText("您的帐号会员资格已到期，无法阅读新文章，分享APP到微博或朋友圈可以续期，现在分享？").setCancelText("取消").setConfirmText("分享")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent intent = new Intent(TipBasicInfoActivity.this, Share2FriendsActivity_.class);
                        startActivity(intent);
                        dialog.dismissWithAnimation();
                    }
                });
        // Lets the back key close the dialog as well as the cancel button.
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void finishActivity() {
        // Presenter-facing way to close this screen; it simply calls finish().
        finish();
    }
}
