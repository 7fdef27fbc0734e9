/*
 * Topic entity built either empty or from an id and a name.
 */
package com.cynorex.dailytip.model.entity;

import com.cynorex.dailytip.entity.CheckTopic;

/**
 * A topic a tip is shared to, with its audit state (2 rejected, 4 pending, 8 approved).
 */
public class SharedTopic extends CheckTopic {

    public SharedTopic() {
    }

    /**
     * Sets only the inherited id and name, so every other field keeps its default.
     */
    public SharedTopic(long topicId, String topicName) {
        this.topicId = topicId;
        this.topicName = topicName;
    }
}
