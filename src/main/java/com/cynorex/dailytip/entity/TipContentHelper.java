/*
 * Serializable companion to TipContent that holds the current text plus a list of MediaItem
 * entries.
 */
package com.cynorex.dailytip.entity;

import java.io.Serializable;
import java.util.List;

public class TipContentHelper implements Serializable {

    /**
     * 当前内容
     */
    public String currentContent;

    /**
     * 媒体列表
     */
    public List<MediaItem> mediaItemModelList;

}
