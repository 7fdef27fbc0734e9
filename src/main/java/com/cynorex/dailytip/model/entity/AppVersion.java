/*
 * Public-field record of one app release: platform, version, link, notes and update time.
 */
package com.cynorex.dailytip.model.entity;

public class AppVersion {

    public String id;
    public String appSystem;
    public String appVersion;
    public String appUrl;
    public String appDesc;
    public long appUpdateTime;

}
