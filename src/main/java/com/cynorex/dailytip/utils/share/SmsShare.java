/*
 * Shares the app's text plus the referral link by SMS, registering the SMS handler and content
 * when the base constructor runs.
 */
package com.cynorex.dailytip.utils.share;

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
		// The URL is appended straight after the content text, with no separator.
		smsContent.setShareContent(resources.getString(R.string.share_content) + getTargetUrl());
		mController.setShareMedia(smsContent);
		return SHARE_MEDIA.SMS;
	}

	@Override
	protected String getErrorMessage(int eCode) {
		// Base onComplete skips SMS results, so the base code never asks for this message.
		return "短信分享失败!";
	}

}
