/*
 * Turns JSON text into a bean and never returns null.
 */
package com.cynorex.dailytip.utils;

import com.google.gson.Gson;

/**
 * Parses the server's JSON answers into the response classes.
 */
public class GsonUtil {

    /**
     * A single Gson instance is shared, which Gson allows across threads.
     */
    private static final Gson gson = new Gson();

    /**
     * On JSON that can't be parsed, returns an empty instance (errCode null counts as a failure).
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        try {
            T bean = gson.fromJson(json, cls);
            // fromJson gives null for null or empty input, and that falls through to the empty
            // instance.
            if (bean != null) {
                return bean;
            }
        } catch (RuntimeException e) {
            LogUtil.log("GsonUtil", android.util.Log.ERROR, "bad json: " + json, e);
        }
        try {
            // The fallback needs a public no-argument constructor. Without one,
            // IllegalArgumentException is thrown with the class name.
            return cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }
}
