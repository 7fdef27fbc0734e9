package com.cynorex.dailytip.model.entity;

/**
 * One media entry inside ContentHelper; it does not implement Serializable.
 */
public class Media {

    public int type;
    public String src;
    public String description;
    public String attribute;
    public String name;

}
