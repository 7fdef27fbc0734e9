// Stand-in for the Umeng Social SDK's UMSsoHandler: a platform handler the app registers before sharing.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public class UMSsoHandler {
    public SHARE_MEDIA platform;

    protected UMSsoHandler(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public void addToSocialSDK() {
        SocializeConfig.HANDLERS.add(this);
    }

    /** The stand-in opens no authorisation screen, so there is no result to take in. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
