package com.cynorex.dailytip.entity;

import java.io.Serializable;

/**
 * Metadata of one tip; the average rating is rateSum divided by rateCount, and rateCount can be
 * zero, e.g. rateSum 9.0 over rateCount 2 gives 4.5.
 */
public class TipMeta implements Serializable {

    /**
     * 文章名字
     */
    public String title;

    /**
     * 文章所属Id
     */
    public String userId;

    /**
     * 文章类型 见 tipEntity
     */
    public int tipType;


    /**
     * 发布类型 1:发布到个人 2：发布到专栏
     */
    public int publicType;


    /**
     * 作者名字
     */
    public String authorName;


    /**
     * 作者信息
     */
    public String authorInfo;


    /**
     * 关键字
     */
    public String keywords;

    /**
     * 描述
     */
    public String description;

    /**
     * 文章来源
     */
    public String articleSource;

    /**
     * 文章评论
     */
    public String articleRemark;

    /**
     * 是否显示文章评论
     */
    public int isShowRemark;

    /**
     * 评分总数
     */
    public double rateSum;


    /**
     * 评分人数
     */
    public int rateCount;

    /**
     * 文章状态
     */
    public int status;

    /**
     * 头像
     */
    public String profile;


    /**
     * 评论数
     */
    public int commentCount;

    /**
     * 创建时间
     */
    public long createTime;

    /**
     * 点赞数
     */
    public int praiseCount;

    /**
     *阅读数
     */
    public int readCount;

    /**
     * 收藏数
     */
    public int collectCount;

    /**
     * Level value of the tip.
     */
    public int level;

}
