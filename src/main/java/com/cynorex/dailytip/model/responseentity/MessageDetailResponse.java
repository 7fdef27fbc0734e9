/*
 * Response carrying one cursor-paged MessageDedailItem in data, plus the base error fields.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.MessageDedailItem;

public class MessageDetailResponse extends BaseResponse{

    public MessageDedailItem data;

}
