/*
 * Plain data holder for one user's login credentials, tokens and two status flags, with every
 * field public and mutable.
 */
package com.cynorex.dailytip.model.entity;

public class Account {

    public String userId;
    public String phoneNumber;
    public String password;
    public String refreshToken;
    public String userIdentityId;
    public boolean isLogin;
    public boolean isVipDead;

    @Override
    public String toString() {
        return "Account{" +
                "userId='" + userId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", password='" + password + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", userIdentityId='" + userIdentityId + '\'' +
                ", isLogin=" + isLogin +
                ", isVipDead=" + isVipDead +
                '}';
    }
}
