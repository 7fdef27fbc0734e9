/*
 * Register result: a registered flag, a refresh token, a user id and an identity id.
 */
package com.cynorex.dailytip.model.responseentity;

public class RegisterResponse extends BaseResponse{

    public boolean isRegister;
    public String refreshToken;
    public String userId;
    public String userIdentityId;

}
