/*
 * Shares the title, text, logo and referral link to a WeChat friend chat, reported to the server
 * as weixin after a successful share.
 */
package com.cynorex.dailytip.utils.share;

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
		String appId = "YOUR_WECHAT_APP_ID";
		String appSecret = "YOUR_WECHAT_APP_SECRET";
		// Unlike WeChatCircleShare, this handler has no setToCircle call, so it serves the WEIXIN
		// target that doshare returns.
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
		// Every error code maps to this one text.
		return "没有安装微信";
	}
}
