/*
 * Splash screen that shows a welcome image and decides where the app goes next. After requesting
 * the image it either checks for a new app version or logs in straight away, depending on a stored
 * setting. The presenter answers by calling one of the navigation or dialog methods here. The
 * update dialog either skips to login or starts a download whose APK is installed through an
 * activity started for result, and that result also leads to login. Most navigation methods wait
 * two seconds before starting the next screen and finishing this one.
 */
package com.cynorex.dailytip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.ISplashView;
import com.cynorex.dailytip.model.entity.AppVersion;
import com.cynorex.dailytip.presenter.SplashPresenter;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.wedget.sweetalert.SweetAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;

/**
 * 功能：闪屏页
 */

@EActivity(R.layout.splash)
@Fullscreen
public class SplanshActivity extends BaseActivity implements ISplashView{

    @ViewById(R.id.ad_image)
    public ImageView adImage;

    private SplashPresenter presenter = new SplashPresenter(this);

    private ImageLoader imageLoader = ImageLoader.getInstance();

    @AfterViews
    protected void initData(){
        presenter.setWelcomeImage();
        // Defaults to true when the setting has never been saved, so a fresh install checks the
        // version first.
        boolean isCheckAppVersion = ConfigSPUtil.getBooleanData("isCheckAppVersionAuto", true);
        if (isCheckAppVersion){
            presenter.checkAppVersion();
        } else {
            presenter.login();
        }
    }

    @Override
    public void setWelcomeImage(String imageUrl) {
        // The image loads in the background and appears once ready, and the splash layout shows
        // until then.
        imageLoader.displayImage(imageUrl,adImage);
    }

    @Override
    public boolean isSupportSlide() {
        return false;
    }

    @Override
    public void toMainActivity(){
          final Intent intent = new Intent();
          intent.setClass(this, HomeActivity_.class);
          // The handler is bound to the main thread. After 2000 ms the next screen starts there,
          // and finish removes the splash from the back stack.
          Handler handler = new Handler();
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
         },2000);
    }

    @Override
    public void toBindNewPhoneActivity(){
        Intent intent = new Intent();
        // Unlike the other navigation methods, this one starts the next screen at once, without
        // the two-second delay.
        intent.setClass(this, BindNewPhoneActivity_.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void toRecommendTopicsActivity() {
        final Intent intent = new Intent();
        intent.setClass(this, RecommendTopicsActivity_.class);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        },2000);
    }

    @Override
    public void toLoginActivity(){
        final Intent intent = new Intent();
        intent.setClass(this, LoginActivity_.class);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        },2000);
    }

    @Override
    public void toGuideActivity() {
        final Intent intent = new Intent();
        intent.setClass(this, GuideActivity_.class);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        },2000);
    }

    @Override
    public void showUpdateDialog(final AppVersion version){

        final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        // The dialog is not cancelable, so the user must pick one of its two buttons: later goes
        // on to login, and upgrade starts the download.
        dialog.setTitleText("发现新版本")
              .setCancelText("以后再说")
              .setConfirmText("立即升级")
              .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismissWithAnimation();
                        presenter.login();
                    }
              })
              .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismissWithAnimation();
                        // getActivity is used because this inside the listener is the listener
                        // itself. The progress dialog is handed to the presenter together with the
                        // download URL.
                        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(),
                                SweetAlertDialog.PROGRESS_TYPE);
                        presenter.downloadApk(version.appUrl, pDialog);
                    }
                })
              .setCancelable(false);
        dialog.show();
    }

    @Override
    public void showAccountIsFrozen() {
        super.showAccountIsFrozen();
    }

    @Override
    public void showBoundByOtherDialog() {
        super.showBoundByOtherDialog();
    }

    /**
     * 向该设备成功绑定UID
     */
    @Override
    public void showBoundNewDeviceSuccess() {
        // Confirming continues to login, the same next step as skipping an update.
        final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setTitleText("绑定此设备成功")
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        presenter.login();
                    }
                })
                .show();
    }

    /**
     * 向该设备绑定UID失败
     */
    @Override
    public void showBoundNewDeviceFailure() {
        // No confirm listener is set, so after this error login is not started from here.
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("绑定此设备失败，请检查网络或稍后重试")
                .setConfirmText("OK")
                .show();
    }

    @Override
    public void showInstallDialog(File file) {
        presenter.installApk(file);
    }

    @Override
    public void toInstallApkView(Intent intent) {
        // Request code 111 is not checked in onActivityResult.
        startActivityForResult(intent, 111);
    }

    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request and result code, so login continues whether the install was
        // completed, cancelled or refused.
        presenter.login();
    }

    @Override
    public Activity getActivity(){
        // Returns this activity for callers that need it, such as the upgrade listener above.
        return this;
    }

    @Override
    public void showClipQQDone() {
        showShortToast("QQ号码已复制到粘贴板");
    }
}
