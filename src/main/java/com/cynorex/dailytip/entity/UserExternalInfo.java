/*
 * Serializable extra profile details for a user, covering real name, work, location, birthday,
 * email and timestamps, all stored as strings. Only userRealName has a default, the empty string;
 * every other field starts as null.
 */
package com.cynorex.dailytip.entity;

import java.io.Serializable;

public class UserExternalInfo implements Serializable {

    /**
     * 用户id
     */
    public String userId;

    /**
     * 真实姓名
     */
    public String userRealName="";

    /**
     * 公司
     */

    public String company;


    /**
     * 工作业务范围
     */
    public String industry;


    /**
     * 城市
     */
    public String city;

    /*
    * 用户职位
    */
    public String job;

    /**
     * 生日
     */
    public String brithday;


    /**
     * 省
     */
    public String province;

    /**
     * 邮箱
     */
    public String email;

    /**
     * 创建时间
     */
    public String createTime;

    /**
     *更新时间
     */
    public String updateTime;

    /**
     * The only setter in the class; every other field is assigned directly.
     */
    public void setJob(String job) {
        this.job = job;
    }
}
