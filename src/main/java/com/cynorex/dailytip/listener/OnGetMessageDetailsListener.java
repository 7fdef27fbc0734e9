/*
 * Callbacks that deliver MessageDeatail entries with a maxId string on success, or report failure
 * or connection failure.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.MessageDeatail;

import java.util.List;

public interface OnGetMessageDetailsListener {
    public void getMessageDetailSuccess(List<MessageDeatail> lists, String maxId);
    public void getMessageDetailFailure();
    public void connectServerFailed();
}
