/*
 * Plain data holder for one comment on a tip. It holds who wrote the comment and whom it replies
 * to, each with nickname and profile, plus the text and a long creation time.
 */
package com.cynorex.dailytip.entity;

public class Comment {

    /**
     * 评论id
     */
    public String id;

    /**
     * Id of the tip the comment belongs to, paired with tipTitle.
     */
    public String tipId;

    /**
     * 文章标题
     */
    public String tipTitle;

    /**
     *评论用户id
     */
    public String commentUserId;

    /**
     * 评论用户昵称
     */
    public String commentUserNickname;


    /**
     *评论用户头像
     */
    public String commentUserProfile;


    /**
     *回复用户id
     */
    public String replyUserId;


    /**
     *回复用户昵称
     */
    public String replyUserNickname;


    /**
     *回复用户头像
     */
    public String replyUserProfile;

    /**
     * 评论内容
     */
    public String content;

    /**
     * 评论时间
     */
    public long createTime;
}
