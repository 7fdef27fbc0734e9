/*
 * Serializable user profile where most values are kept as strings.
 */
package com.cynorex.dailytip.model.entity;

import java.io.Serializable;

/**
 * Base profile of a user; role 1 normal, 2 admin; status 1 VIP, 2 active, 16 frozen, 32 cancelled.
 */
public class UserBaseInfo implements Serializable {

    public String userId;
    public String nickname;
    public String level;
    public String profile;
    public String signature;
    public String score;
    public String gender;
    /**
     * role and status are ints, so when they are missing they read 0, which is none of the listed
     * values.
     */
    public int role;
    public String description;
    public String mobile;
    public String columnStatus;
    public String createTime;
    public String updateTime;
    public String identityId;
    public int status;

    public String getIdentityId() {
        return identityId;
    }
}
