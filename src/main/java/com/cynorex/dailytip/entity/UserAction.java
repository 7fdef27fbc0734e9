/*
 * Records one user's action on a tip, such as a like or a read. Every value is kept as a String,
 * the rating and creation time included.
 */
package com.cynorex.dailytip.entity;

public class UserAction {

    /**
     * 参与者id
     */
    public String userId;

    /**
     * 文章id
     */
    public String tipId;

    /**
     * 类型  点赞，阅读
     */
    public String type;

    /**
     *状态
     */
    public String status;


    /**
     * 评分
     */
    public String rate;

    /**
     * 创建时间
     */
    public String createTime;

}
