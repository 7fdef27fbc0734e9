/*
 * Response model whose data field is a single boolean result.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.framework.base.BaseResponse;

public class VerifyInvitedCodeResponse
  extends BaseResponse
{
  public boolean data;
}
