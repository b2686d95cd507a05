/*
 * Wraps one LeadsData, and getData returns null until data is assigned.
 */
package com.lannovel.service.business.models.realm;

public class LeadsResponseModel {

    private LeadsData data;

    public LeadsData getData() {
        return data;
    }
}
