/*
 * Record of one share: who shared, to which target, what content, when.
 */
package com.cynorex.dailytip.entity;

public class ShareAction {
    public int id;
    public String userId;
    public String shareTarget;
    public String shareContent;
    public long shareTime;
}
