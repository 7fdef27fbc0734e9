/*
 * Forwards messages to android.util.Log at the level given by type, which must be one of the Log
 * priority constants; other values, such as Log.ASSERT, are dropped silently. The short overloads
 * fill in a null throwable and, for the one-argument form, the default tag.
 */
package com.cynorex.dailytip.utils;

import android.util.Log;

/**
 * 
 * Log日志工具类，控制日志输入
 */
public class LogUtil {

	/**
	 * This constant gates every log call; setting it false turns all output off.
	 */
	private static final boolean isLog = true;
	private static final String DEFAULT_TAG = "callback";

	/**
	 * 根据log的类型，输出日志
	 * @param msg 日志内容
	 */
	public static void log(String tag,int type, String msg, Throwable tr) {
		if (!isLog)
			return;
		switch (type) {
		case Log.VERBOSE:
			if (tr == null) {
				Log.v(tag, msg);
			} else {
				Log.v(tag, msg, tr);
			}
			break;
		case Log.INFO:
			if (tr == null) {
				Log.i(tag, msg);
			} else {
				Log.i(tag, msg, tr);
			}
			break;
		case Log.DEBUG:
			if (tr == null) {
				Log.d(tag, msg);
			} else {
				Log.d(tag, msg, tr);
			}
			break;
		case Log.WARN:
			if (tr == null) {
				Log.w(tag, msg);
			} else {
				Log.w(tag, msg, tr);
			}
			break;
		case Log.ERROR:
			if (tr == null) {
				Log.e(tag, msg, tr);
			} else {
				Log.e(tag, msg, tr);
			}
			break;
		}
	}

	
	@SuppressWarnings("unused")
	public static void log(String tag, int type, String msg) {
		log(tag, type, msg, null);
	}

	/**
	 * 使用默认tag输出INFO级别日志
	 */
	public static void log(String msg) {
		LogUtil.log(DEFAULT_TAG, android.util.Log.INFO, msg, null);
	}
}
