/*
 * Keeps one file per key under the "ACache" folder of the cache directory. The file's first line
 * is a deadline in milliseconds, or 0 for no deadline, and the value follows after the newline.
 * put writes that layout. getAsString splits it again, and deletes the file once its deadline has
 * passed. A single instance is shared per process.
 */
package com.cynorex.dailytip.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A small file cache of strings in the app's cache folder; a value saved with a time in seconds
 * is gone once that time has passed.
 */
public class ACache {

    private static ACache instance;
    private final File dir;

    /**
     * The folder is created up front so that later writes can open files inside it.
     */
    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * Synchronized so that two threads cannot build two instances. The cache directory of the
     * first Context passed in is the one used from then on.
     */
    public static synchronized ACache get(Context context) {
        if (instance == null) {
            instance = new ACache(new File(context.getCacheDir(), "ACache"));
        }
        return instance;
    }

    public void put(String key, String value) {
        // A deadline of 0 means the value never expires.
        write(key, "0\n" + value);
    }

    public void put(String key, String value, int saveTime) {
        // The 1000L keeps the multiplication in long arithmetic. For example, saveTime 60 at a
        // current time of 1,000,000 ms gives a deadline of 1,060,000.
        write(key, (System.currentTimeMillis() + saveTime * 1000L) + "\n" + value);
    }

    /**
     * Returns null when the key is missing or its time has passed.
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file is read into one buffer, because the deadline line and the value are
            // split only after reading.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                read += in.read(bytes, read, bytes.length - read);
            }
            String text = new String(bytes, "UTF-8");
            int split = text.indexOf('\n');
            // A first line that is not a number throws NumberFormatException, which the catch
            // turns into null.
            long deadline = Long.parseLong(text.substring(0, split));
            // Only a non-zero deadline that lies in the past counts as expired.
            if (deadline != 0 && deadline < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return text.substring(split + 1);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            CloseUtils.close(in);
        }
    }

    /**
     * Each write replaces the whole file. Errors are only printed, so the caller never learns that
     * a put failed.
     */
    private void write(String key, String text) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(out);
        }
    }

    private File file(String key) {
        // The file name is the decimal hashCode of the key, which can be negative, for example
        // "-42".
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
