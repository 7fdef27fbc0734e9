/*
 * Pairs a user's base info with a numeric relation code and a last timestamp.
 */
package com.cynorex.dailytip.model.entity;

public class RelatedUser {

    public UserBaseInfo baseInfo;
    public int relation;
    public long lastTimestamp;

}
