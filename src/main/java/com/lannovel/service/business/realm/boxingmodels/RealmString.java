/*
 * Wraps a single string as a Realm object so that string lists can be stored as
 * RealmList<RealmString>; GsonHelper fills them from JSON arrays.
 */
package com.lannovel.service.business.realm.boxingmodels;

import io.realm.RealmObject;

public class RealmString extends RealmObject {
    private String name;

    public RealmString() {
    }

    public RealmString(String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return name.toString();
    }
}
