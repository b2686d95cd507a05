/*
 * Plain holder for a locality's id and name; the getters are named getId and getName while the
 * setters keep the field names.
 */
package com.lannovel.service.business.models.profilev2;

public class Locality {

    private long localityId;
    private String localityName;

    public String getName() {
        return localityName;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    public long getId() {
        return localityId;
    }

    public void setLocalityId(long localityId) {
        this.localityId = localityId;
    }
}
