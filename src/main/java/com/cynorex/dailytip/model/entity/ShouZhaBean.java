/*
 * Serializable record of a tip id, user id, content and creation time, all kept as strings.
 */
package com.cynorex.dailytip.model.entity;

import java.io.Serializable;

public class ShouZhaBean implements Serializable{

    public String tipId;
    public String createTime;
    public String userId;
    public String content;

}
