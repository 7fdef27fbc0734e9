/*
 * Response whose data flag reports the result of an invite code check.
 */
package com.cynorex.dailytip.model.responseentity;

public class CheckInviteCodeResponse extends BaseResponse{

    public boolean data;

}
