/*
 * Holds app-wide constants: the database file name and two cache paths under Android/data on
 * external storage, built from the package name once when the class first loads.
 */
package com.cynorex.dailytip;

import android.os.Environment;

/**
 * 程序的全局变量
 * 
 */
public class Constants {

    public static String DB_NAME = "DailyTip.db";

    public static String IMAGE_CACHE_PATH = Environment
            .getExternalStorageDirectory()
            + "/Android/data/"
            + App_.getInstance().getPackageName() + "/cache/image";

    public static String FILE_CACHE_PATH = Environment
            .getExternalStorageDirectory()
            + "/Android/data/"
            + App_.getInstance().getPackageName() + "/cache/acache";

}
