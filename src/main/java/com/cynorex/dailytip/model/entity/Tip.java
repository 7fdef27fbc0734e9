/*
 * Serializable tip made of a numeric id plus its TipMeta and TipContent parts.
 */
package com.cynorex.dailytip.model.entity;

import java.io.Serializable;

public class Tip implements Serializable{

    public long id;
    public TipMeta meta;
    public TipContent content;

}
