/*
 * Holds one SHOUZHA row, read and written by ShouzhaDao. It is Serializable, so instances can go
 * through Java serialization.
 */
package de.greenrobot.daoexample;

import java.io.Serializable;

/**
 * Entity mapped to table SHOUZHA.
 */
public class Shouzha implements Serializable {

    private Long id;
    /**
     * Stored in a plain TIP_ID integer column. The schema declares no foreign key to TIP, so the
     * database does not enforce that the tip exists.
     */
    private Long tipId;
    private String content;
    private Long createTime;

    public Shouzha() {
    }

    public Shouzha(Long id, Long tipId, String content, Long createTime) {
        this.id = id;
        this.tipId = tipId;
        this.content = content;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTipId() {
        return tipId;
    }

    public void setTipId(Long tipId) {
        this.tipId = tipId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

}
