package com.cynorex.dailytip.entity;

/**
 * One cached main-page entry; how pageContent is read depends on pageType, as an id or name for
 * types 1 to 3 and as article JSON for type 4.
 */
public class MainPageItem {

    /**
     * 唯一主键
     */
    public int id;

    /**
     * 1:常量banner 2:自定义Banner 3：缓存内容名称 4:文章json数据
     */
    public int pageType;

    /**
     * 存储内容，包括id或json
     */
    public String pageContent;

    /**
     * 终端类型 1:android 2:苹果3：wp
     */
    public int deviceType;

    /**
     * 版本id
     */
    public int versionId;

    /**
     * 插入时间
     */
    public long insertTime;
}
