/*
 * Response model that adds a TipResponseEntity, in data, to the BaseResponse fields.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.entity.TipResponseEntity;
import com.cynorex.dailytip.framework.base.BaseResponse;

public class TipResponse
  extends BaseResponse
{
  public TipResponseEntity data;
}
