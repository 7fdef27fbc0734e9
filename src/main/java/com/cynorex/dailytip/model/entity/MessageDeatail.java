/*
 * Public-field record of one message: ids, a status, two type codes, time and text, plus a nested
 * MessageParams for the users, tip, topic, image and audit text the message refers to.
 */
package com.cynorex.dailytip.model.entity;

import java.util.List;

public class MessageDeatail {

    public long id;
    public String userId;
    public int status;
    public int messageType;
    public int messageDetailType;
    public long createTime;
    public String messageContent;
    public MessageParams messageParams;

    /**
     * MessageParams is a non-static inner class, so creating one directly in code needs an
     * enclosing MessageDeatail instance.
     */
    public class MessageParams {
        public String auditMessage;
        public List<String> data;
        public String image;
        public String reUserId;
        public String reUserName;
        public long tipId;
        public String tipName;
        public long topicId;
        public String topicName;
        public String userId;
        public String userName;
    }

}
