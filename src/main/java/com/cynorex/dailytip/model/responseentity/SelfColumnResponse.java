/*
 * Response carrying one SelfColumnData bundle in data, plus the base error fields.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.SelfColumnData;

public class SelfColumnResponse extends BaseResponse{


    public SelfColumnData data;

}
