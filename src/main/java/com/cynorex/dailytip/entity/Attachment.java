/*
 * Plain holder for one attachment's address, name, size and integer type.
 */
package com.cynorex.dailytip.entity;

public class Attachment {
    /**
     *附件URL
     */
    public String url;
    /**
     * 附件名字
     */
    public String name;

    /**
     *附件大小
     */
    public long size;

    /**
     * 类型
     */
    public int type;
}
