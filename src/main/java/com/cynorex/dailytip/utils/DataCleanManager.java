/*
 * Deletes and measures cache files, and formats byte counts for display. Deletion and measuring
 * both recurse down the folder tree.
 */
package com.cynorex.dailytip.utils;

import android.content.Context;

import java.io.File;

/**
 * Measures and clears the app's cache folders.
 */
public class DataCleanManager {

    /**
     * Clears the internal and external cache folders and every given folder; settings, the
     * database and the login stay.
     */
    public static void cleanApplicationData(Context context, String... filePaths) {
        deleteFilesIn(context.getCacheDir());
        // The external cache directory can be null. deleteFilesIn returns quietly in that case.
        deleteFilesIn(context.getExternalCacheDir());
        for (String filePath : filePaths) {
            deleteFilesIn(new File(filePath));
        }
    }

    private static void deleteFilesIn(File dir) {
        // listFiles gives null for a plain file, a missing path or an unreadable folder, so the
        // recursion stops there.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are cleared before the entry itself is deleted, because a folder that is
            // not empty cannot be deleted. The top folders passed in are kept.
            deleteFilesIn(file);
            file.delete();
        }
    }

    /** Total size in bytes of the files under a folder (or of a file). */
    public static long getFolderSize(File file) throws Exception {
        File[] files = file.listFiles();
        if (files == null) {
            // A plain file gives its length, and a missing path gives 0.
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    /** A size in bytes as text, e.g. "0KB", "12.50KB", "3.20MB". */
    public static String getFormatSize(double size) {
        // Example: 1536 bytes is 1.5 KB, shown as "1.50KB". Anything under 1024 bytes shows as
        // "0KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // String.format uses the default locale, so the decimal mark can be a comma.
            return String.format("%.2fKB", kiloByte);
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return String.format("%.2fMB", megaByte);
        }
        return String.format("%.2fGB", gigaByte);
    }
}
