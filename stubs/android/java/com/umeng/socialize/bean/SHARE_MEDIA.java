// Stand-in for the Umeng Social SDK's SHARE_MEDIA: the share platforms the app names.
package com.umeng.socialize.bean;

/**
 * Only four constants here; the Umeng enum has more, such as SINA and QZONE.
 */
public enum SHARE_MEDIA {
    SMS, QQ, WEIXIN, WEIXIN_CIRCLE
}
