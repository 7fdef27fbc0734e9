/*
 * Reads and writes strings in one private SharedPreferences file named "cache".
 */
package com.cynorex.dailytip.utils;

import android.content.Context;

/**
 * Strings kept in the "cache" preferences file: cached answers and the ids of rows already read.
 */
public class CacheSPUtil {
	/**
	 * Both methods use this name, so they always touch the same file.
	 */
	private static final String CACHE = "cache";

	public static String getStringData(Context context, String key, String defValue) {
		return context.getSharedPreferences(CACHE, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void saveStringData(Context context, String key, String value) {
		// commit writes synchronously and returns whether it worked, but that result is dropped
		// here.
		context.getSharedPreferences(CACHE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
