/*
 * Collects the key strings used as parameter names in API requests and push payloads, grouped into
 * nested interfaces by call or payload section. Fields declared in an interface are implicitly
 * public static final, so each is a compile-time constant copied into the code that uses it.
 * Several groups repeat a key with the same value, such as "body", "smeId" and "childCategories",
 * so the group a caller picks only marks which request it builds.
 */
package com.lannovel.service.business.helpers;

/**
 * All String Key Constants for all HTTPRequest APIs
 */
public interface APIHttpConstants {
    /** body param */
    public static final String PARAM_BODY = "body";
    /**
     * "demailId" is also used by ADMIN_LOGIN and GCM_REG_DETAILS, whereas SERVICES_PARAMS uses
     * "dEmailId"; the strings differ in case, so they are different keys.
     */
    public static final String PARAM_DEMAIL_ID= "demailId";
    public static final String PARAM_NEEDID = "needId";
    public static final String PARAM_SMEID_FOR_LEADS = "smeIdForLeads";
    /**
     * Same value as the smeId keys in SERVICE_DELETE, LOGOUT, SEARCH_PACK and FILTER.
     */
    public static final String PARAM_SMEID = "smeId";

    /**
     * PARAM_BODY here repeats the top-level "body" key, as do PROFILE_V2, PAYMENT_PAGE_GEN and
     * CREATE_PACK.
     */
    public interface IMAGE_UPLOAD {
        public static final String PARAM_CATEGORY = "category";
        public static final String PARAM_CLIENT_ID = "clientId";
        public static final String PARAM_BODY = "body";
        public static final String PARAM_IMAGE = "image";
        public static final String PARAM_TITLE = "title";
    }

    public interface PROFILE_V2 {
        public static final String PARAM_BODY = "body";
    }

    /**
     * The nested DATA, EXTRA_DATA, USER_DATA and ORDERS groups are named after the values of
     * PARAM_DATA, PARAM_EXTRA_DATA, PARAM_USERDATA and PARAM_ORDERS, one group for each of those
     * keys.
     */
    public interface PAYMENT_PAGE_GEN {
        public static final String PARAM_BODY = "body";
        public static final String PARAM_DATA = "data";
        public static final String PARAM_ENCRYPT_KEY = "encKey";

        public interface DATA {
            public static final String PARAM_AMOUNT = "amount";
            public static final String PARAM_REFERRAL = "referralsource";
            public static final String PARAM_CALLBACK = "callBack";
            public static final String PARAM_EXTRA_DATA = "extraData";
        }

        public interface EXTRA_DATA {
            public static final String PARAM_USERDATA = "userData";
            public static final String PARAM_ORDERS = "orders";

            public interface USER_DATA {
                public static final String PARAM_USEREMAIL = "userEmail";
                public static final String PARAM_USERMOBILE = "userMobile";
            }

            public interface ORDERS {
                /**
                 * Same string as DATA.PARAM_AMOUNT in the group above.
                 */
                public static final String PARAM_AMOUNT = "amount";
                public static final String PARAM_PRODUCT_CONTEXT = "productContext";
                public static final String PARAM_PRODUCT_PURCHASE_ID = "productPurchaseId";
            }
        }
    }

    //for category param
    public interface CATEGORIES {
        public static final String PARAM_PARENT_ID = "parentId";
        public static final String PARAM_CHILD_CATEGORIES = "childCategories";
    }

    //for categoryB2B param
    public interface CATEGORIES_B2B {
        /**
         * CATEGORIES_B2B shares "childCategories" with CATEGORIES but uses "smeCategory" and
         * "catLevel" in place of "parentId".
         */
        public static final String PARAM_SME_CATEGORY = "smeCategory";
        public static final String PARAM_CAT_LEVEL = "catLevel";
        public static final String PARAM_CHILD_CATEGORIES = "childCategories";
    }

    // for getting attributes using geoId and serviceTypeId
    public interface ATTRIBUTES {
        /**
         * "serviceTypeId" is the same string as SERVICES_PARAMS.KEY_SERVICE_TYPE_ID.
         */
        public static final String PARAM_SERVICE_TYPE_ID = "serviceTypeId";
        public static final String PARAM_GEO_ID = "geoId";
    }

    public interface STATE_BY_COUNTRY {
        public static final String PARAM_COUNTRY = "country";
    }

    public interface CITIES_BY_STATE {
        public static final String PARAM_STATE = "state";
    }

    public interface SERVICE_DELETE {
        public static final String PARAM_MAPPING_ID = "mappingId";
        public static final String PARAM_MAPPING_ACTION = "mappingIdAction";
        public static final String PARAM_UPDATED_SOURCE = "updatedSource";
        /**
         * "token" is the same key that APIHelper's body builders write, so if both go into one map
         * the later write wins.
         */
        public static final String PARAM_TOKEN = "token";
        public static final String PARAM_SMEID = "smeId";
        public static final String PARAM_UPDATED_USER = "updatedUser";
    }

    public interface INSTACONNECT_PARAMS {
        /**
         * "phoneNumber" also appears in SERVICES_PARAMS and ADMIN_LOGIN.
         */
        public static final String KEY_PHONE_NUMBER = "phoneNumber";
        public static final String KEY_EMAIL        = "emailId";
        public static final String SEARCH_ID        = "searchId";
        public static final String KEY_IS_POOLING   = "isPolling";
        public static final String KEY_ATTRIBUTES   = "attributes";
        public static final String KEY_RECEIVER_JID = "receiverJid";
        public static final String KEY_FILTER       = "filter";
    }

    public interface INSTACONNECT_SEARCH {

        public static final String PARAM_CAT_ID = "catId";
        /**
         * The constant name and its key differ; the key sent is "method".
         */
        public static final String PARAM_CONNECT_FLAG = "method";
        public static final String PARAM_SUBCAT_ID = "subCategoryId";
        public static final String PARAM_SUBCAT_NAME = "subCategoryName";
        public static final String PARAM_SERVICE_NAME = "serviceName";
        public static final String PARAM_SERVICE_ID = "serviceId";
    }

    public interface SERVICES_PARAMS {

        public static final String KEY_NAME = "name";
        public static final String KEY_PHONE_NUMBER = "phoneNumber";
        public static final String KEY_DEMAIL_ID = "dEmailId";
        public static final String KEY_LOCALITY_ID = "localityId";
        public static final String KEY_CITY_ID = "cityId";
        /**
         * The babel keys are separate from the plain keys beside them, such as "babelCityId" and
         * "cityId".
         */
        public static final String KEY_BABEL_CITY_ID = "babelCityId";
        public static final String KEY_SERVICE_TYPE_ID = "serviceTypeId";
        public static final String KEY_CAT_ID = "catId";
        public static final String KEY_BABEL_SUBCAT_ID = "babelSubCatId";
        public static final String KEY_SUBCAT_ID = "subCatId";
        public static final String KEY_BABEL_SERVICE_ID = "babelServiceTypeId";
        public static final String KEY_SOURCE = "source";
        public static final String KEY_CAPTURE_SOURCE = "captureSource";
        public static final String KEY_KEYWORD = "keyword";
        public static final String KEY_MEDIUM = "medium";
        public static final String KEY_CAMPAIGN = "campaign";
        public static final String KEY_CREATE_MODE = "createMode";
        public static final String KEY_CONSUMER_ID = "consumerId";
        public static final String KEY_COUNT = "count";
        public static final String KEY_CITY = "city";
        public static final String KEY_CONSUMER_VERSION = "consumerVersion";
        public static final String KEY_CHANNEL = "channel";
        public static final String KEY_JWT_TOKEN = "jwt";
        public static final String KEY_SERVICE_ID = "serviceId";

    }

    /**
     * These are parameter values, not key names.
     */
    public interface DEFAULT_VALUES {
        public static final String CHANNEL = "smeAndroid";
        public static final String INSTACONNECT = "Instaconnect";
        public static final String ALERT = "Alert";
        public static final String BOOKNOW = "Book Now";
        public static final String WANTED_AD = "Wanted Ad";
        /**
         * UTMKW is null rather than a string, so code that uses it must handle a null value.
         */
        public static final String UTMKW = null;
    }

    public interface LOGOUT {
        public static final String PARAM_SMEID = "smeId";
    }

    public interface LATEST_STATUS {
        /**
         * "action" is the same string as GCM_MESSAGE.PAYLOAD.PARAM_ACTION.
         */
        public static final String PARAM_ACTION = "action";
        public static final String PARAM_ACTION_TIME = "clientActionTime";
        public static final String PARAM_META = "meta";
        public static final String PARAM_ACTION_DETAILS = "actionDetails";
        public static final String PARAM_CALL_DURATION = "callDuration";
        /**
         * "followupTime" is also FOLLOWUP.PARAM_FOLLOWUP.
         */
        public static final String PARAM_FOLLOWUP_TIME = "followupTime";
    }

    public interface SEARCH_PACK {
        public static final String PARAM_SMEID = "smeId";
        public static final String PARAM_PACK_ORDER_ID = "packOrderId";
        public static final String PARAM_PAGE = "page";
        /**
         * The key sent for the pack status is "status", the same string as GET_LEADS.PARAM_STATUS.
         */
        public static final String PARAM_PACK_STATUS = "status";
    }

    public interface CREATE_PACK {
        public static final String PARAM_BODY = "body";
    }

    public interface FILTER {
        public static final String PARAM_LOCALITY = "localities";
        public static final String PARAM_CITY = "cities";
        public static final String PARAM_SUBCAT = "subCategories";
        public static final String PARAM_SERVICE_TYPES = "serviceTypes";
        public static final String PARAM_LATEST_STATUS_LIST = "latestStatusList";
        /**
         * "fetchType" is also GET_LEADS.PARAM_FETCH_TYPE, and "needId" and "smeId" below repeat
         * the top-level keys.
         */
        public static final String PARAM_FETCH_TYPE = "fetchType";
        public static final String PARAM_TO_TIME = "toTime";
        public static final String PARAM_FROM_TIME = "fromTime";
        public static final String PARAM_NEEDID = "needId";
        public static final String PARAM_SMEID = "smeId";
        /**
         * "appVersion" is the key APIHelper.addAppVersion also writes, with the fixed value "33";
         * in a shared map the later put replaces the earlier one.
         */
        public static final String PARAM_APP_VERSION = "appVersion";
    }

    /**
     * This NOTI_ACK group holds the body key; APIHelper.NOTI_ACK is the endpoint path with the
     * same name.
     */
    public interface NOTI_ACK {
        public static final String PARAM_NOTI_ID_LIST = "notificationIdList";
    }

    public interface INSTA_STATUS {
        public static final String PARAM_INSTA_STATUS = "instaConnectStatus";
        public static final String PARAM_TURN_ON_TIME = "turnOnTime";
        public static final String PARAM_SME_NOTE = "smeNote";
        public static final String PARAM_QUOTE_DESC = "quoteDesc";
        public static final String PARAM_QUOTE_AMOUNT = "quoteAmount";
    }

    public interface LOCALITY {
        /**
         * The key is "city", not "cityId", matching SERVICES_PARAMS.KEY_CITY rather than
         * KEY_CITY_ID.
         */
        public static final String PARAM_CITYID = "city";
    }

    public interface GET_LEADS {
        public static final String PARAM_FETCH_TYPE = "fetchType";
        public static final String PARAM_STATUS = "status";
    }

    public interface FEEDBACK {
        public static final String PARAM_FEEDBACK = "feedback";
    }

    public interface FOLLOWUP {
        public static final String PARAM_FOLLOWUP = "followupTime";
    }

    public interface ADMIN_LOGIN {
        public static final String PARAM_PHONE_NUMBER = "phoneNumber";
        public static final String PARAM_PASSWORD = "password";
        public static final String PARAM_DEMAIL = "demailId";
    }

    public interface GCM_REG_DETAILS {
        public static final String PARAM_REG_ID = "regId";
        public static final String PARAM_DEVICE_ID = "deviceId";
        /**
         * "demailId" here repeats the top-level PARAM_DEMAIL_ID value.
         */
        public static final String PARAM_DEMAIL = "demailId";
        public static final String PARAM_REGISTER = "register";
    }

    /**
     * These keys match the literals LannovelGcmMessageParser reads (notifTitle1, notifTitle2,
     * payload and playSound), but the parser uses its own literals, so changing a value here does
     * not change what it parses.
     */
    public interface GCM_MESSAGE {
        public static final String PARAM_NOTI_TITLE1 = "notifTitle1";
        public static final String PARAM_NOTI_TITLE2 = "notifTitle2";
        public static final String PARAM_PAYLOAD     = "payload";
        public static final String PARAM_PLAY_SOUND  = "playSound";

        public interface PAYLOAD {
            public static final String PARAM_ACTION       = "action";
            public static final String PARAM_NEEDID       = "needId";
            /**
             * The parser reads timeStamp as seconds and multiplies it by 1000 before storing it.
             */
            public static final String PARAM_TIMESTAMP    = "timeStamp";
            public static final String PARAM_SERVICE      = "service";
            public static final String PARAM_SUBCAT       = "subcat";
            public static final String PARAM_CITY         = "city";
            public static final String PARAM_LOCALITY     = "locality";
            public static final String PARAM_LEAD_TYPE    = "leadType";
            public static final String PARAM_NAME         = "name";
            /**
             * The parser reads "deeplink" from the outer message data, not from the payload JSON
             * that this group lists.
             */
            public static final String PARAM_DEEPLINK     = "deeplink";
            /**
             * The parser acts on a payload only when this key's value is exactly "Leads".
             */
            public static final String PARAM_T            = "t";
        }
    }
}
