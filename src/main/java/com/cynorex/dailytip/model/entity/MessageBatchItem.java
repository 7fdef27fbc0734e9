/*
 * Plain data holder for one message category's unread counter.
 */
package com.cynorex.dailytip.model.entity;

/**
 * Unread count and type of one message category.
 */
public class MessageBatchItem {

    public int messageType;
    public int unreadNumber;

    public int getMessageType() {
        return messageType;
    }
}
