/*
 * One-argument shortcut for logging at error level.
 */
package com.cynorex.dailytip.utils;

import android.util.Log;

/**
 * Short form of LogUtil's error log.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        LogUtil.log(tag, Log.ERROR, msg);
    }
}
