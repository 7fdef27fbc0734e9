/*
 * Callbacks for the shared page's topics, passed as an ArrayList of SharedTopic on success, else
 * failure.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.SharedTopic;

import java.util.ArrayList;

/**
 * 获取分享页的Topics
 */
public interface OnGetSharedTopicsListener {
    void getSharedTopicsSuccess(ArrayList<SharedTopic> sharedTopicList);
    void getSharedTopicsFailure();
    void connectServerFailed();
}
