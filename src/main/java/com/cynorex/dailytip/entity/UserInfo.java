/*
 * Holds a user's ids, phone number, nickname, a Column, a VIP flag, password, refresh token and
 * expiry time.
 */
package com.cynorex.dailytip.entity;

import de.greenrobot.daoexample.Column;

public class UserInfo {

    public String  userId;

    public String userIdentityId;

    public String relationUserIdentityId;

    public String phoneNumber;

    public String nickName;

    public Column column;

    public boolean isVipDead;


    public String password;

    public String refreshToken;

    public long expiredTime;
}
