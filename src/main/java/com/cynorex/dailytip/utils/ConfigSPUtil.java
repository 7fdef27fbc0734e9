/*
 * Persists small settings in the private preferences file "config", opening it lazily into one
 * static field shared by every accessor on the first call to any of them. Boolean keys pass
 * through loginKey before use, so an old key name and its current SettingKey constant reach the
 * same entry; string and long keys are used as given. Each save logs the key and value, then
 * writes with commit(), which blocks until the write finishes and returns a success flag that is
 * ignored here.
 */
package com.cynorex.dailytip.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.constants.SettingKey;

public class ConfigSPUtil {
	/**
	 * Null until the first accessor runs; every method checks it and opens the same file, so call
	 * order does not matter.
	 */
	private static SharedPreferences sharedPreferences;
	private static String CONFIG = "config";

	public static void saveStringData(String key, String value){
		if(sharedPreferences == null){
			sharedPreferences = App_.getApp().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
			}
		Log.i("ConfigSPUtil", "保存了"+key+"的值为："+value);
		sharedPreferences.edit().putString(key, value).commit();
	}
	public static String getStringData(String key, String defValue){
		if(sharedPreferences == null){
			sharedPreferences = App_.getApp().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
			}
		return sharedPreferences.getString(key, defValue);
	}
	
	public static void saveBooleanData(String key, boolean value){
		// Aliasing happens before the write, so saveBooleanData("is_login", true) stores under
		// SettingKey.isLogin, and getBooleanData(SettingKey.isLogin, false) then returns true.
		key = loginKey(key);
		if(sharedPreferences == null){
			sharedPreferences = App_.getApp().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
			}
		Log.i("ConfigSPUtil", "在"+App_.getApp()+"保存了"+key+"的值为："+value);
		sharedPreferences.edit().putBoolean(key, value).commit();
		
	}
	
	public static boolean getBooleanData(String key, boolean defValue){
		key = loginKey(key);
		if(sharedPreferences == null){
			sharedPreferences = App_.getApp().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
			}
		return sharedPreferences.getBoolean(key, defValue);
	}
	/** The older screens' "is_login" and "is_first" are the current code's login and first-run flags. */
	private static String loginKey(String key) {
		// Any other key, including null, is returned unchanged, because the literal's equals() is
		// called on the literal and returns false for null.
		return "is_login".equals(key) ? SettingKey.isLogin : "is_first".equals(key) ? SettingKey.isFirstTimeUseApp : key;
	}
	public static void saveLongData(String key, long value){
		if(sharedPreferences == null){
			sharedPreferences = App_.getApp().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
			}
		Log.i("ConfigSPUtil", "保存了"+key+"的值为："+value);
		sharedPreferences.edit().putLong(key, value).commit();
	}
	public static long getLongData(String key, long defValue){
		if(sharedPreferences == null){
			sharedPreferences = App_.getApp().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
			}
		return sharedPreferences.getLong(key, defValue);
	}
}
