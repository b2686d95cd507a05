/*
 * Collects static final constants shared by the module, with no behaviour of their own:
 * classification and call-result codes, intent and bundle keys, request parameter names, deep-link
 * and terms URLs, attribute ids and numeric limits.
 */
package com.lannovel.android.quikrservices.ul.utils;

public class AppConstants
{
    /**
     * Classification codes are strings ("1" for company, "0" for individual), so they must be
     * compared with equals, not ==.
     */
    public static final String CLASSIFICATION_COMPANY = "1";
    public static final String CLASSIFICATION_INDIVIDUAL = "0";

    // Connect SRP Int constants
    public static final int CONNECTED = 1;
    public static final int MISSED = 0;

    public static final int PROMO_INDEX_FREQUENCY = 5;

    public static final String DEEPLINK_KEY_SERVICE_ID = "serviceId";
    public static final String DEEPLINK_SEGMENT_OLD = "service_instaconnect";
    public static final String DEEPLINK_SEGMENT_ALL = "all";
    public static final String DEEPLINK_SEGMENT_EVALUATE = "evaluate";
    /**
     * Built from DEEPLINK_SEGMENT_OLD, so changing that segment also changes this base URL.
     */
    public static final String DEEPLINK_OLD_BASE_URL = "http://www.legacy-portal.example/app/" + DEEPLINK_SEGMENT_OLD;
    public static final String DEEPLINK_NEW_BASE_URL = "http://www.services-portal.example/services/";

    public static final String LANNOVEL_TERMS_AND_CONDITION = "https://www.services-portal.example/html/termsandconditions.php";

    public static final String TERMS_CONDTIONS_LINK = "https://services-portal.example/html/termsandconditions.php";

    public static final String VERIFICATION_RESULT = "verification_result";

    public static final String VERIFICATION_RESPONSE = "response";

    public static final String VERIFICATION_SUCCESS = "success";

    public static final String PARAM_MOBILE = "mobile";

    /**
     * Fields in an interface are already public static final, so these are constants reached as,
     * for example, AppConstants.LANDINGPAGE_ATTRIBUTES.PARAM_CAT_ID.
     */
    public interface LANDINGPAGE_ATTRIBUTES
    {
        static final String PARAM_CAT_ID = "catId";
        static final String PARAM_SUBCAT_ID = "subCategoryId";
        static final String PARAM_CONNECT_FLAG = "method";
        static final String PARAM_SUBCAT_NAME = "subCategoryName";
        static final String PARAM_SERVICE_ID = "serviceId";
        static final String PARAM_SERVICE_NAME = "serviceName";
    }

    public static final int PNM_SUBCAT_ID = 10007;
    public static final int PNM_ORIGIN_ATTRIBUTE_ID = 49;
    public static final int PNM_DESTINATION_ATTRIBUTE_ID = 50;

    /**
     * DeepLinkHandler.handleDeepLink uses this as the key of a boolean extra set to true on every
     * intent it starts.
     */
    public static final String INTERNAL_URL = "Internal";

    public static final String ACTION_SERVICETYPE_CHANGE = "action_servicetype_change";


    public static final int FILTER_SEARCH_ENABLING_THRESHOLD = 7;
    public static final String PLAYSTORE_LANNOVEL_BUSINESS = "com.lannovel.service.business";
    public static final String EXTRA_FINISH_STATUS = "isFinish";

    public static final int LEADS_REQUEST_SIZE = 10;
}
