/*
 * Callbacks that deliver a MessageBatchItem list on success, or report failure or connection
 * failure.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.MessageBatchItem;

import java.util.List;

public interface OnGetMessageBatchListener {
    void getMessageBatchSuccess(List<MessageBatchItem> messageBatchItemList);

    void getMessageBatchFailure();

    void connectServerFailed();
}
