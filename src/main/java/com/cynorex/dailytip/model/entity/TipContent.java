/*
 * Serializable tip body: the content text, its ContentHelper, and a source URL.
 */
package com.cynorex.dailytip.model.entity;

import java.io.Serializable;

public class TipContent implements Serializable{

    public String content;
    public ContentHelper contentHelper;
    public String contentSourceUrl;

}
