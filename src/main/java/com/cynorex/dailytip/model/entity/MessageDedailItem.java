/*
 * One page of MessageDeatail records, with cursor strings for the next and previous pages.
 */
package com.cynorex.dailytip.model.entity;

import java.util.List;

public class MessageDedailItem {

    public List<MessageDeatail> data;
    public String nextCursor;
    public String previousCursor;

}
