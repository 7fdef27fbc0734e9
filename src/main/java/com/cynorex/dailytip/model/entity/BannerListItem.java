/*
 * Public-field summary of one banner, with the same fields as BannerDetail minus its link and
 * content fields.
 */
package com.cynorex.dailytip.model.entity;

public class BannerListItem {

    public long id;
    public long createTime;
    public String posterLink;
    public String title;
    public String mainSlogan;
    public String viceSlogan;
    public int priority;
    public int enable;
    public int status;

}
