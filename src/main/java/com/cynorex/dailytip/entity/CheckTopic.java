package com.cynorex.dailytip.entity;

import java.io.Serializable;

/**
 * Review result for one topic; Serializable, so it can travel through an Intent or Bundle.
 */
public class CheckTopic implements Serializable {

    /**
     *专题id
     */
    public long topicId;

    /**
     * 专题 名字
     */
    public String topicName;
    /**
     * 审核状态：0:待审核 1:审核通过 2:审核不通过
     */
    public int status;

    /**
     * 审核评论
     */
    public String auditComment;

    /**
     * 审核时间
     */
    public long auditTime;

    /**
     * 审核人id
     */
    public String auditorId;

}
