/*
 * Holds one tip record as a mutable, serializable bean: a primitive id, plus nullable boxed and
 * string fields for the content, author and source text, counts, priority, creation time, column
 * details, three Integer flags and a selection mark. It has no logic of its own. Each field is
 * read and written through its own getter and setter, and one constructor fills every field at
 * once. DaoSession registers TipDao for this class.
 */
package de.greenrobot.daoexample;

import java.io.Serializable;

public class Tip implements Serializable{

    /**
     * The id is primitive, so it is 0 rather than null until set, including after the no-arg
     * constructor.
     */
    private long id;
    private String title;
    private String ownerId;
    private String description;
    /**
     * The boxed numbers and the Boolean below are null until set, and unboxing a null one throws
     * NullPointerException.
     */
    private Integer level;
    private Integer tipType;
    private String authorInfo;
    private String articleSource;
    private String articleRemark;
    private Double starRate;
    private Integer learnCount;
    private Integer praiseCount;
    private Long priority;
    private Long createTime;
    private Integer publicType;
    private Long columnId;
    private String columnName;
    private String columnIconUrl;
    private String columnSignature;
    private Integer flagUnlike;
    private Integer flagCollect;
    private Integer flagRead;
    private Boolean isSelected;

    /**
     * Leaves every field at its default: id 0 and all other fields null.
     */
    public Tip() {
    }

    /**
     * Sets only the id; all other fields stay null.
     */
    public Tip(long id) {
        this.id = id;
    }

    /**
     * The arguments follow the order in which the fields are declared. Many neighbouring arguments
     * share a type, for example level and tipType are both Integer, so swapped arguments still
     * compile.
     */
    public Tip(long id, String title, String ownerId, String description, Integer level, Integer tipType, String authorInfo, String articleSource, String articleRemark, Double starRate, Integer learnCount, Integer praiseCount, Long priority, Long createTime, Integer publicType, Long columnId, String columnName, String columnIconUrl, String columnSignature, Integer flagUnlike, Integer flagCollect, Integer flagRead, Boolean isSelected) {
        this.id = id;
        this.title = title;
        this.ownerId = ownerId;
        this.description = description;
        this.level = level;
        this.tipType = tipType;
        this.authorInfo = authorInfo;
        this.articleSource = articleSource;
        this.articleRemark = articleRemark;
        this.starRate = starRate;
        this.learnCount = learnCount;
        this.praiseCount = praiseCount;
        this.priority = priority;
        this.createTime = createTime;
        this.publicType = publicType;
        this.columnId = columnId;
        this.columnName = columnName;
        this.columnIconUrl = columnIconUrl;
        this.columnSignature = columnSignature;
        this.flagUnlike = flagUnlike;
        this.flagCollect = flagCollect;
        this.flagRead = flagRead;
        this.isSelected = isSelected;
    }

    /**
     * Returns 0 when no id was ever given.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * May return null, because setTitle stores any value, null included.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns null if the level was never set.
     */
    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getTipType() {
        return tipType;
    }

    public void setTipType(Integer tipType) {
        this.tipType = tipType;
    }

    public String getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(String authorInfo) {
        this.authorInfo = authorInfo;
    }

    public String getArticleSource() {
        return articleSource;
    }

    public void setArticleSource(String articleSource) {
        this.articleSource = articleSource;
    }

    public String getArticleRemark() {
        return articleRemark;
    }

    public void setArticleRemark(String articleRemark) {
        this.articleRemark = articleRemark;
    }

    /**
     * Returns null when unset, so callers that compare ratings must check for null before
     * unboxing.
     */
    public Double getStarRate() {
        return starRate;
    }

    public void setStarRate(Double starRate) {
        this.starRate = starRate;
    }

    public Integer getLearnCount() {
        return learnCount;
    }

    /**
     * The value is stored as given, and negative counts are not rejected.
     */
    public void setLearnCount(Integer learnCount) {
        this.learnCount = learnCount;
    }

    public Integer getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(Integer praiseCount) {
        this.praiseCount = praiseCount;
    }

    public Long getPriority() {
        return priority;
    }

    public void setPriority(Long priority) {
        this.priority = priority;
    }

    /**
     * This is a nullable Long, so a missing creation time is null rather than 0.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getPublicType() {
        return publicType;
    }

    public void setPublicType(Integer publicType) {
        this.publicType = publicType;
    }

    /**
     * Only the column id is stored as a number. The name, icon URL and signature are separate
     * strings that are set independently, so nothing keeps them consistent with the id.
     */
    public Long getColumnId() {
        return columnId;
    }

    public void setColumnId(Long columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnIconUrl() {
        return columnIconUrl;
    }

    public void setColumnIconUrl(String columnIconUrl) {
        this.columnIconUrl = columnIconUrl;
    }

    public String getColumnSignature() {
        return columnSignature;
    }

    public void setColumnSignature(String columnSignature) {
        this.columnSignature = columnSignature;
    }

    /**
     * The three flag getters return null when a flag is unset, and null is distinct from 0.
     */
    public Integer getFlagUnlike() {
        return flagUnlike;
    }

    public void setFlagUnlike(Integer flagUnlike) {
        this.flagUnlike = flagUnlike;
    }

    public Integer getFlagCollect() {
        return flagCollect;
    }

    public void setFlagCollect(Integer flagCollect) {
        this.flagCollect = flagCollect;
    }

    public Integer getFlagRead() {
        return flagRead;
    }

    public void setFlagRead(Integer flagRead) {
        this.flagRead = flagRead;
    }

    /**
     * Returns null unless set, and using the result directly in an if statement unboxes it, which
     * throws NullPointerException when it is null.
     */
    public Boolean getIsSelected() {
        return isSelected;
    }

    /**
     * Accepts null, which puts the mark back to unset.
     */
    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

}
