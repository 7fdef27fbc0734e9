/*
 * Response model that adds one ShareAction, in item, to the BaseResponse fields.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.entity.ShareAction;
import com.cynorex.dailytip.framework.base.BaseResponse;

public class AddShareResponse
  extends BaseResponse
{
  public ShareAction item;
}
