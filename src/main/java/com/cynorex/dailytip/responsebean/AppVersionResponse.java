/*
 * Response model that adds one AppVersion, in entity, to the BaseResponse fields.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.entity.AppVersion;
import com.cynorex.dailytip.framework.base.BaseResponse;

public class AppVersionResponse
  extends BaseResponse
{
  public AppVersion entity;
}
