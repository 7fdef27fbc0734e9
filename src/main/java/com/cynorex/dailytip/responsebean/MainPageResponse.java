/*
 * Response model that adds one MainPageItem, in entity, to the BaseResponse fields.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.entity.MainPageItem;
import com.cynorex.dailytip.framework.base.BaseResponse;

public class MainPageResponse
  extends BaseResponse
{
  public MainPageItem entity;
}
