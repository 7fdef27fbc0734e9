// Stand-in for the Umeng Social SDK's Log helper.
package com.umeng.socialize.utils;

public class Log {
    public static void e(String msg) {
        android.util.Log.e("umengsocial", msg);
    }
}
