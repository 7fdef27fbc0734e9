/*
 * Shares the app's title, text, logo and target URL to a WeChat chat. It registers a WeChat
 * handler without the circle flag, fills WeiXinShareContent and returns SHARE_MEDIA.WEIXIN. On
 * success the base class records this as a "weixin" share.
 */
package com.cynorex.dailytip.share;

import android.content.Context;

import com.cynorex.dailytip.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class WeChatShare extends BaseShareControl {
    public WeChatShare(Context context, String userId) {
        super(context, userId);
    }

    @Override
    public void initShare() {
        // 设置微信AppId，URL地址传入的地址确保可以打开您设置的内容,参数1为当前Activity
        String appId = "YOUR_WECHAT_APP_ID";
        String appSecret = "YOUR_WECHAT_APP_SECRET";
        // The handler takes the Context as it is, with no Activity cast.
        UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
        wxHandler.addToSocialSDK();
    }

    @Override
    protected SHARE_MEDIA doshare() {
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(resources.getString(R.string.share_content));
        weixinContent.setTitle(resources.getString(R.string.share_title));
        weixinContent.setTargetUrl(getTargetUrl());
        weixinContent.setShareImage(umImage);
        mController.setShareMedia(weixinContent);
        return SHARE_MEDIA.WEIXIN;
    }

    @Override
    protected String getErrorMessage(int eCode) {
        // Every non-200 code maps to this one message.
        return "没有安装微信";
    }
}
