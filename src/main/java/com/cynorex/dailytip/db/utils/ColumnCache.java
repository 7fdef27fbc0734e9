/*
 * Static helpers that send column reads and writes to the ColumnDBOpt singleton, fetched from the
 * given Context on each call. The subscribe and cancel helpers first change subStatus on the
 * passed Column and then update it. They use 2 for subscribed and 1 for cancelled, the same codes
 * SubscribeCache uses for current and history entries.
 */
package com.cynorex.dailytip.db.utils;

import android.content.Context;

import com.cynorex.dailytip.db.ColumnDBOpt;

import de.greenrobot.daoexample.Column;

import java.util.ArrayList;
import java.util.List;

public class ColumnCache {

    public static void saveColumns(Context context, List<Column> list) {
        ColumnDBOpt.getInstance(context).saveColumnList(list);
    }

    public static List<Column> getAllColumns(Context context) {
        List<Column> list = ColumnDBOpt.getInstance(context).loadAll();
        // Copies loadAll's result into a new ArrayList, so a caller can add or remove items
        // without changing the list the DB layer returned.
        return new ArrayList<>(list);
    }

    public static void updateColumn(Context context, Column column) {
        ColumnDBOpt.getInstance(context).updateColumn(column);
    }

    public static void deleteAll(Context context) {
        ColumnDBOpt.getInstance(context).deleteAll();
    }

    public static void subscribeColumn(Context context, Column column) {
        // The status must be set before updateColumn, because the update writes the object as it
        // stands.
        column.setSubStatus(2);
        ColumnDBOpt.getInstance(context).updateColumn(column);
    }

    public static void cancelColumn(Context context, Column column) {
        column.setSubStatus(1);
        ColumnDBOpt.getInstance(context).updateColumn(column);
    }

}
