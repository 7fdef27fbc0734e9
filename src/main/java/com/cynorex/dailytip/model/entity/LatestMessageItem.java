/*
 * Wraps one list of MessageDeatail records as a single data field.
 */
package com.cynorex.dailytip.model.entity;

import java.util.List;

public class LatestMessageItem {

    public List<MessageDeatail> data;

}
