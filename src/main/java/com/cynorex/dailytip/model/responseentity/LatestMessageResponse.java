/*
 * Response wrapping the latest messages in a LatestMessageItem named detailModel.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.LatestMessageItem;

public class LatestMessageResponse extends BaseResponse{

    public LatestMessageItem detailModel;

}
