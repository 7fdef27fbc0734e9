// Stand-in for the Umeng Social SDK's UMSocialService: no network; it records each direct share and reports success.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
    /** Every direct share handed in, oldest first. */
    public static final List<SocializeEntity> SHARES = new ArrayList<>();
    private final SocializeConfig config = new SocializeConfig();
    private BaseShareContent shareMedia;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent shareMedia) {
        this.shareMedia = shareMedia;
    }

    /**
     * Both listener calls happen before directShare returns, whereas the Umeng SDK calls back only
     * after the platform answers.
     */
    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        SocializeEntity entity = new SocializeEntity(platform, shareMedia);
        SHARES.add(entity);
        listener.onStart();
        listener.onComplete(platform, 200, entity);
    }
}
