/*
 * Serializable holder pairing a content string with its list of Media entries.
 */
package com.cynorex.dailytip.model.entity;

import java.io.Serializable;
import java.util.List;

public class ContentHelper implements Serializable{

    public String currentContent;
    public List<Media> mediaItemModelList;
}
