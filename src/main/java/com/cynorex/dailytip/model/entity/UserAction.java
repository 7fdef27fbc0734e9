/*
 * Public-field record of one user action on a tip; rate, createTime and status are kept as
 * strings.
 */
package com.cynorex.dailytip.model.entity;

public class UserAction {

    public String userId;
    public String tipId;
    public String rate;
    public int type;
    public String createTime;
    public String status;

}
