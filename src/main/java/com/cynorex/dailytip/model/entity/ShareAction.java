/*
 * Public-field record of one share: id, user, time, shared content and target.
 */
package com.cynorex.dailytip.model.entity;

public class ShareAction {

    public int id;
    public String userId;
    public long shareTime;
    public String shareContent;
    public String shareTarget;

}
