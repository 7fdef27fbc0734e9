package com.cynorex.dailytip.model.entity;

/**
 * One media entry inside ContentHelper; it implements Serializable.
 */
public class Media implements java.io.Serializable {

    public int type;
    public String src;
    public String description;
    public String attribute;
    public String name;

}
