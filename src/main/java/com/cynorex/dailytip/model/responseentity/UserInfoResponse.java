/*
 * Serializable user info response with base and external info parts; toString prints both through
 * their own toString methods, and a null part prints as null.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.UserBaseInfo;
import com.cynorex.dailytip.entity.UserExternalInfo;

import java.io.Serializable;

public class UserInfoResponse extends BaseResponse implements Serializable{

    public UserBaseInfo userBaseInfo;
    public UserExternalInfo userExternalInfo;

    @Override
    public String toString() {
        return "UserInfoResponse{" +
                "userBaseInfo=" + userBaseInfo +
                ", userExternalInfo=" + userExternalInfo +
                '}';
    }
}
