package com.lannovel.android.quikrservices.base.manager;

import android.os.Parcelable;

/**
 * Parcelable, so implementations can be carried in Intents and Bundles. The mobile number is a
 * long, so leading zeros and a plus sign are not kept.
 */
public interface ConsumerDetailsContext extends Parcelable{

    /**
     * set consumer name
     */
    void setConsumerName(String name);

    /**
     * Returns name of consumer.
     */
    String getConsumerName();

    /**
     * set consumer mobile no
     */
    void setMobileNumber(long number);

    /**
     * Returns consumer mobile no.
     */
    long getMobileNumber();

    /**
     * set consumer address.
     */
    void setAddress(String address);

    /**
     * Returns consumer address.
     */
    String getAddress();

    /**
     * set consumer email
     */
    void setConsumerEmail(String email);

    /**
     * Return consumer email
     */
    String getConsumerEmail();
}
