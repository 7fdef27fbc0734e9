/*
 * Holds one COLUMN row for ColumnDao, with every field nullable. It implements Serializable, so
 * instances can go through Java serialization.
 */
package de.greenrobot.daoexample;

import java.io.Serializable;

/**
 * Entity mapped to table COLUMN.
 */
public class Column implements Serializable {

    /**
     * Null until ColumnDao copies in the row id after an insert; while null, an insert lets SQLite
     * pick the id.
     */
    private Long id;
    private String name;
    private String iconUrl;
    private String signature;
    private String description;
    private Integer status;
    private Integer subStatus;

    public Column() {
    }

    /**
     * The parameter order is the table's column order, which ColumnDao.readEntity relies on when
     * it passes cursor values positionally.
     */
    public Column(Long id, String name, String iconUrl, String signature, String description, Integer status, Integer subStatus) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.signature = signature;
        this.description = description;
        this.status = status;
        this.subStatus = subStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(Integer subStatus) {
        this.subStatus = subStatus;
    }

}
