/*
 * Response carrying one VipInfo record in item, plus the base error fields.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.VipInfo;

public class VipInfoResponse extends BaseResponse{

    public VipInfo item;
}
