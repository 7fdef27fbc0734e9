// Stand-in for Umeng analytics' UMPlatformData: the platform and user of a social event.
package com.umeng.analytics.social;

public class UMPlatformData {
    public enum UMedia {
        TENCENT_QQ, WEIXIN_FRIENDS, WEIXIN_CIRCLE
    }

    public final UMedia media;
    public final String usid;

    public UMPlatformData(UMedia media, String usid) {
        this.media = media;
        this.usid = usid;
    }
}
