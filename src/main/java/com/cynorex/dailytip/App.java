/*
 * Application subclass that holds process-wide state: a static handle to itself, lazily built
 * greenDAO database objects, the user's account mirrored in preferences through ConfigSPUtil, and
 * a list of live activities that quit() finishes. onCreate sets the static handle first. It then
 * starts loading the user's subscriptions into SubscribeCache, configures the shared Universal
 * Image Loader and starts JPush. Other code reaches this state through getApp(), getDaoSession()
 * and getAccount(), so it depends on onCreate having run.
 */
package com.cynorex.dailytip;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cynorex.dailytip.db.utils.SubscribeCache;
import com.cynorex.dailytip.listener.OnLoadSubscribesListener;
import com.cynorex.dailytip.model.bizimpl.SubscribeBiz;
import com.cynorex.dailytip.model.entity.Account;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.DaoMaster;
import de.greenrobot.daoexample.DaoSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EApplication;

@EApplication
public class App extends Application {

    /**
     * Set in onCreate, so getApp() returns null until the application has been created.
     */
    private static App mAppApplication;
    private Account mAccount;

    /**
     * Both DAO fields are static and created on first request, so every caller shares one writable
     * database and one session until onTerminate clears them.
     */
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    /**
     * Plain flag kept for callers; this class only stores it through setActive and never reads it
     * itself.
     */
    private boolean isActive = false;

    /**
     * Activities registered by other code through getUnDestroyActivitys, which hands out this live
     * list rather than a copy; quit() finishes them all.
     */
    private List<Activity> unDestroyActivitys = new ArrayList<Activity>();

    public static App getApp() {
        return mAppApplication;
    }

    /**
     * This is Greendao use to get dbHelper
     */
    public static DaoMaster getDaoMaster(Context context) {
        // On the first call this opens the database named by Constants.DB_NAME, creating it if
        // needed, and keeps it; the context is only used then.
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context,
                    Constants.DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            // getDaoMaster already handles a null master; this check only skips the call when one
            // exists.
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            // A single session is created and reused, so entities cached by it are shared across
            // the whole app.
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    public static void initImageLoader(Context context) {
        // The folder comes from Constants.IMAGE_CACHE_PATH, which is built on external storage
        // from the package name when Constants is first loaded.
        String cachePath = Constants.IMAGE_CACHE_PATH;
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, cachePath);

        Log.d("cacheDir", cacheDir.getPath());
        // Uses three download threads at priority 3 (NORM_PRIORITY 5 minus 2) and a weak-reference
        // memory cache capped at 2 MB. Files get MD5 names in an unbounded disk cache, and LIFO
        // order loads the most recently requested images first. Downloads use a 5 s connect
        // timeout and a 30 s read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(
                        new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs().build();

        // ImageLoader is a process-wide singleton, so it must be initialised here before any
        // screen uses ImageLoader.getInstance() to display images.
        ImageLoader.getInstance().init(config);
    }

    public List<Activity> getUnDestroyActivitys() {
        return unDestroyActivitys;
    }

    /**
     * 初始化用户的订阅频道信息
     */
    private void initSubscribes() {
        // On success the cache is emptied first and then refilled, so it holds exactly the
        // server's current and history lists. On either failure the existing cache is left as it
        // was and only a log line is written.
        SubscribeBiz biz = new SubscribeBiz();
        biz.getUserSubscribes(new OnLoadSubscribesListener() {
            @Override
            public void loadSubscribesSuccess(List<Subscribe> currentSubscribes,
                                              List<Subscribe> historySubscribes) {

                Log.i(EventBus.TAG,"加载用户订阅成功。。。。"+currentSubscribes.toString());
                //把取出的数据存入到缓存中
                SubscribeCache.deleteAllSubscribes(App_.getApp());
                SubscribeCache.saveCurrentSubscrives(App_.getApp(),
                        currentSubscribes);
                SubscribeCache.saveHistorySubscribes(App_.getApp(),
                        historySubscribes);
            }

            @Override
            public void loadSubscribesFailed() {
                Log.i(EventBus.TAG, "加载用户订阅失败。。。。");
            }

            @Override
            public void connectServerFailed() {
                Log.i(EventBus.TAG, "网络连接失败。。。。");
            }
        });
    }

    /*
     * 获取当前版本名称
     */
    public String getCurrentVersion() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo;
        // Stays empty if the package lookup fails, so callers get "" rather than null.
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so code started below can already reach the app through
        // getApp().
        mAppApplication = this;

        initSubscribes();
        //初始化图片加载工具
        initImageLoader(getApplicationContext());
        //初始化极光推送功能
        JPushInterface.init(this);
        // Keeps at most the 100 latest JPush notifications shown.
        JPushInterface.setLatestNotificationNumber(this,100);
    }

    @Override
    public void onTerminate() {
        // Drops the static DAO references so the next getDaoMaster or getDaoSession call rebuilds
        // them. Android calls onTerminate only in emulated processes, so on devices these objects
        // live for the whole process.
        if (daoMaster != null) {
            daoMaster = null;
        }
        if (daoSession != null) {
            daoSession = null;
        }
        super.onTerminate();
    }

    /**
     * Returns one cached Account object but refreshes every field from preferences on each call,
     * so values saved elsewhere through ConfigSPUtil show up. Missing keys read as empty strings,
     * and isLogin reads as false.
     */
    public Account getAccount() {
        if (mAccount == null) {
            mAccount = new Account();
        }
        mAccount.userId=ConfigSPUtil.getStringData("userId", "");
        mAccount.phoneNumber=ConfigSPUtil.getStringData("phoneNumber", "");
        mAccount.password=ConfigSPUtil.getStringData("password", "");
        mAccount.refreshToken=ConfigSPUtil.getStringData("refreshToken", "");
        mAccount.userIdentityId=ConfigSPUtil.getStringData("userIdentityId", "");
        mAccount.isLogin=ConfigSPUtil.getBooleanData("isLogin", false);
        return mAccount;
    }

    /**
     * Writes every field to preferences before caching the object, so a later getAccount() reloads
     * the same values into it.
     */
    public void setAccount(Account account) {
        ConfigSPUtil.saveStringData("userId",account.userId);
        ConfigSPUtil.saveStringData("phoneNumber",account.phoneNumber);
        ConfigSPUtil.saveStringData("password",account.password);
        ConfigSPUtil.saveStringData("refreshToken",account.refreshToken);
        ConfigSPUtil.saveStringData("userIdentityId",account.userIdentityId);
        ConfigSPUtil.saveBooleanData("isLogin",account.isLogin);
        mAccount = account;
    }

    /**
     * Reads the device identifier from TelephonyManager; this needs the READ_PHONE_STATE
     * permission and can return null on devices without telephony.
     */
    public String getDeviceId_2() {
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * 判断应用是否在前台运行
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        boolean isForeground = false;
        // Only a process whose name equals the package name counts, so a secondary process with a
        // suffixed name being in the foreground does not make this true.
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // The system may return null here, which is treated as not being in the foreground.
        if (appProcesses == null)
            return isForeground;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isForeground = true;
                break;
            }
        }

        return isForeground;
    }

    public void quit() {
        // Null entries are skipped, and the list is cleared afterwards so finished activities are
        // no longer referenced.
        for (Activity activity : unDestroyActivitys) {
            if (activity != null) {
                activity.finish();
            }
        }
        unDestroyActivitys.clear();
    }

}
