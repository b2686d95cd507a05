/*
 * Holds the backend endpoint paths and builds the fields shared by requests. Each builder adds the
 * client identifier "SERVICES.MOBILE.ANDROID" and appVersion "33". It adds "token" only when the
 * auth token has exactly Constants.SME_AUTH_TOKEN_LENGTH characters and otherwise leaves that key
 * out. The header builders return a new map, while the body builders write into the caller's map
 * and overwrite any keys with the same names. Overloads without a token argument read the stored
 * token through MyData and SmeApplication.getInstance().
 */
package com.lannovel.service.business.helpers;

import android.text.TextUtils;

import com.lannovel.service.business.SmeApplication;

import java.util.HashMap;
import java.util.Map;

public class APIHelper {

    /**
     * Paths start with a slash and hold no scheme or host; v1 and v2 of the same call, such as
     * REGISTER_SME_OTP and REGISTER_SME_OTP_V2, are separate paths.
     */
    public static final String REGISTER_SME_PHONE = "/services/v1/sme/verification";
    public static final String REGISTER_SME_OTP = "/services/v1/sme/otp/verification";
    public static final String REGISTER_SME_OTP_V2 = "/services/v2/sme/otp/verification";
    public static final String CREATE_SME = "/services/v1/sme/user";
    public static final String CREATE_SME_BUSINESS_DETAILS = "/services/v1/sme/businessdetails";
    public static final String SEND_GCM_REG = "/services/v1/sme/gcmregister";
    public static final String INITIAL_SYNC = "/services/v1/sme/initialSync";
    public static final String LEAD_DETAILS = "/services/v1/sme/leadDetails";
    public static final String GET_LANNOVEL_CONNECT_RESULTS = "/services/v1/qc/app/quikrConnect";
    public static final String VERIFY_CONSUMER = "/services/v1/instaConnect/consumer/phoneNumber/verify";
    public static final String GET_LEADS = "/services/v1/sme/leads";
    public static final String VERIFY_STATUS_SME_PHONE = "/services/v2/sme/missedcall/verification";
    public static final String GET_ATTRIBUTES = "/services/v1/attributes";
    public static final String GET_CITIES = "/services/v1/cities";
    public static final String GET_CITIES_BY_STATE = "/services/v1/cityByState";
    public static final String CATEGORIES = "/services/v2/quikrConnect/categories";
    public static final String CREATE_PACK = "/services/v1/sme/packageDetails";
    public static final String SEARCH_PACK = "/services/v1/sme/search/packs";
    public static final String GET_INSTA_STATUS = "/services/v1/sme/instaStatus";
    public static final String STATUS_UPDATE = "/services/v1/sme/leadaction";
    public static final String SHARE_QUOTE = "/services/v1/sme/shareQuote";
    public static final String SME_PROFILE_V2 = "/services/v2/sme/profile/details";
    public static final String GET_SME_PROFILE = "/services/v1/sme/details";
    public static final String CREATE_CONSUMER = "/services/v1/consumers";
    public static final String LEAD_FEEDBACK = "/services/v1/sme/leadfeedback";
    public static final String LEAD_FOLLOWUP = "/services/v1/sme/followup";
    public static final String VERIFY_OTP = "/services/v1/consumers/verification/verifyOtp";
    public static final String GET_LOCALITITES = "/services/v1/localityByCity";
    public static final String GET_STATES_BY_COUNTRY = "/services/v1/stateByCountry";
    public static final String ADMIN_LOGIN = "/services/v1/sme/admin/verification";
    public static final String ADD_NOTE = "/services/v1/sme/addNote";
    /**
     * Unlike most paths here, this one and PAYMENT_WEBPAGE_GENERATOR do not start with
     * "/services/".
     */
    public static final String UPLOAD_IMAGE = "/servicesUpload";
    public static final String LOGOUT = "/services/v1/sme/logout";
    public static final String PAYMENT_WEBPAGE_GENERATOR = "/genericPaymentPageServer";
    public static final String GET_PENDING_NOTIFICATIONS ="/services/v1/sme/notification/pending";
    public static final String NOTI_ACK ="/services/v1/sme/notification/acknowledge";
    public static final String UPDATE_CONTENT = "/services/v1/sme/content/update";
    public static final String REQUEST_CONTACT = "/services/v1/sme/requestContact";


    public static Map<String, String> addHeadersForServices() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-LANNOVEL-CLIENT", "SERVICES.MOBILE.ANDROID");
        // The version 33 is a literal repeated in all five builders, so a version change must be
        // made in each of them.
        headerMap.put("appVersion", String.valueOf(33));
        String authToken = MyData.getInstance(SmeApplication.getInstance()).getSmeAuthToken();
        // The stored token must be non-null, since length() is called on it directly; a token of
        // any other length, including an empty one, sends no token header.
        if (authToken.length() == Constants.SME_AUTH_TOKEN_LENGTH) {
            headerMap.put("token", authToken);
        }
        return headerMap;
    }

    public static Map<String, String> addHeadersForServices(final String token) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-LANNOVEL-CLIENT", "SERVICES.MOBILE.ANDROID");
        headerMap.put("appVersion", String.valueOf(33));
        // A null token is allowed here and yields only the two fixed headers.
        if (!(token == null)) {
            if (token.length() == Constants.SME_AUTH_TOKEN_LENGTH){
                headerMap.put("token", token);
            }
        }
        return headerMap;
    }

    /**
     * Body parameters use the same three keys as the headers, written into the caller's map.
     */
    public static void addAppVersion(HashMap<String, String> bodyParams) {
        bodyParams.put("appVersion", String.valueOf(33));
        bodyParams.put("X-LANNOVEL-CLIENT", "SERVICES.MOBILE.ANDROID");
        String authToken = MyData.getInstance(SmeApplication.getInstance()).getSmeAuthToken();
        if (authToken.length() == Constants.SME_AUTH_TOKEN_LENGTH) {
            bodyParams.put("token", authToken);
        }
    }

    /**
     * Same as addAppVersion but for a map with Object values; the version is still stored as a
     * String.
     */
    public static void addAppVersionObject(HashMap<String, Object> bodyParams) {
        bodyParams.put("appVersion", String.valueOf(33));
        bodyParams.put("X-LANNOVEL-CLIENT", "SERVICES.MOBILE.ANDROID");
        String authToken = MyData.getInstance(SmeApplication.getInstance()).getSmeAuthToken();
        if (authToken.length() == Constants.SME_AUTH_TOKEN_LENGTH) {
            bodyParams.put("token", authToken);
        }
    }

    public static void addAppVersionObject(HashMap<String, Object> bodyParams, final String token) {
        bodyParams.put("appVersion", String.valueOf(33));
        bodyParams.put("X-LANNOVEL-CLIENT", "SERVICES.MOBILE.ANDROID");
        // TextUtils.isEmpty is true for both null and "", so either one skips the token.
        if(!TextUtils.isEmpty(token)) {
            if (token.length() == Constants.SME_AUTH_TOKEN_LENGTH) {
                bodyParams.put("token", token);
            }
        }
    }
}
