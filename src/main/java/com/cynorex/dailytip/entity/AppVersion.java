/*
 * Plain data holder for one app release: its version, target system, description, update address
 * and update time.
 */
package com.cynorex.dailytip.entity;

public class AppVersion {

    /**
     * Kept as a String, like the version and system fields.
     */
    public String id;
    public String appVersion;

    /**
     * 指定系统类型：0：所有、1：Android、2：Windows Phone、3：iOS
     */
    public String  appSystem;

    /**
     * 版本描述
     */
    public String appDesc;

    /**
     * 更新地址
     */
    public String appUrl;

    /**
     * 更新时间
     */
    public long appUpdateTime;


}
