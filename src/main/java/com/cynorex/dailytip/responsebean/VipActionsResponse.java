/*
 * Response model that adds a VipAction array, actions, to the BaseResponse fields.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.entity.VipAction;
import com.cynorex.dailytip.framework.base.BaseResponse;

public class VipActionsResponse
  extends BaseResponse
{
  public VipAction[] actions;
}
