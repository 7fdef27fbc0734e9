/*
 * Basic profile of one user, held in public fields with no methods. Every field is a String, the
 * numeric ones such as level and score and both timestamps included. No parsing happens here, so
 * any format comes straight from whatever fills the object, and each field stays null until it is
 * set.
 */
package com.cynorex.dailytip.entity;

public class UserBaseInfo {
    /**
     * 用户id
     */
    public String userId;

    /**
     * 用户名字
     */
    public String nickname;

    /**
     * 用户等级
     */
    public String level;

    /**
     * 相片
     */
    public String profile;


    /**
     *签名
     */
    public String signature;

    /**
     * 分数
     */
    public String score;

    /**
     *性别
     */

    public String gender;


    /**
     * 角色
     */

    public String role;

    /**
     * 描述
     */
    public String description;

    /**
     * 手机号码
     */
    public String mobile;

    /**
     * 列状态，1:有效  2:无效
     */
    public String columnStatus;


    /**
     *创建时间
     */
    public String createTime;

    /**
     *更新时间
     */
    public String updateTime;

    /**
     * 身份id
     */
    public String identityId;

    /**
     * 状态
     */
    public String status;
}
