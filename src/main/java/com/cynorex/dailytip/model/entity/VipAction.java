/*
 * Pairs a numeric VIP action type with a number for that action.
 */
package com.cynorex.dailytip.model.entity;

public class VipAction {

    public int actionType;
    public int actionNumber;

}
