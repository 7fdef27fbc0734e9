/*
 * VIP status for one user: level, name, score, and expiry given in days and as a timestamp.
 */
package com.cynorex.dailytip.model.entity;

public class VipInfo {

    public String userId;
    public int vipLevel;
    public String vipName;
    public int expiredDay;
    public long generateTime;
    public int vipScore;
    public long expiredTime;

}
