package com.cynorex.dailytip.entity;

/**
 * VIP state of a user, with level codes 0 to 2, the score and a validity window given by
 * generateTime and expiredTime.
 */
public class VipInfo {

    /**
     * Server id of the user.
     */
    public String userId;


    /**
     * vip名字
     */
    public String vipName;

    /**
     * vip等级  0:普通用户 1:vip 2:超级vip
     */
    public int vipLevel;

    /**
     * vip积分
     */
    public int vipScore;

    /**
     * vip生成时间
     */
    public long generateTime;

    /**
     * vip过期时间
     */
    public long expiredTime;
}
