/*
 * Holds one CHANNEL row as a plain object that ChannelDao fills from the database and writes back
 * to it.
 */
package de.greenrobot.daoexample;

/**
 * Entity mapped to table CHANNEL.
 */
public class Channel {

    /**
     * Every field is a boxed type, so null can stand for SQL NULL. id stays null until ChannelDao
     * stores the generated row id after an insert.
     */
    private Long id;
    private Long collectionId;
    private Integer type;
    private String name;
    private Integer subStatus;

    public Channel() {
    }

    /**
     * The argument order matches the column order that ChannelDao.readEntity reads.
     */
    public Channel(Long id, Long collectionId, Integer type, String name, Integer subStatus) {
        this.id = id;
        this.collectionId = collectionId;
        this.type = type;
        this.name = name;
        this.subStatus = subStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(Integer subStatus) {
        this.subStatus = subStatus;
    }

}
