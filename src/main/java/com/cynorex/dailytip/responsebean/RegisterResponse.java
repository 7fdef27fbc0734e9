/*
 * Registration response model: user ids, a refresh token, and an isRegister flag.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.framework.base.BaseResponse;

public class RegisterResponse
  extends BaseResponse
{
  public String userId;
  public String userIdentityId;
  public String refreshToken;
  public boolean isRegister;
}
