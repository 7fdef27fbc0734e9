package com.cynorex.dailytip.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信Activity回调继承WXCallbackActivity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
