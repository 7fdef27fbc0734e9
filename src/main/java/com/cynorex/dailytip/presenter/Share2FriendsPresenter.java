/*
 * Holds the view passed to its constructor and offers one no-argument entry point each for sharing
 * to WeiXin friends, the WeiXin circle and QQ.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.IShare2FriendsView;
import com.cynorex.dailytip.model.bizs.IUserBiz;
import com.umeng.socialize.media.UMImage;

/**
 * 将App分享给好友
 */
public class Share2FriendsPresenter {
    private static final String TAG = Share2FriendsPresenter.class.getSimpleName();

    private IShare2FriendsView friendsView;

    private IUserBiz userBiz;

    private String appName;
    private UMImage umImage;
    private String shareContent;
    private String userId;
    private String shareTarget;
    private String shareTargetUrl;

//---------------------------------------PUBLIC API-----------------------------------------

    /**
     * 构造函数
     *
     * @param friendsView 分享接口
     */
    public Share2FriendsPresenter(IShare2FriendsView friendsView){
        // The constructor sets only the view reference; the presenter keeps it for its whole
        // lifetime.
        this.friendsView = friendsView;
    }

    /**
     * 分享给微信好友
     */
    public void shareToWeiXin(){

    }

    /**
     * 分享到微信朋友圈
     */
    public void shareToWeiXinCircle(){

    }

    /**
     * 分享到QQ
     */
    public void shareToQQ(){

    }

}
