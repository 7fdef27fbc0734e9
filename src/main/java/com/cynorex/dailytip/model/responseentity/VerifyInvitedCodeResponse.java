/*
 * Response whose data flag holds the result of an invited code verification.
 */
package com.cynorex.dailytip.model.responseentity;

public class VerifyInvitedCodeResponse extends BaseResponse{

    public boolean data;

}
