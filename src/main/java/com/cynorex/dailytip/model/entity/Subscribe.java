/*
 * Serializable subscription record that is passed between screens and read through getters.
 */
package com.cynorex.dailytip.model.entity;

import java.io.Serializable;

/**
 * A subscription: a topic (type 1) or a column (type 2); subStatus 2 is current, 1 history.
 */
public class Subscribe implements Serializable {

    /**
     * The fields are boxed, so null means the value was never set.
     */
    public Long id;
    public String name;
    public Integer type;
    public Integer subStatus;

    public Subscribe() {
    }

    public Subscribe(Long id, String name, Integer type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    /**
     * The setters take primitives and box them, while the getters hand back the boxed value, which
     * may be null.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    @Override
    public String toString() {
        // Fields that were never set print as "null".
        return "Subscribe{id=" + id + ", name='" + name + "', type=" + type + ", subStatus=" + subStatus + '}';
    }
}
