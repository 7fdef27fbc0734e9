/*
 * Shares the app's title, text, logo and target URL to WeChat Moments. It registers a WeChat
 * handler flagged for the circle, fills CircleShareContent and returns SHARE_MEDIA.WEIXIN_CIRCLE.
 * On success the base class records this as a "weixin_circle" share.
 */
package com.cynorex.dailytip.share;

import android.content.Context;

import com.cynorex.dailytip.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;

public class WeChatCircleShare extends BaseShareControl {

    public WeChatCircleShare(Context context, String userId) {
        super(context, userId);
    }

    @Override
    public void initShare() {
        //设置微信AppId，URL地址传入的地址确保可以打开您设置的内容,参数1为当前Activity
        String appId="YOUR_WECHAT_APP_ID";
        String appSecret="YOUR_WECHAT_APP_SECRET";
        UMWXHandler wxCircleHandler=new UMWXHandler(context, appId, appSecret);
        // This flag separates the Moments handler from the chat handler that WeChatShare registers
        // with the same app id.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    @Override
    protected SHARE_MEDIA doshare() {
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(resources.getString(R.string.share_content));
        circleMedia.setTitle(resources.getString(R.string.share_title));
        circleMedia.setShareImage(umImage);
        circleMedia.setTargetUrl(getTargetUrl());
        mController.setShareMedia(circleMedia);
        return SHARE_MEDIA.WEIXIN_CIRCLE;
    }

    @Override
    protected String getErrorMessage(int eCode) {
        // Every non-200 code maps to this one message.
        return "没有安装微信";
    }
}
