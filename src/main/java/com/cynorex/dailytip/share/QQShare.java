/*
 * Shares the app's title, text, logo and personal target URL to QQ. initShare registers a QQ SSO
 * handler. doshare loads QQShareContent into the controller and returns SHARE_MEDIA.QQ so the base
 * class can start the share.
 */
package com.cynorex.dailytip.share;

import android.app.Activity;
import android.content.Context;

import com.cynorex.dailytip.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.sso.UMQQSsoHandler;

public class QQShare extends BaseShareControl {
    public QQShare(Context context, String userId) {
        super(context, userId);
    }

    @Override
    public void initShare() {
        // 支持点击分享内容跳转到分享内容页面 参数1 上下文，必须为Activity 参数2 appid 参数3 appkey
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        // The cast requires the context given to the constructor to be an Activity; any other
        // Context throws ClassCastException during construction.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context, appId, appKey);
        qqSsoHandler.addToSocialSDK();
    }

    @Override
    protected SHARE_MEDIA doshare() {
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(resources.getString(R.string.share_content));
        qqShareContent.setTitle(resources.getString(R.string.share_title));
        qqShareContent.setShareImage(umImage);
        qqShareContent.setTargetUrl(getTargetUrl());
        mController.setShareMedia(qqShareContent);
        return SHARE_MEDIA.QQ;
    }

    @Override
    protected String getErrorMessage(int eCode) {
        // The same message is returned for every non-200 code.
        return "没有安装QQ";
    }
}
