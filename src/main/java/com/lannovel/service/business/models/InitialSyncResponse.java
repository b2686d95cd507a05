/*
 * Response to the initial sync. It holds a success flag, the API version, an optional error and an
 * InitialSyncData object. InitialSyncData collects the support and missed-call numbers, banners,
 * offers, discount multipliers, renewal settings, lead status details and follow-up time options.
 * The nested classes are non-static inner classes, so each instance belongs to an enclosing
 * response.
 */
package com.lannovel.service.business.models;

import java.util.ArrayList;

public class InitialSyncResponse {
    public boolean success;

    public String apiVersion;
    public InitialSyncData data;
    /**
     * Private, unlike the public success and data fields, so it is read and written only through
     * getError and setError.
     */
    private Error error;

    public void setError(Error error) {
        this.error = error;
    }

    public Error getError() {
        return error;
    }

    public class InitialSyncData {
        public String supportNumber;
        private ArrayList<OfferBanner> bannerDetailsList;

        private String monetizationAuthorizationKey;
        private int renewalEligibilityPercentage;
        private ArrayList<PackDiscountInfo> discountMultiplierDetailsList;

        /**
         * Returns the field offersDetails; the getter name and the field name differ.
         */
        public ArrayList<OfferSchema> getOffersSchemaList() {
            return offersDetails;
        }

        private ArrayList<OfferSchema> offersDetails;

        public String getMonetizationAuthorizationKey() {
            return monetizationAuthorizationKey;
        }


        public int getRenewalEligibilityPercentage() {
            return renewalEligibilityPercentage;
        }

        public ArrayList<PackDiscountInfo> getDiscountMultiplierDetailsList() {
            return discountMultiplierDetailsList;
        }


        /**
         * Set to 1 by the field initializer, so it reads 1 until some other value is assigned.
         */
        private int renewalV1KillSwitch = 1;

        public int getRenewalV1KillSwitch() {
            return renewalV1KillSwitch;
        }

        private ArrayList<String> exotelPhoneNumber;

        public ArrayList<OfferBanner> getBannerDetailsList() {
            return bannerDetailsList;
        }


        public ArrayList<String> getExotelPhoneNumber() {
            return exotelPhoneNumber;
        }

        public String missedCallNumber;
        public boolean update;
        /**
         * Together with setStatus, this is the only InitialSyncData field that has a setter.
         */
        private ArrayList<StatusDetails> status;


        /**
         * Returns the field leadFollowUpTimeOptions under a shorter getter name.
         */
        public ArrayList<LeadFollowUpTimeOptions> getFollowUpTimeOptions() {
            return leadFollowUpTimeOptions;
        }

        private ArrayList<LeadFollowUpTimeOptions> leadFollowUpTimeOptions;

        public ArrayList<StatusDetails> getStatus() {
            return status;
        }

        public void setStatus(ArrayList<StatusDetails> status) {
            this.status = status;
        }


    }

    /**
     * One follow-up choice: the text shown to the user and a boxed minute count that is null when
     * absent.
     */
    public class LeadFollowUpTimeOptions {
        private String displayText;
        private Long timeInMinute;

        public String getDisplayText() {
            return displayText;
        }

        public Long getTimeInMinute() {
            return timeInMinute;
        }
    }

    /**
     * A feedback option pairing a key with its display text.
     */
    public class Feedback {
        private String key;
        private String displayText;

        public String getKey() {
            return key;
        }

        public String getDisplayText() {
            return displayText;
        }
    }

}
