// Stand-in for Umeng analytics' MobclickAgent: no network; it records each event it is handed.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.analytics.social.UMPlatformData;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    /** Events handed in, oldest first: "onProfileSignOff", or "onSocialEvent MEDIA USID". */
    public static final List<String> EVENTS = new ArrayList<>();

    public static void onProfileSignOff() {
        EVENTS.add("onProfileSignOff");
    }

    public static void onSocialEvent(Context context, UMPlatformData data) {
        EVENTS.add("onSocialEvent " + data.media + " " + data.usid);
    }
}
