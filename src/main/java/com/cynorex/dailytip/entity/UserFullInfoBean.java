/*
 * Response wrapper pairing a user's base and external info with an error code and message.
 */
package com.cynorex.dailytip.entity;

public class UserFullInfoBean {

    public UserBaseInfo  userBaseInfo;

    public UserExternalInfo userExternalInfo;

    public String  errCode;

    public String errMessage;

}
