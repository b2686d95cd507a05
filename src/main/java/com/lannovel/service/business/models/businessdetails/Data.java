/*
 * Pairs an smeId with a mappingId as primitive longs; each reads 0 until its setter is called.
 */
package com.lannovel.service.business.models.businessdetails;

public class Data {
    private long smeId;
    private long mappingId;

    public long getSmeId() {
        return smeId;
    }

    public void setSmeId(long smeId) {
        this.smeId = smeId;
    }

    public long getMappingId() {
        return mappingId;
    }

    public void setMappingId(long mappingId) {
        this.mappingId = mappingId;
    }
}
