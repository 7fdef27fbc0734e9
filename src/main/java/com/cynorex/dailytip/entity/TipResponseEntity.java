/*
 * Serializable tip as returned to the client: id, meta, content and two boolean flags.
 */
package com.cynorex.dailytip.entity;

import java.io.Serializable;

public class TipResponseEntity implements Serializable {

    public TipMeta meta;

    public TipContent content;

    public boolean isChecked;

    public String id;

    public boolean isRead;
}
