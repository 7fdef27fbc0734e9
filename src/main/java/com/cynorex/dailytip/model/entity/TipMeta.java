/*
 * Serializable metadata for one tip: title, description, keywords, author and source fields,
 * level, type, status and public-type codes, a remark with its show flag, and the rate sum, rate
 * count, read, comment, collect and praise counters.
 */
package com.cynorex.dailytip.model.entity;

import java.io.Serializable;

public class TipMeta implements Serializable{

    public String title;
    public long createTime;
    public int level;
    public int tipType;
    public String description;
    public String keywords;
    public String profile;
    public int status;
    public String userId;
    public String authorName;
    public String articleSource;
    public double rateSum;
    public int rateCount;
    public int readCount;
    public int commentCount;
    public int collectCount;
    public int isShowRemark;
    public String authorInfo;
    public String articleRemark;
    public int publicType;
    public int praiseCount;

}
