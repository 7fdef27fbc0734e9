/*
 * Shares the app's title, text, logo and referral link to QQ. The base constructor calls initShare
 * to register the QQ handler, then doshare to set the QQ content and pick SHARE_MEDIA.QQ as the
 * target.
 */
package com.cynorex.dailytip.utils.share;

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
	
	/**
	 * 设置QQ应用的APP ID和APP KEY
	 */
	@Override
	public void initShare() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// The cast requires the context passed in to be an Activity; any other Context throws
		// ClassCastException here.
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
		// Every error code gets this same text.
		return "没有安装QQ";
	}
}
