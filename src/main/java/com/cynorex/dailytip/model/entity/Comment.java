/*
 * Public-field record of one comment on a tip, naming both the commenter and the replied-to user,
 * with tip, text and time.
 */
package com.cynorex.dailytip.model.entity;

public class Comment {
    public String id;
    public String commentUserId;
    public String commentUserNickname;
    public String commentUserProfile;
    public String replyUserId;
    public String replyUserNickname;
    public String replyUserProfile;
    public long tipId;
    public String tipTitle;
    public String content;
    public long createTime;
}
