/*
 * Shares the app's text by SMS, with the target URL appended right after it. The base completion
 * handler skips SMS, so these shares are never recorded with the backend.
 */
package com.cynorex.dailytip.share;

import android.content.Context;

import com.cynorex.dailytip.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.sso.SmsHandler;

public class SmsShare extends BaseShareControl {
    public SmsShare(Context context, String userId) {
        super(context, userId);
    }
    @Override
    public void initShare() {
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();
    }

    @Override
    protected SHARE_MEDIA doshare() {
        SmsShareContent smsContent = new SmsShareContent();
        // SMS content has no separate link field, so the URL is joined onto the text with no
        // separator.
        smsContent.setShareContent(resources.getString(R.string.share_content)+getTargetUrl());
        mController.setShareMedia(smsContent);
        return SHARE_MEDIA.SMS;
    }

    @Override
    protected String getErrorMessage(int eCode) {
        return "短信分享失败!";
    }

}
