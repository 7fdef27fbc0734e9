/*
 * Drives the settings screen by turning view requests into actions and sending the results back
 * through ISettingView. The cache size is read from two fixed folders and read again after every
 * clean, so the view always shows the total left after cleaning. A version check compares the
 * stored current version with the server's, and either offers an update or marks the app as up to
 * date. An accepted update flows through downloadApk into installApk, which hands the install
 * intent back to the view. Logout always clears the local account and returns to login, whatever
 * the server answers.
 */
package com.cynorex.dailytip.presenter;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.Constants;
import com.cynorex.dailytip.iview.ISettingView;
import com.cynorex.dailytip.listener.OnCheckAppVersionListener;
import com.cynorex.dailytip.listener.OnDownLoadAppListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.AccountBiz;
import com.cynorex.dailytip.model.bizimpl.AppVersionBiz;
import com.cynorex.dailytip.model.bizs.IAccountBiz;
import com.cynorex.dailytip.model.bizs.IAppVersionBiz;
import com.cynorex.dailytip.model.entity.Account;
import com.cynorex.dailytip.model.entity.AppVersion;
import com.cynorex.dailytip.model.events.UserInfoChangeEvent;
import com.cynorex.dailytip.model.responseentity.UserInfoResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.DataCleanManager;
import com.cynorex.dailytip.utils.LogUtils;
import com.cynorex.dailytip.wedget.progressdialog.SVProgressHUD;
import com.cynorex.dailytip.wedget.sweetalert.SweetAlertDialog;
import com.ypy.eventbus.EventBus;

import java.io.File;

/**
 * App设置
 */
public class SettingPresenter{
    private static final String TAG = SettingPresenter.class.getSimpleName();

    /**
     * The view supplies the Activity used for intents, the clipboard and error HUDs, so it must
     * still have a live Activity when those methods run.
     */
    private ISettingView settingView;
    private IAccountBiz accountBiz;
    private IAppVersionBiz appVersionBiz;

//---------------------------------------PUBLIC API-----------------------------------------

    /**
     * 构造函数
     */
    public SettingPresenter(ISettingView settingView){
        this.settingView = settingView;

        // Each presenter creates its own business objects in the constructor, so they exist before
        // any public method is called.
        accountBiz = new AccountBiz();
        appVersionBiz = new AppVersionBiz();
    }

    /**
     * 调用公司客服电话
     */
    public void callPhone(){
        // ACTION_CALL places the call directly instead of opening the dialer. Android requires the
        // call-phone permission for this, and startActivity throws a SecurityException without it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + "01000000000"));
        settingView.getActivity().startActivity(intent);
    }

    /**
     * 复制公司QQ号
     */
    public void clipQQ(){
        // 如果SDK版本大于11
        if (Build.VERSION.SDK_INT > 11) {
            // API levels 12 and up take this branch and use the content clipboard. Level 11 and
            // below fall back to the older text clipboard in the else branch.
            android.content.ClipboardManager c = (android.content.ClipboardManager) settingView.getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            c.setPrimaryClip(ClipData
                    .newPlainText(null, "123456789"));
        } else {
            android.text.ClipboardManager c = (android.text.ClipboardManager) settingView.getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText("123456789");
        }
        System.out.println("QQ---->" + "123456789");
        // The view is notified after either branch has copied the text.
        settingView.showClipQQDone();
    }

    /**
     * 清除缓存文件
     * 在清除缓存之后，要重新计算缓存大小
     */
    public void cleanCache(){
        // 清除数据缓存
        DataCleanManager.cleanApplicationData(App_.getApp(), Constants.IMAGE_CACHE_PATH,Constants.FILE_CACHE_PATH);
        // 重新读取缓存大小
        getCacheSize();
    }

    /**
     * 获取缓存文件
     */
    public void getCacheSize(){
        // The size starts at zero. If measuring throws, the sum is never assigned, so the view
        // still receives a formatted zero instead of nothing.
        long fileSize = 0;
        File filesDir = null;
        File cacheDir = null;
        try {
            filesDir = new File(Constants.IMAGE_CACHE_PATH);
            cacheDir = new File(Constants.FILE_CACHE_PATH);

            // The reported size is the sum of the image cache folder and the file cache folder;
            // for example, 2 MB plus 3 MB is shown as a single 5 MB figure.
            fileSize = DataCleanManager.getFolderSize(filesDir) + DataCleanManager.getFolderSize(cacheDir);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Formatting and setCacheSize sit outside the try block, so they always run. This is what
        // lets cleanCache refresh the display after deleting files.
        String cacheSize = DataCleanManager.getFormatSize(fileSize);
        settingView.setCacheSize(cacheSize);
    }

    /**
     * 检测app新版本
     */
    public void checkAppVersion(){
        // Every outcome leaves the view in a settled state. Only a newer server version shows the
        // update prompt; an equal version, a failed check or a network failure all mark the app as
        // up to date.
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
                // A negative result is treated as "current is older than latest", and only that
                // case offers the update.
                if (i < 0){
                    settingView.showFindNewVersion(appVersion);
                }else {
                    settingView.setLatestVersion();
                }
            }

            @Override
            public void checkVersionFailed() {
                settingView.setLatestVersion();
            }

            @Override
            public void connectServerFailed() {
                settingView.setLatestVersion();
            }
        });
    }

    /**
     * 下载最新的Apk
     * @param url
     * @param dialog
     */
    public void downloadApk(String url,final SweetAlertDialog dialog){
        // The same dialog reports progress during the download and is dismissed before installing.
        appVersionBiz.downloadAppVersion(url, new OnDownLoadAppListener() {
            @Override
            public void downloadSuccess(File file) {
                dialog.dismissWithAnimation();
                installApk(file);
            }

            @Override
            public void downloading(int progress) {
                // Each progress tick rewrites the title with the percentage, so a progress of 42
                // shows 正在下载：42%. The call to show() makes sure the dialog is visible.
                dialog.setTitleText("正在下载："+progress+"%");
                dialog.show();
            }

            @Override
            public void downloadFailed() {
                // The error HUD is attached to the view's Activity and uses the cancelable
                // gradient mask.
                SVProgressHUD.showErrorWithStatus(settingView.getActivity(),
                        "下载失败！", SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
            }

            @Override
            public void connectServerFailed() {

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
        // The file URI is tagged with the Android package MIME type, so the system package
        // installer handles it.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // The view starts the intent, which keeps Activity launching out of the presenter.
        settingView.toInstallApkView(intent);
    }

    /**
     * 退出登陆
     */
    public void logout(){
        // All three callbacks run the same reset. A rejected or unreachable logout therefore still
        // clears the account locally and leaves the screen.
        accountBiz.logout(new OnPostActionListener() {
            @Override
            public void postActionSuccess() {
                Account account = new Account();
                // The cached account is replaced with a freshly constructed Account.
                App_.getInstance().setAccount(account);
                // An event carrying an empty user-info response is posted so subscribers can reset
                // any user details they display.
                EventBus.getDefault().post(new UserInfoChangeEvent(new UserInfoResponse()));
                settingView.toLonginActivity();
            }

            @Override
            public void postActionFailed() {
                Account account = new Account();
                App_.getInstance().setAccount(account);
                EventBus.getDefault().post(new UserInfoChangeEvent(new UserInfoResponse()));
                settingView.toLonginActivity();
            }

            @Override
            public void connectServerFailed() {
                Account account = new Account();
                App_.getInstance().setAccount(account);
                EventBus.getDefault().post(new UserInfoChangeEvent(new UserInfoResponse()));
                settingView.toLonginActivity();
            }
        });
    }

}
