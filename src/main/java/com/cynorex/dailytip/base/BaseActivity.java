/*
 * Every screen registers in App's list of live activities on create and leaves it on destroy.
 * onResume and onStop together keep App's active flag. The first screen to resume after the app
 * went to the background triggers the relogin. A stop clears the flag only when no screen of the
 * app is in front.
 */
package com.cynorex.dailytip.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.cynorex.dailytip.App;
import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.presenter.BaseActivityPresenter;
import com.cynorex.dailytip.wedget.sweetalert.SweetAlertDialog;

/**
 * Base of the current screens: toasts, the progress dialog, the frozen-account flag, and a
 * re-login by refresh token whenever the app comes back to the foreground.
 */
public class BaseActivity extends FragmentActivity {

    protected boolean accoutIsFrozen = false;
    protected BaseActivityPresenter baseActivityPresenter;
    protected SweetAlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the screen registers, so a subclass's onCreate can already use it.
        baseActivityPresenter = new BaseActivityPresenter(this);
        App_.getApp().getUnDestroyActivitys().add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        App app = App_.getApp();
        if (!app.isActive()) {
            app.setActive(true);
            // Only a logged-in account is logged in again; for a guest only the flag is set.
            if (app.getAccount().isLogin) {
                baseActivityPresenter.relogin();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Moving between two screens of the app stops one while the other is in front, so the flag
        // stays set and no relogin follows.
        if (!App_.getApp().isAppOnForeground()) {
            App_.getApp().setActive(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the list never holds a screen that has been
        // destroyed.
        App_.getApp().getUnDestroyActivitys().remove(this);
        super.onDestroy();
    }

    /**
     * Whether the screen may be closed by a swipe; screens that must not be left that way return
     * false.
     */
    public boolean isSupportSlide() {
        return true;
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void showCustomToast(String text) {
        showShortToast(text);
    }

    public boolean isShow() {
        // False when no dialog was ever created, so dismissProgressDialog then does nothing.
        return progressDialog != null && progressDialog.isShowing();
    }

    public void dismissProgressDialog() {
        if (isShow()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The account is bound to another device: the user is told to log in again to bind this one.
     */
    public void showBoundByOtherDialog() {
        showLongToast("您的帐号已被另一台设备绑定，请重新登录");
    }

    public void showAccountIsFrozen() {
        // The flag is set before the toast and is never cleared in this class, so subclasses can
        // read it later.
        accoutIsFrozen = true;
        showLongToast("帐号被冻结");
    }
}
