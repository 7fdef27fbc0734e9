/*
 * Public-field record of one attached file: numeric type, size, name and URL.
 */
package com.cynorex.dailytip.model.entity;

public class Attachment {

    public int type;
    public long size;
    public String name;
    public String url;

}
