/*
 * Pushes an unread count onto the app's launcher icon, choosing one of four vendor-specific
 * mechanisms by comparing Build.MANUFACTURER against fixed names. Depending on the vendor, the
 * count goes out through a launcher content-provider call, a notification carrying a reflected
 * extra object, or a broadcast Intent; the fourth mechanism does nothing. The broadcast paths
 * share the launcher class name held in the static field. Failures in the provider and reflection
 * paths are printed and swallowed, so a device without the expected launcher support simply shows
 * no badge.
 */
package com.cynorex.dailytip.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.SplanshActivity;

import java.lang.reflect.Field;

/**
 * 适配badge角标的工具类
 */
public class BadgeUtils {

    /**
     * Only the simple class name, without the package, so the broadcast component strings come out
     * as "<package>/SplanshActivity".
     */
    private final static String lancherActivityClassName = SplanshActivity.class.getSimpleName();

    /**
     * 直接调用这个方法，兼容多个厂商手机
     *
     * @param badgeNumber 角标数字
     */
    public static void sendBadgeNumber(int badgeNumber) {
        // Separate ifs with case-insensitive matching; since MANUFACTURER is one string, at most
        // one branch runs, and any other manufacturer gets no badge update.
        if (android.os.Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            sendToHuaWei(badgeNumber);
        }
        if (android.os.Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            sendToXiaoMi(badgeNumber);
        }
        if (android.os.Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            sendToSamsung(badgeNumber);
        }
        if (android.os.Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
            sendToMeiZu(badgeNumber);
        }

    }

    public static void sendToHuaWei(int badgeNumber) {

        // Sends fixed package and fully qualified class strings rather than values read at
        // runtime; any exception, such as the provider being absent, is printed and ignored.
        try {
            Bundle bunlde = new Bundle();
            bunlde.putString("package", "com.cynorex.dailytip.test");
            bunlde.putString("class", "com.cynorex.dailytip.test.activity.SplanshActivity");
            bunlde.putInt("badgenumber", badgeNumber);
            ContentResolver t = App_.getApp().getContentResolver();
            t.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_launcher_badge", "", bunlde);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void sendToXiaoMi(int badgeNumber) {
        NotificationManager nm = (NotificationManager) App_.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Starts true and is cleared only in the catch, so the finally block can tell whether the
        // reflection path finished.
        boolean isMiUIV6 = true;
        // Kept null until build() succeeds, so finally never posts a half-built notification.
        Notification notification = null;
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(App_.getInstance());
            builder.setContentTitle("您有" + badgeNumber + "未读消息");
            builder.setTicker("您有" + badgeNumber + "未读消息");
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.logo);
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            notification = builder.build();
            // On devices without this class, forName throws ClassNotFoundException, which sends
            // control to the broadcast fallback.
            Class miuiNotificationClass = Class.forName("android.app.MiuiNotification");
            Object miuiNotification = miuiNotificationClass.newInstance();
            Field field = miuiNotification.getClass().getDeclaredField("messageCount");
            field.setAccessible(true);
            field.set(miuiNotification, badgeNumber);// 设置信息数
            // getField finds only public fields, including inherited ones, whereas the count field
            // above is looked up with getDeclaredField.
            field = notification.getClass().getField("extraNotification");
            field.setAccessible(true);
            field.set(notification, miuiNotification);
        } catch (Exception e) {
            // 反射失败时改用广播方式
            e.printStackTrace();
            isMiUIV6 = false;
            Intent localIntent = new Intent(
                    "android.intent.action.APPLICATION_MESSAGE_UPDATE");
            localIntent.putExtra(
                    "android.intent.extra.update_application_component_name",
                    App_.getInstance().getPackageName() + "/" + lancherActivityClassName);
            localIntent.putExtra(
                    "android.intent.extra.update_application_message_text",
                    badgeNumber);
            App_.getInstance().sendBroadcast(localIntent);
        } finally {
            // Posting always uses the fixed id 101010, so each new count replaces the previous
            // notification rather than adding another.
            if (notification != null && isMiUIV6) {
                nm.notify(101010, notification);
            }
        }
    }

    /**
     * Plain broadcast with no result check; the count, package name and launcher class name travel
     * as extras.
     */
    public static void sendToSamsung(int badgeNumber) {
        Intent localIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        localIntent.putExtra("badge_count", badgeNumber);
        localIntent.putExtra("badge_count_package_name", App_.getInstance().getPackageName());
        localIntent.putExtra("badge_count_class_name", lancherActivityClassName);
        App_.getInstance().sendBroadcast(localIntent);
    }

    // 不支持
    public static void sendToMeiZu(int badgeNumber) {
    }
}
