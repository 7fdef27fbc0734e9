/*
 * Response model that adds a UserAction array, actions, to the BaseResponse fields.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.entity.UserAction;
import com.cynorex.dailytip.framework.base.BaseResponse;

public class UserActionResponse
  extends BaseResponse
{
  public UserAction[] actions;
}
