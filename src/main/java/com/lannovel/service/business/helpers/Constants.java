/*
 * Declares shared constants: string keys and action names, numeric flags and limits, an id array
 * and a nested error-code interface; nothing here holds state or runs code.
 */
package com.lannovel.service.business.helpers;

public class Constants {
    public static final String ACTION_NEW_LEAD_RECEIVED = "new_lead_received_event";
    public static final String ACTION_UPDATE_DASHBOARD = "update_dashboard_event";

    public static final int SME_AUTH_TOKEN_LENGTH= 32;

    /**
     * final fixes only the array reference, and any code can still overwrite its elements.
     */
    public static final long[] PAYMENT_REQUIRED_SUC_CAT_ID = {10003, 10043};

    /**
     * The two codes differ, so callers can tell the choices apart by value alone.
     */
    public static final int CREATE_CONSUMER_CALL = 0;
    public static final int CREATE_CONSUMER_SMS = 1;


    public static final String CUSTOMER_CARE_NUMBER = "5550100100";
    public static final String HEADER_LANNOVEL_CLIENT = "X-LANNOVEL-CLIENT";
    public static final String HEADER_VERSION_NAME = "appVersion";
    public static final String HEADER_SME_AUTH_TOKEN = "token";

    public static final String LANNOVEL_CLIENT_VALUE = "SERVICES.MOBILE.ANDROID";
    public static final String TAG = "instaConnect SME";

    public static final String OTP_SENDER = "Quikrr";
    public static final String PARAM_KEY_SME_ID = "smeId";
    public static final String PARAM_KEY_TYPE = "type";
    public static final String PARAM_KEY_LAST_SME_UPDATE = "lastLeadUpdateTime";
    public static final String PARAM_KEY_SEARCH_TIME = "searchTime";
    public static final String PARAM_KEY_PAGE = "page";
    public static final String EXTRA_SERVICE_META_TYPE = "service_metatype";


    /**
     * Interface fields are implicitly public, static and final, so NO_NETWORK needs no modifiers.
     */
    public interface ERROR_CODES {
        int NO_NETWORK = 1001;
    }
}
