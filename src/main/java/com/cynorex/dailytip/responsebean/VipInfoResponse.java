/*
 * Response model that adds one VipInfo, in item, to the BaseResponse fields.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.entity.VipInfo;
import com.cynorex.dailytip.framework.base.BaseResponse;

public class VipInfoResponse
  extends BaseResponse
{
  public VipInfo item;
}
