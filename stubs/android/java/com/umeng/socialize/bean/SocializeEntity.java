// Stand-in for the Umeng Social SDK's SocializeEntity: here the record of one direct share (platform and content).
package com.umeng.socialize.bean;

import com.umeng.socialize.media.BaseShareContent;

public class SocializeEntity {
    public final SHARE_MEDIA platform;
    public final BaseShareContent content;

    public SocializeEntity(SHARE_MEDIA platform, BaseShareContent content) {
        this.platform = platform;
        this.content = content;
    }
}
