/*
 * Response carrying a list of MessageBatchItem entries in data.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.MessageBatchItem;

import java.util.List;

public class MessageBatchResponse extends BaseResponse{

    public List<MessageBatchItem> data;

}
