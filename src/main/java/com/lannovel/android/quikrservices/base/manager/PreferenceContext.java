package com.lannovel.android.quikrservices.base.manager;

public interface PreferenceContext {

    /**
     * Returns the stored consumer details string
     */
    String getConsumerDetails();


    /**
     * Stores the consumer details string.
     */
    void setConsumerDetails(String consumerDetails);
}
