/*
 * Static helpers that need only a Context; each one fetches the ColumnDBOpt singleton and forwards
 * the call. Subscription is stored in subStatus, with 2 for subscribed and 1 for cancelled.
 */
package com.cynorex.dailytip.framework.db.util;

import android.content.Context;

import com.cynorex.dailytip.framework.db.ColumnDBOpt;

import de.greenrobot.daoexample.Column;

import java.util.ArrayList;
import java.util.List;

public class ColumnCache {

	/**
	 * 保存新的Columns到本地数据库
	 */
	public static void saveColumns(Context context, List<Column> columns) {
		ColumnDBOpt.getInstance(context).saveColumnList(columns);
	}

	/**
	 * 获取本地数据库中所有的Columns
	 */
	public static List<Column> getAllColumns(Context context) {

		List<Column> columns = ColumnDBOpt.getInstance(context).loadAll();
		// Copies into a new ArrayList so callers can change the returned list without touching the
		// one that loadAll returned.
		List<Column> liveColumns = new ArrayList<Column>(columns);
		return liveColumns;
	}

	public static void updateColumn(Context context, Column column) {
		ColumnDBOpt.getInstance(context).updateColumn(column);
	}

	public static void deleteAll(Context context) {
		ColumnDBOpt.getInstance(context).deleteAll();
	}

	public static void subscribeColumn(Context context, Column column) {
		// 订阅
		column.setSubStatus(2);
		// The status is set on the passed object before the update, so the caller's Column shows
		// the new status as well.
		ColumnDBOpt.getInstance(context).updateColumn(column);
	}

	public static void cancelColumn(Context context, Column column) {
		// 取消订阅
		column.setSubStatus(1);
		ColumnDBOpt.getInstance(context).updateColumn(column);
	}

}
