/*
 * Gathers stateless Android helpers: starting activities with a left-push transition, checking
 * connectivity, converting between dp, sp and pixels, turning epoch milliseconds into relative or
 * formatted dates, loading job groups from an asset XML file, building AlertView dialogs, reading
 * screen size and comparing dotted version strings. The class has no fields, so the methods share
 * no state and each works only from its arguments and the Context or Activity passed in.
 */
package com.cynorex.dailytip.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.widget.EditText;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * app的工具类
 * 
 */

public class AppUtils {
	
	/**
	 * Starts cls with optional extras and then sets the slide animation; overridePendingTransition
	 * must come right after startActivity to apply to this launch.
	 */
	public static void doIntent(Activity context,Class<?> cls,Bundle extra) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		if (null!=extra) {
			intent.putExtras(extra);
		}
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); 
	}
	/**
	 * Same as doIntent, but the started activity's result comes back to context's onActivityResult
	 * tagged with requestCode.
	 */
	public static void doIntentForResult(Activity context,Class<?> cls,Bundle extra,int requestCode) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		if (null!=extra) {
			intent.putExtras(extra);
		}
		context.startActivityForResult(intent, requestCode);
		context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); 
	}
	/**
	 * 
	 * @param mContext
	 * @return true 有可用的网络连接 false 无网络连接
	 */
	public static boolean isNetWork(Context mContext) {
		// Stays false when there is no active network or when any exception is thrown, so callers
		// see "no network" instead of an error.
		boolean netstatus = false;
		try {
			ConnectivityManager connectManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = connectManager.getActiveNetworkInfo();
			if (networkinfo != null && networkinfo.isAvailable()
					&& networkinfo.isConnected()) {
				netstatus = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return netstatus;
	}



	public static int dp2px(Context context,float dpValue) {
		// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 7dp at
		// density 1.5 is 10.5, plus 0.5 gives 11.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dp(Context context,float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Reverse of dp2px with the same rounding: 11px at density 1.5 is 7.33, plus 0.5 gives 7.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int sp2px(Context context,float spValue) {
		// scaledDensity also includes the user's font size setting, so text sizes follow that
		// preference.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
	

	public static String formatDuring(long createTime) {
		String strTime = null;
		long mss = (System.currentTimeMillis() - createTime);
		// Whole days elapsed; hours and minutes below are only the remainders within the current
		// day and hour, so 26 hours 5 minutes gives days 1, hours 2, minutes 5.
		long days = mss / (1000 * 60 * 60 * 24);
		long hours = (mss % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
		long minutes = (mss % (1000 * 60 * 60) / (1000 * 60));
		// One to three days shows days, under a day shows hours if at least one, otherwise
		// minutes; 26h5m gives "1天前", and four or more days falls to the MM-dd HH:mm date.
		if (days >= 1 && days <= 3) {
			strTime = days + "天前";
		} else if (days < 1 && hours >= 1) {
			strTime = hours + "小时前";
		} else if (days < 1 && hours < 1 && minutes >= 1) {
			strTime = minutes + "分钟前";
		} else if (days < 1 && hours < 1 && minutes < 1 && minutes < 1) {
			// Reached for under a minute, where minutes is 0, so the text reads one minute.
			strTime = (1 + minutes) + "分钟前";
		} else {
			java.util.Date date = new java.util.Date();
			date.setTime(createTime);
			// A new formatter per call keeps these static methods free of shared SimpleDateFormat
			// state, which is not thread-safe; it uses the default time zone.
			SimpleDateFormat formatTime = new SimpleDateFormat("MM-dd HH:mm");
			strTime = formatTime.format(date);
		}
		return strTime;
	}

	public static String formatDate(long mms) {

		java.util.Date date = new java.util.Date();
		date.setTime(mms);
		SimpleDateFormat formatTime = new SimpleDateFormat("yy-MM-dd HH:mm");

		return formatTime.format(date);
	}
	
	public static String formatBaseDate(long mms) {
		
		java.util.Date date = new java.util.Date();
		date.setTime(mms);
		SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd");
		
		return formatTime.format(date);
	}

	public static String formatSimpleDate(long mms) {
		
		java.util.Date date = new java.util.Date();
		date.setTime(mms);
		SimpleDateFormat formatTime = new SimpleDateFormat("MM-dd");
		
		return formatTime.format(date);
	}
	/**
	 * Builds a map from each jobGroup's first attribute to the texts of its nested job elements.
	 * The map exists only after START_DOCUMENT, so null comes back if the asset cannot be opened;
	 * a parse error returns the groups finished so far, and a repeated key replaces the earlier
	 * group.
	 */
	public static Map<String,List<String>> getJobTable(Context context){
		Map<String,List<String>> jobTable = null;
		List<String> innerList = null;
		String key = null;
		try {
			InputStream is = context.getAssets().open("joblist.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					jobTable = new HashMap<String, List<String>>();
					break;
				case XmlPullParser.START_TAG:
					if(parser.getName().equals("jobGroup")){
						innerList = new ArrayList<String>();
						// Takes attribute index 0 whatever its name, so the key attribute must
						// come first.
						key = parser.getAttributeValue(0);
					}else if(parser.getName().equals("job")){
						// Steps onto the element's content so getText reads the job text; the
						// loop's own next() then moves on to the job end tag.
						parser.next();
						String job = parser.getText();
						// A job must sit inside a jobGroup, since innerList is only created at the
						// group's start tag.
						innerList.add(job);
					
					}
					break;
				case XmlPullParser.END_TAG:
					if(parser.getName().equals("job")){
						
					}
					if(parser.getName().equals("jobGroup")){
						// The list is stored only when its group closes, then both holders are
						// cleared for the next group.
						jobTable.put(key, innerList);
						key = null;
						innerList = null;
					}
					break;

				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return jobTable;
	}

	/**
	 * Alert style with a fixed "取消" cancel label and a single "完成" button; listener receives the
	 * clicks.
	 */
	public static AlertView createEditAlertDialog(Context context,String title,String msg,final EditText eText,OnItemClickListener listener){
		AlertView mAlertViewExt = new AlertView(title, msg,
				"取消", null,new String[]{"完成"}, context,
				AlertView.Style.Alert,listener);
		return mAlertViewExt;
	}
	
	/**
	 * Like createEditAlertDialog, but the caller supplies the confirm button labels.
	 */
	public static AlertView createAlertDialog(Context context,String title,String msg,String[] cofirms,OnItemClickListener listener){
		AlertView mAlertView = new AlertView(title, msg,
				"取消", null,cofirms, context,
				AlertView.Style.Alert,listener);
		return mAlertView;
	}

	/**
	 * ActionSheet style with no message; menus become the selectable items under the fixed cancel
	 * label.
	 */
	public static AlertView createActionSheetDialog(Context context,String title,String[] menus,OnItemClickListener listener){
		AlertView mAlertView = new AlertView(title, null,
				"取消", null,menus, context,
				AlertView.Style.ActionSheet,listener);
		return mAlertView;
	}

	/**
	 * Only the caller's cancel label is given; the null array adds no other buttons.
	 */
	public static AlertView createAlert(Context context,String title,String msg,String cancel,OnItemClickListener listener){
		AlertView mAlertView = new AlertView(title, msg,
				cancel, null,null, context,
				AlertView.Style.Alert,listener);
		return mAlertView;
	}


	public static final int getWindowsWidth(Activity activity) {

		DisplayMetrics dm = new DisplayMetrics();
		// Fills dm from the default display, so the width and height reflect the current
		// orientation.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	public static final int getWindowsHeight(Activity activity) {

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	/**
	 * 按各段数值比较版本号
	 */
	public static int compareVersion(String a, String b) {
		// Splits on a literal dot; a missing segment counts as "0", so "1.2" equals "1.2.0".
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int k = 0; k < Math.max(pa.length, pb.length); k++) {
			String sa = k < pa.length ? pa[k].trim() : "0";
			String sb = k < pb.length ? pb[k].trim() : "0";
			int c;
			try {
				// Numeric segments compare as numbers, so "1.10" is newer than "1.9"; if either
				// segment isn't a number, like "2a", the strings compare instead. Only the sign of
				// the result is meaningful.
				c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
			} catch (NumberFormatException e) {
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
}
