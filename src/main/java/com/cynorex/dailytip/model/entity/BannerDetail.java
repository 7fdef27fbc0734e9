/*
 * Public-field record of one banner with full content; unlike BannerListItem it also carries
 * contentLink, contentHtml and a ContentHelper.
 */
package com.cynorex.dailytip.model.entity;

public class BannerDetail {

    public long id;
    public long createTime;
    public String posterLink;
    public String title;
    public String mainSlogan;
    public String viceSlogan;
    public int priority;
    public String contentLink;
    public int enable;
    public int status;
    public String contentHtml;
    public ContentHelper contentHelper;

}
