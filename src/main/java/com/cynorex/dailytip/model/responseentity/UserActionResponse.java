/*
 * Response carrying a list of UserAction records in actions.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.UserAction;

import java.util.List;

public class UserActionResponse extends BaseResponse{

    public List<UserAction> actions;

}
