/*
 * Plain holder, not a Realm object, for Lead objects and notification strings, and both getters
 * return null until the fields are assigned.
 */
package com.lannovel.service.business.models.realm;

import io.realm.RealmList;

import java.util.ArrayList;

public class LeadsData {

    private ArrayList<String> notifications;
    private RealmList<Lead> leads;

    public RealmList<Lead> getLeads() {
        return leads;
    }

    public ArrayList<String> getNotifications() {
        return notifications;
    }
}
