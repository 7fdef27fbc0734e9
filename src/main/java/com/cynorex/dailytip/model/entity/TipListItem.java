/*
 * Serializable row of a tip list, filled by parsing and read mostly through its public fields.
 */
package com.cynorex.dailytip.model.entity;

import java.io.Serializable;

/**
 * One row of a tip list; the per-user flags (flagRead, flagCollect, flagUnlike) are 0 or 1.
 */
public class TipListItem implements Serializable {

    /**
     * The id is the only primitive field and defaults to 0. Every other number is boxed and may be
     * null.
     */
    public long id;
    public String title;
    public String ownerId;
    public String description;
    public Integer level;
    public Integer tipType;
    public String authorInfo;
    public String articleSource;
    public String articleRemark;
    public Double starRate;
    public Integer learnCount;
    public Integer praiseCount;
    public Long priority;
    public Long createTime;
    public Integer publicType;
    public Long columnId;
    public String columnName;
    public String columnIconUrl;
    public String columnSignature;
    public Integer flagUnlike;
    public Integer flagCollect;
    public Integer flagRead;
    /**
     * Boxed as well, so an item that was never marked holds null rather than false.
     */
    public Boolean isSelected;

    public long getId() {
        return id;
    }

    public Long getColumnId() {
        return columnId;
    }

    public Double getStarRate() {
        return starRate;
    }

    /**
     * Unboxing a null count into an int throws NullPointerException, so callers should check for
     * null first.
     */
    public Integer getLearnCount() {
        return learnCount;
    }

    public Integer getPraiseCount() {
        return praiseCount;
    }

    public Integer getPublicType() {
        return publicType;
    }
}
