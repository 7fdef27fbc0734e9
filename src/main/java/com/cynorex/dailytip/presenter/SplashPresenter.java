/*
 * Runs the start-up flow of the launch screen. checkAppVersion comes first: a newer server version
 * shows the update dialog, and every other outcome falls through to login. login then sends the
 * user to the guide, the login screen, the recommend-topics screen or the main screen, based on
 * saved flags and the cached account. A successful auto-login also posts the JPush token until one
 * post succeeds, which is remembered by a saved flag. Separately, getUserSubscribes replaces the
 * stored subscriptions and announces the change by event. The remaining methods handle device
 * binding, update download and install, and the contact actions.
 */
package com.cynorex.dailytip.presenter;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.cynorex.dailytip.App;
import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.db.utils.SubscribeCache;
import com.cynorex.dailytip.http.url.BaseUrl;
import com.cynorex.dailytip.iview.ISplashView;
import com.cynorex.dailytip.listener.OnBindNewDeviceListener;
import com.cynorex.dailytip.listener.OnCheckAppVersionListener;
import com.cynorex.dailytip.listener.OnDownLoadAppListener;
import com.cynorex.dailytip.listener.OnLoadSubscribesListener;
import com.cynorex.dailytip.listener.OnLoginListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.AccountBiz;
import com.cynorex.dailytip.model.bizimpl.AppVersionBiz;
import com.cynorex.dailytip.model.bizimpl.MessageBiz;
import com.cynorex.dailytip.model.bizimpl.SubscribeBiz;
import com.cynorex.dailytip.model.bizs.IAccountBiz;
import com.cynorex.dailytip.model.bizs.IAppVersionBiz;
import com.cynorex.dailytip.model.bizs.IMessageBiz;
import com.cynorex.dailytip.model.bizs.ISubscribeBiz;
import com.cynorex.dailytip.model.entity.Account;
import com.cynorex.dailytip.model.entity.AppVersion;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.events.SubscribeChangeEvent;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.LogUtils;
import com.cynorex.dailytip.utils.StringUtils;
import com.cynorex.dailytip.wedget.progressdialog.SVProgressHUD;
import com.cynorex.dailytip.wedget.sweetalert.SweetAlertDialog;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.util.List;

/**
 * 启动画面逻辑处理
 */
public class SplashPresenter{
    private static final String TAG = SplashPresenter.class.getSimpleName();

    /**
     * The view supplies the Activity for error HUDs, dialing and the clipboard, and receives every
     * navigation call.
     */
    private ISplashView splashView;
    private IAccountBiz accountBiz;
    private IAppVersionBiz appVersionBiz;
    private IMessageBiz messageBiz;
    private ISubscribeBiz subscribeBiz;

//---------------------------------------PUBLIC API-----------------------------------------

    /**
     * 构造函数
     */
    public SplashPresenter(ISplashView splashView){
        this.splashView = splashView;

        accountBiz = new AccountBiz();
        appVersionBiz = new AppVersionBiz();
        messageBiz = new MessageBiz();
        subscribeBiz = new SubscribeBiz();
    }

    /**
     * 设置启动图片URL
     */
    public void setWelcomeImage(){
        // The image address is the server base URI followed by a fixed path.
        splashView.setWelcomeImage(BaseUrl.BASE_URI + "/lib/img/appFirstPage.png");
    }

    /**
     * 获取用户订阅分类标签，并存储在数据库中
     */
    public void getUserSubscribes(){
        subscribeBiz.getUserSubscribes(new OnLoadSubscribesListener() {
            @Override
            public void loadSubscribesSuccess(List<Subscribe> subscribeList, List<Subscribe> recommendSubscribeList) {
                // Deleting before saving makes the stored subscriptions match the server's list
                // exactly. The recommended list is not stored. On failure nothing is deleted, so
                // the old rows remain.
                SubscribeCache.deleteAllSubscribes(App_.getInstance()); // 删除原先数据库中的分类标签
                SubscribeCache.saveCurrentSubscrives(App_.getInstance(), subscribeList); // 把分类标签存入到数据库中
                // The event is posted only after the save, so subscribers that read the database
                // find the new rows.
                EventBus.getDefault().post(new SubscribeChangeEvent(true)); // 发送订阅变化事件
            }

            @Override
            public void loadSubscribesFailed() {

            }

            @Override
            public void connectServerFailed() {

            }
        });
    }

    /**
     * app版本检测，通过比较版本号决定是否更新app
     */
    public void checkAppVersion(){
        // Unlike the settings screen, every non-update outcome continues start-up by calling
        // login. When the update dialog is shown, login is not called from here.
        appVersionBiz.checkAppVersion(new OnCheckAppVersionListener() {
            @Override
            public void checkVersionSuccess(AppVersion appVersion) {
                LogUtils.e(TAG, "appVersion:" + appVersion.appVersion);
                // 从缓存中获取当前版本号
                String currentVersion = App_.getInstance().getCurrentVersion();
                // 从服务器中获取最新版本号
                String latestVersion = appVersion.appVersion;
                // 通过比较应用版本号，判断是否要更新app
                int i = AppUtils.compareVersion(currentVersion, latestVersion);
                // A negative comparison is treated as "current is older", which is the only case
                // that shows the update dialog.
                if (i < 0){
                    splashView.showUpdateDialog(appVersion);
                }else {
                    login();
                }
            }

            @Override
            public void checkVersionFailed() {
                login();
            }

            @Override
            public void connectServerFailed() {
                login();
            }
        });
    }

    /**
     * 下载最新的Apk
     * @param url
     * @param dialog
     */
    public void downloadApk(String url,final SweetAlertDialog dialog){
        appVersionBiz.downloadAppVersion(url, new OnDownLoadAppListener() {
            @Override
            public void downloadSuccess(File file) {
                dialog.dismissWithAnimation();
                installApk(file);
            }

            @Override
            public void downloading(int progress) {
                // Progress 42 sets the title to 正在下载：42%; show() keeps the dialog visible while
                // the download runs.
                dialog.setTitleText("正在下载："+progress+"%");
                dialog.show();
            }

            @Override
            public void downloadFailed() {
                SVProgressHUD.showErrorWithStatus(splashView.getActivity(),
                        "下载失败！", SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
            }

            @Override
            public void connectServerFailed() {
                // A network failure closes the progress dialog before showing the error HUD.
                dialog.dismissWithAnimation();
                SVProgressHUD.showErrorWithStatus(splashView.getActivity(),
                        "下载失败！", SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
            }
        });
    }

    /**
     * 安装最新的apk
     * @param file
     */
    public void installApk(File file){
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //添加默认类别
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package MIME type routes the file URI to the system installer; the view then starts
        // the intent.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        splashView.toInstallApkView(intent);
    }

    /**
     * 检测用户是否登陆
     */
    public void login(){
        // Both flags default to true. A fresh install with nothing saved therefore goes to the
        // guide, and once isFirstTimeUseApp reads false, auto-login stays on unless it was saved
        // as false.
        boolean isFirst = ConfigSPUtil.getBooleanData("isFirstTimeUseApp", true);// 判断是否第一次使用app
        boolean isAutoLogin = ConfigSPUtil.getBooleanData("isAutoLogin", true);// 判断是否自动登录

        Log.e(TAG, "isFirst====" + isFirst);
        if (isFirst) {// 是第一次使用app
            splashView.toGuideActivity();
        } else {
            // Decisions run in a fixed order: first use, then the auto-login switch, then the
            // cached credentials. For example, isFirst false, isAutoLogin true and a blank
            // password lead to the login screen.
            if(!isAutoLogin){// 没有自动登录
                splashView.toLoginActivity();
            }else{// 自动登录
                String phoneNumber = App.getApp().getAccount().phoneNumber;
                String password = App.getApp().getAccount().password;
                // The device id is passed to login, whose listener can report that the account is
                // bound to another device.
                String deviceId = App.getApp().getDeviceId_2();
                // A blank phone number or password means there is no usable cached account, so no
                // login request is made.
                if (StringUtils.isBlank(phoneNumber) || StringUtils.isBlank(password)) {// 缓存中没有用户信息
                    splashView.toLoginActivity();
                } else {// 缓存中有用户信息，开始登陆
                    accountBiz.login(phoneNumber, password, deviceId, new OnLoginListener() {
                        @Override
                        public void loginSuccess(Account user) {
                            // 将JPush给app分配的Android唯一标识Token发送到服务器后台
                            boolean isSendJPush = ConfigSPUtil.getBooleanData("isSendJPushTokenToServer", false);
                            // The token is sent until a send succeeds, because
                            // sendJPushTokenToServer saves true only on success. A failed send is
                            // tried again on the next successful auto-login.
                            if (!isSendJPush) {
                                sendJPushTokenToServer();
                            }

                            // isShowFirstPage defaults to true, so unless it is saved as false, a
                            // logged-in user lands on recommend topics. The return stops
                            // toMainActivity from also running.
                            boolean isShowFirstPage = ConfigSPUtil.getBooleanData("isShowFirstPage",true);
                            if(isShowFirstPage){
                                splashView.toRecommendTopicsActivity();
                                return;
                            }

                            splashView.toMainActivity();
                        }

                        @Override
                        public void boundByOtherDevice(Account user) {
                            splashView.showBoundByOtherDialog();// 被别人的设备抢走，弹出提示窗口
                        }

                        @Override
                        public void accountIsFrozen(Account user) {
                            splashView.showAccountIsFrozen();
                        }

                        @Override
                        public void loginFailed() {
                            // Rejected credentials go to the login screen rather than into the
                            // app.
                            splashView.toLoginActivity(); // 用户名、密码错误
                        }

                        @Override
                        public void connectServerFailed() {
                            // A network error still enters the main screen with the cached
                            // account, whereas rejected credentials go to login.
                            splashView.toMainActivity(); // 网络异常，暂时进入主界面
                        }
                    });
                }
            }

        }
    }

    /**
     * 100开头的账号直接与设备绑定，否则跳转到绑定新手机号界面
     */
    public void bindNewDevice(){
        // The account number decides the route. A number starting with 100 is bound to this device
        // in place; any other number goes to the bind-new-phone screen.
        if (App_.getApp().getAccount().phoneNumber.startsWith("100")){
            accountBiz.bindNewDevice(new OnBindNewDeviceListener() {
                @Override
                public void bindNewDeviceSuccess() {
                    Log.e(TAG, "绑定成功！");
                    splashView.showBoundNewDeviceSuccess();
                }

                @Override
                public void bindNewDeviceFailure() {
                    splashView.showBoundNewDeviceFailure();
                }

                @Override
                public void connectServerFailure() {
                    // If the server cannot be reached while binding, the user is sent to the login
                    // screen instead of being left on the dialog.
                    splashView.toLoginActivity();
                }
            });
        }else {
            splashView.toBindNewPhoneActivity();
        }
    }

    /**
     * 将JPush给App分配的Android唯一标识Token提交到服务器后台
     */
    public void sendJPushTokenToServer(){
        // The empty default means no token has been saved yet; a blank token skips the request
        // entirely.
        String jpushToken = ConfigSPUtil.getStringData("jpushToken", "");
        if (!StringUtils.isBlank(jpushToken)) {
            messageBiz.sentPushTokenToServer(
                    jpushToken, new OnPostActionListener() {
                        @Override
                        public void postActionSuccess() {
                            // Only success sets this flag, which is what stops login from sending
                            // the token again.
                            ConfigSPUtil.saveBooleanData(
                                    "isSendJPushTokenToServer",
                                    true);
                            Log.e(TAG, "发送JPushToken到服务器后台成功！");
                        }

                        @Override
                        public void postActionFailed() {
                            Log.e(TAG, "发送JPushToken到服务器后台失败！");
                        }

                        @Override
                        public void connectServerFailed() {
                            Log.e(TAG, "发送JPushToken到服务器后台时网络异常！");
                        }
                    });
        }
    }

    /**
     * 调用公司客服电话
     */
    public void callPhone(){
        // ACTION_CALL places the call directly and needs the call-phone permission; startActivity
        // throws a SecurityException without it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + "01000000000"));
        splashView.getActivity().startActivity(intent);
    }

    /**
     * 复制公司QQ号
     */
    public void clipQQ(){
        // 如果SDK版本大于11
        if (Build.VERSION.SDK_INT > 11) {
            // API levels 12 and up use the content clipboard; level 11 and below use the older
            // text clipboard.
            android.content.ClipboardManager c = (android.content.ClipboardManager) splashView.getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            c.setPrimaryClip(ClipData
                    .newPlainText(null, "123456789"));
        } else {
            android.text.ClipboardManager c = (android.text.ClipboardManager) splashView.getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText("123456789");
        }
        System.out.println("QQ---->" + "123456789");
        // The view is notified after either clipboard branch has copied the text.
        splashView.showClipQQDone();
    }

}
