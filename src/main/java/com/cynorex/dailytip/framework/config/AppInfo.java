/*
 * Holds the settings used for network requests as plain public string fields, with no logic of its
 * own.
 */
package com.cynorex.dailytip.framework.config;

/**
 * 网络请求信息配置
 */
public class AppInfo {

    public String packagestr;

    public String sdkkey;

    public String sdksecret;

    public String appVersionName;

    public String ver;

    public String serverAddress_http;

    public String appKey;

    public String uid;// 用户id

}
