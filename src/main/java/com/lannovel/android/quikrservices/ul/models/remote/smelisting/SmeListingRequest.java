/*
 * Request holding one boxed listing id, so null can mean the id is not yet set.
 */
package com.lannovel.android.quikrservices.ul.models.remote.smelisting;

public class SmeListingRequest {
    private Long smeId;

    public Long getSmeId() {
        return smeId;
    }

    public void setSmeId(Long smeId) {
        this.smeId = smeId;
    }
}
