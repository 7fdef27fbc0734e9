/*
 * Response carrying one full Tip, with its meta and content, in data.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.Tip;

public class TipDetailResponse extends BaseResponse{

    public Tip data;

}
