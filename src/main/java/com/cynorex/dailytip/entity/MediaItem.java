/*
 * Serializable holder for one media entry of a tip: name, description, link, attribute and type.
 */
package com.cynorex.dailytip.entity;

import java.io.Serializable;

public class MediaItem implements Serializable {

    public String name;

    public String description;

    /**
     * 媒体链接
     */
    public String src;

    /**
     * 属性
     */
    public String attribute;

    /**
     * 媒体类型
     */
    public int type;

}
