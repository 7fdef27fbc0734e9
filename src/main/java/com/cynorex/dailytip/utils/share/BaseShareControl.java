/*
 * Shares the app's content to one social platform through the Umeng social SDK and reports a
 * successful share to the app server. Building a subclass does all the work: the constructor loads
 * the logo, lets the subclass register its platform handler and content, then starts a direct
 * share with this object as the listener. Results arrive in onComplete, which shows failures as a
 * toast and sends successes to the server through UserAPI.
 */
package com.cynorex.dailytip.utils.share;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.application.SoftApplication;
import com.cynorex.dailytip.entity.UserInfo;
import com.cynorex.dailytip.framework.http.UserAPI;
import com.cynorex.dailytip.responsebean.AddShareResponse;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMPlatformData;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import org.apache.http.Header;

public abstract class BaseShareControl implements SocializeListeners.SnsPostListener {
	public UMSocialService mController;
	public Context context;
	public Resources resources;
	public String userId;//用于发送请求
	public UMImage umImage;
	/**
	 * Umeng analytics media type chosen in onComplete and read later by the async HTTP callback,
	 * so it lives in a field rather than a local.
	 */
	private UMPlatformData.UMedia media;
	
	protected BaseShareControl (Context context, String userId) {
		this.context = context;
		this.userId = userId;
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		resources = context.getResources();
		// Order matters: umImage must exist before doshare puts it into the share content, and
		// initShare must register the platform handler before the share starts. These hooks run
		// inside the superclass constructor, so subclass fields are not yet initialized when they
		// execute.
		getShareIcon();
		initShare();
		shareCallback(doshare());
	}
	
	/**初始化分享平台**/
	public abstract void initShare();
	
	/**设置分享内容**/
	protected abstract SHARE_MEDIA doshare();

	/**获取分享的图标**/
	protected UMImage getShareIcon(){
		// Created once; later calls return the same image.
		if (umImage == null) {
			umImage = new UMImage(context, R.drawable.logo);
		}
		return umImage;
	}
	
	/**
	 * 直接分享到指定平台，结果回调到本对象
	 */
	private void shareCallback(SHARE_MEDIA plantfrom){
		// Listeners from earlier shares are cleared so only this object gets the result, and the
		// SDK's own toast is turned off because onComplete shows its own messages.
		mController.getConfig().cleanListeners();
		mController.getConfig().closeToast();
		mController.directShare(context, plantfrom, this);
	}
	
	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		String showString;
		// SMS results are ignored entirely, with no toast and no server report.
		if (platform != SHARE_MEDIA.SMS) {
			Log.e("分享的结果码为：" + eCode);
			if (eCode == 200) {
				showString = "分享成功";
			} else {
				showString = getErrorMessage(eCode);
			}

			
			// Only a successful share (200) is reported to the server. Code 40000 stops here
			// silently; other codes show their message.
			if (eCode != 200) {
				if (eCode != 40000) {
					Toast.makeText(context, showString, Toast.LENGTH_SHORT).show();
				}
				return;
			}
			String platformStr = "";
			// Reset on each success. For any platform other than QQ, WEIXIN and WEIXIN_CIRCLE,
			// platformStr stays empty and media stays null.
			media = null;
			switch (platform) {
			case QQ:
				platformStr = "qq";
				media = UMPlatformData.UMedia.TENCENT_QQ;
				break;
			case WEIXIN:
				platformStr = "weixin";
				media = UMPlatformData.UMedia.WEIXIN_FRIENDS;
				break;
			case WEIXIN_CIRCLE:
				platformStr = "weixin_circle";
				media = UMPlatformData.UMedia.WEIXIN_CIRCLE;
				break;
			default:
				break;
			}
			final String str = showString;
			UserAPI userAPI = new UserAPI(context);
			userAPI.requestAddShare(userId, platformStr, "", new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					AddShareResponse bean = GsonUtil.jsonToBean(new String(responseBody), AddShareResponse.class);
					android.util.Log.e("分享模块", "userId为：" + userId);
					android.util.Log.e("分享模块", "分享请求成功，结果为：" + new String(responseBody));
					// Only errCode "0" counts as accepted. The user's isVipDead flag is then
					// cleared and the success text captured in str is shown.
					if (bean.errCode.equals("0")) {
						UserInfo userInfo = SoftApplication.getApp().getUserInfo();
						userInfo.isVipDead = false;
						SoftApplication.getApp().setUserInfo(userInfo);
						Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
						UMPlatformData platform = new UMPlatformData(media, userId);
						MobclickAgent.onSocialEvent(context, platform);
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					android.util.Log.e("分享模块", "分享请求失败，结果为：" + (responseBody == null ? "" : new String(responseBody)));
				}
			});
		}
	}
	
	/** 根据不同的错误码获取不同的错误文本显示 **/
	protected abstract String getErrorMessage(int eCode);
	
	public void setSSOHandler(int requestCode, int resultCode, Intent data){
		// 根据requestCode获取对应的SsoHandler
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		// A null handler means no platform is registered for this requestCode, so the result is
		// dropped.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	public String getTargetUrl(){
		String userIdentityId = ConfigSPUtil.getStringData("userIdentityId", "");
		// For example, a stored userIdentityId of abc gives the share_targetUrl string followed by
		// ?userIdentityId=abc. If nothing is stored, the parameter is left empty.
		String targetUrl = resources.getString(R.string.share_targetUrl) + "?userIdentityId="+ userIdentityId;
		return targetUrl;
	}
}
