/*
 * Carries one AppConfig.LEAD_BUCKET_TYPE value; getStatusType returns the type passed at
 * construction.
 */
package com.lannovel.service.business.events;

import com.lannovel.service.business.AppConfig;

public class StatusBucketTrackerEvent {
    private AppConfig.LEAD_BUCKET_TYPE mType;

    public StatusBucketTrackerEvent(AppConfig.LEAD_BUCKET_TYPE type) {
        this.mType = type;
    }

    public AppConfig.LEAD_BUCKET_TYPE getStatusType() {
        return mType;
    }
}
