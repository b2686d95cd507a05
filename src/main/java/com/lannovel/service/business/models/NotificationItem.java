/*
 * Pending notification entry with an id, a type string and a need id. The constructor leaves
 * createTime at 0, and no method here changes it.
 */
package com.lannovel.service.business.models;

public class NotificationItem {
    private String id;
    private String type;
    private long createTime;
    private long needId;


    public NotificationItem(String id, String type, long needId) {
        this.id = id;
        this.type = type;
        this.needId = needId;
    }

    public String getType() {
        return type;
    }
    public String getId() {
        return id;
    }

    public long getNeedId() {
        return needId;
    }

    public long getCreateTime() {
        return createTime;
    }
}
