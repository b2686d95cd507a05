/*
 * Realm-persisted record of a single action. It holds the action, its text, a client-side time
 * value and an optional HistoryMetaData with further details. The fields are private and are
 * reached only through the getters and setters.
 */
package com.lannovel.service.business.models.realm;

import io.realm.RealmObject;

public class History extends RealmObject {

    private String action;
    private String text;
    private long clientActionTime;

    /**
     * A link to a separate Realm object, which stays null until setMeta is called.
     */
    private HistoryMetaData meta;

    public History() {
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getClientActionTime() {
        return clientActionTime;
    }

    public void setClientActionTime(long clientActionTime) {
        this.clientActionTime = clientActionTime;
    }

    public HistoryMetaData getMeta() {
        return meta;
    }

    public void setMeta(HistoryMetaData meta) {
        this.meta = meta;
    }
}
