/*
 * Base class for one-shot shares through the Umeng social SDK. Constructing a subclass at once
 * registers the platform handler, builds the share content and starts a direct share, with this
 * object as the post listener. Subclasses supply initShare, doshare and an error message. The base
 * class supplies the shared image, the target URL built from the account's userIdentityId, and the
 * completion handling. After a successful share on any platform other than SMS, it records the
 * share with the backend; if that call succeeds, it posts a VipInfoChangeEvent on the default
 * EventBus.
 */
package com.cynorex.dailytip.share;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.UserBiz;
import com.cynorex.dailytip.model.events.VipInfoChangeEvent;
import com.umeng.analytics.social.UMPlatformData;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;
import com.ypy.eventbus.EventBus;

public abstract class BaseShareControl implements SocializeListeners.SnsPostListener {
    public Context context;
    public UMImage umImage;
    public UMSocialService mController;
    public Resources resources;
    public String userId;
    private UMPlatformData.UMedia media;

    /**
     * The order matters: resources and umImage must be set before initShare and doshare run,
     * because subclasses read them to build the content. These overrides run inside this
     * constructor, before any subclass field initializers, so they can use only the fields
     * assigned here.
     */
    protected BaseShareControl(Context context, String userId) {
        this.context = context;
        this.userId = userId;
        // Every subclass gets the controller under the same "com.umeng.share" descriptor.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        resources = context.getResources();
        umImage = getShareIcon();
        initShare();
        SHARE_MEDIA plantfrom = doshare();
        shareCallback(plantfrom);
    }

    public abstract void initShare();

    /**
     * Creates the logo image on first use and reuses it after that. In the constructor umImage is
     * still null, so that call always builds a new image.
     */
    protected UMImage getShareIcon() {
        if (umImage == null) {
            umImage = new UMImage(context, R.drawable.logo);
        }
        return umImage;
    }

    protected abstract SHARE_MEDIA doshare();

    private void shareCallback(SHARE_MEDIA plantfrom) {
        // Listeners and the toast on the shared controller are cleared before each share, so only
        // this object gets the completion callback.
        mController.getConfig().cleanListeners();
        mController.getConfig().closeToast();
        mController.directShare(context, plantfrom, BaseShareControl.this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        // SMS completions are skipped entirely: they are neither logged nor recorded as shares.
        if (platform != SHARE_MEDIA.SMS) {
            Log.e("分享的结果码为：" + eCode);
            if (eCode != 200) {
                getErrorMessage(eCode);
            }
            // Only a successful share (200) is recorded as a share. A platform
            // outside the three cases is recorded with an empty name.
            if (eCode == 200) {
                String plantFrom="";
                // media is reset here so that a value from an earlier share does not carry over to
                // this one.
                media=null;
                switch (platform){
                    case QQ:
                        plantFrom="qq";
                        media= UMPlatformData.UMedia.TENCENT_QQ;
                        break;
                    case WEIXIN:
                        plantFrom="weixin";
                        media=UMPlatformData.UMedia.WEIXIN_FRIENDS;
                        break;
                    case WEIXIN_CIRCLE:
                        plantFrom="weixin_circle";
                        media=UMPlatformData.UMedia.WEIXIN_CIRCLE;
                        break;
                }
                UserBiz shareBiz=new UserBiz();
                // Failures of the record call are ignored. Only a success tells listeners that the
                // VIP info may have changed.
                shareBiz.addShare(plantFrom, "", new OnPostActionListener() {
                    @Override
                    public void postActionSuccess() {
                        EventBus.getDefault().post(new VipInfoChangeEvent(true));
                    }

                    @Override
                    public void postActionFailed() {

                    }

                    @Override
                    public void connectServerFailed() {

                    }
                });
            }
        }
    }


    protected abstract String getErrorMessage(int eCode);

    /**
     * 设置onAcitivityResult的回调 使用SSO授权
     */
    public void setSSOHandler(int requestCode, int responseCode, Intent data) {
        // Must be called from the host Activity's onActivityResult so that SSO results reach the
        // handler registered for that request code. A request code with no handler is skipped.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, responseCode, data);
        }
    }

    /**
     * Appends the account's userIdentityId as a query parameter to the configured share URL. For
     * example, base "B" with id "42" gives "B?userIdentityId=42".
     */
    public String getTargetUrl() {
        String userIdentityId=App_.getApp().getAccount().userIdentityId;
        String url=resources.getString(R.string.share_targetUrl)+"?userIdentityId="+userIdentityId;
        return url;
    }
}
