/*
 * Serializable body of a tip: its text, source link and a helper holding media entries.
 */
package com.cynorex.dailytip.entity;

import java.io.Serializable;

public class TipContent implements Serializable {

    /**
     * 文章内容
     */
    public String content;


    /**
     * 内容来源
     */
    public String contentSourceUrl;

    /**
     * 内容辅助信息
     */
    public TipContentHelper contentHelper;

}
