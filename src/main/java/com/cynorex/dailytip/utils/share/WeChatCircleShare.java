/*
 * Shares the title, text, logo and referral link to WeChat Moments. The base constructor runs
 * initShare and then doshare, and after a successful share onComplete reports it to the server as
 * weixin_circle.
 */
package com.cynorex.dailytip.utils.share;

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
		String appId = "YOUR_WECHAT_APP_ID";
		String appSecret = "YOUR_WECHAT_APP_SECRET";
		UMWXHandler wxCirclrHandler = new UMWXHandler(context, appId, appSecret);
		// setToCircle(true) makes this handler serve WEIXIN_CIRCLE rather than a friend chat,
		// which matches the target doshare returns.
		wxCirclrHandler.setToCircle(true);
		wxCirclrHandler.addToSocialSDK();
	}

	@Override
	protected SHARE_MEDIA doshare() {
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(resources.getString(R.string.share_content));
		circleMedia.setTitle(resources.getString(R.string.share_title));
		circleMedia.setShareImage(umImage);
		circleMedia.setTargetUrl( getTargetUrl());
		mController.setShareMedia(circleMedia);
		return SHARE_MEDIA.WEIXIN_CIRCLE;
	}

	@Override
	protected String getErrorMessage(int eCode) {
		// Every error code gets this same text.
		return "没有安装微信";
	}

}
