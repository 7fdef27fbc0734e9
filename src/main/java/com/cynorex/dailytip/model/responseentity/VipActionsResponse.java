/*
 * Response carrying a list of VipAction entries in actions.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.VipAction;

import java.util.List;

public class VipActionsResponse extends BaseResponse{

    public List<VipAction> actions;

}
