/*
 * Builds ready-to-send HTTP requests for a backend that serves leads, profiles, business details,
 * categories, notifications, packs and payments. Almost every static method follows the same path:
 * it checks the ids it needs, fills a HashMap of parameters, and hands that map to
 * APIHelper.addAppVersionObject. It then wraps the map in a LannovelNetworkRequest together with a
 * Volley method, a full address from getUrl or getPaymentUrl, the response class, headers from
 * APIHelper.addHeadersForServices and the caller's callback. The class holds no state of its own;
 * a few methods read the stored sme id from the MyData singleton instead of taking it as an
 * argument.
 */
package com.lannovel.service.business.helpers;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;
import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.models.CityList;
import com.lannovel.service.business.models.GeneralResponse;
import com.lannovel.service.business.models.GetInstaStatusResponse;
import com.lannovel.service.business.models.InitialSyncResponse;
import com.lannovel.service.business.models.LeadsResponseModel;
import com.lannovel.service.business.models.LocalityList;
import com.lannovel.service.business.models.NotificationListResponse;
import com.lannovel.service.business.models.PackCreateResponse;
import com.lannovel.service.business.models.PackSearchResponse;
import com.lannovel.service.business.models.PaymentPageModel;
import com.lannovel.service.business.models.ProfileResponse;
import com.lannovel.service.business.models.RegisterResponse;
import com.lannovel.service.business.models.StateResponse;
import com.lannovel.service.business.models.businessdetails.BusinessDetailsRequest;
import com.lannovel.service.business.models.businessdetails.BusinessDetailsResponse;
import com.lannovel.service.business.models.businessdetails.CaptionContentUpdateRequest;
import com.lannovel.service.business.models.businessdetails.CreateBusinessDetailsRequest;
import com.lannovel.service.business.models.createlisting.APIGetCategoryResponse;
import com.lannovel.service.business.models.createlisting.attributes.SearchAttributeResponse;
import com.lannovel.service.business.models.createuser.CreateUserRequest;
import com.lannovel.service.business.models.createuser.CreateUserResponse;
import com.lannovel.service.business.models.createuser.UpdateUserRequest;
import com.lannovel.service.business.models.deletecontent.DeleteContentRequest;
import com.lannovel.service.business.models.deletecontent.DeleteContentResponse;
import com.lannovel.service.business.models.movecontent.MoveContentRequest;
import com.lannovel.service.business.models.movecontent.MoveContentResponse;
import com.lannovel.service.business.models.profilev2.ProfileV2Response;
import com.lannovel.service.business.models.quikrconnect.SearchResultResponse;
import com.lannovel.service.business.models.request.CreatePackRequest;
import com.lannovel.service.business.models.request.GetLeadsModelReq;
import com.lannovel.service.business.models.request.LeadsFilterReq;
import com.lannovel.service.business.models.request.StatusUpdateRequest;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

/**
 * Stateless holder of static request factories; every method returns the request it builds and
 * leaves it to the caller to run it and to receive the result through the callback it was given.
 */
public class ApiManager {
    private static final String TAG = ApiManager.class.getSimpleName();

    /**
     * Builds a paged lead-list request; the first page sends only id, type and page, and later
     * pages also send the two timestamps so the server can continue from where the previous page
     * stopped.
     */
    public static LannovelNetworkRequest<LeadsResponseModel> getLeads(long smeId, int page, long lastTimeStampForSearch, long lastSkuTimeStamp,  AppConfig.LEAD_PACK_MEDIUM_TYPE type, LannovelNetworkRequest.Callback<LeadsResponseModel> callback) {
        // A zero sme id is rejected before any map is built, so a caller that has not loaded the
        // id yet fails fast with IllegalArgumentException instead of sending a request.
        if (smeId == 0)
            throw new IllegalArgumentException("Please add correct sme id. It should not be null");

        HashMap<String, Object> hashMap = new HashMap<>();
        // The id, type value and page number are sent as strings, for example smeId 42 becomes
        // "42", while the two timestamps added below stay as longs.
        hashMap.put("smeId", "" + smeId);
        hashMap.put("type", "" + type.getValue());
        hashMap.put("page", "" + page);
        APIHelper.addAppVersionObject(hashMap);
        // Page 0 sends only smeId, type, page and the app-version data; page 2, for example, also
        // adds searchTime and lastLeadUpdateTime from the two timestamp arguments.
        if((page!=0)){
            hashMap.put("searchTime", lastTimeStampForSearch);
            hashMap.put("lastLeadUpdateTime", lastSkuTimeStamp);
        }
        LOGD(TAG, "getLeads() API invoked");
        // No content type is passed here, unlike the filtered overload below, which asks for JSON.
        LannovelNetworkRequest<LeadsResponseModel> request = new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/leads"), LeadsResponseModel.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        LOGD(TAG, "getLeads() completed.");
        return request;
    }

    /**
     * Filtered overload: copies every filter field from the request object as it is, with no
     * checks, so a null field becomes a null value in the map and a null leadsFilterReq throws
     * NullPointerException on the first getter.
     */
    public static LannovelNetworkRequest<LeadsResponseModel> getLeads(LeadsFilterReq leadsFilterReq, LannovelNetworkRequest.Callback<LeadsResponseModel> callback) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("smeId", leadsFilterReq.getSmeId());
        hashMap.put("needId", leadsFilterReq.getNeedId());
        hashMap.put("appVersion", leadsFilterReq.getAppVersion());
        hashMap.put("fetchType", leadsFilterReq.getFetchType());

        hashMap.put("fromTime", leadsFilterReq.getFromTime());
        hashMap.put("toTime", leadsFilterReq.getToTime());
        hashMap.put("cities", leadsFilterReq.getCities());
        hashMap.put("localities", leadsFilterReq.getLocalities());

        hashMap.put("serviceTypes", leadsFilterReq.getServiceTypes());
        // The status list from the filter object is sent under the key latestStatusList, not
        // status.
        hashMap.put("latestStatusList", leadsFilterReq.getStatus());

        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "getLeadsFilter() API invoked");
        LannovelNetworkRequest<LeadsResponseModel> request = new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/leads"), LeadsResponseModel.class,
                APIHelper.addHeadersForServices(), hashMap, callback, LannovelNetworkRequest.ContentType.JSON, true);
        LOGD(TAG, "getLeadsFilter() completed.");
        return request;
    }

    /**
     * Same lead path as getLeads, but the result is the realm LeadsResponseModel, parsed by the
     * converter set below rather than by the request's default parsing.
     */
    public static LannovelNetworkRequest<com.lannovel.service.business.models.realm.LeadsResponseModel> getLeadsByModel(Context context, GetLeadsModelReq req, LannovelNetworkRequest.Callback<com.lannovel.service.business.models.realm.LeadsResponseModel> callback) {
        // The null check comes first, so a null req is rejected with IllegalArgumentException
        // before getSmeId can throw NullPointerException.
        if (req == null || req.getSmeId() == 0)
            throw new IllegalArgumentException("Please add correct sme id. It should not be null");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("smeId", req.getSmeId());
        hashMap.put("needId", req.getLastNeedId());
        hashMap.put("fetchType", req.getFetchType());
        hashMap.put("status", req.getStatus());
        // The demailId value comes from Utils using the given context, so this method needs a live
        // Context even though the rest of the map comes from req.
        hashMap.put("demailId",  Utils.getDemailId(context));
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "getLeadsByModel() API invoked");
        LannovelNetworkRequest<com.lannovel.service.business.models.realm.LeadsResponseModel> request = new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/leads"), com.lannovel.service.business.models.realm.LeadsResponseModel.class, APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        // Replaces the response converter so the body is read with the Gson instance from the
        // realm GsonHelper into the realm model class; without it the realm model would go through
        // the request's default parsing.
        request.setConverter(new GsonResponseBodyConverter<>(com.lannovel.service.business.realm.GsonHelper.getGson(), com.lannovel.service.business.models.realm.LeadsResponseModel.class));
        LOGD(TAG, "getLeadsByModel() completed.");
        return request;
    }

    /**
     * Sends the new status as a POST; smeId and status stay numeric here, while
     * getInstaConnectStatus sends the id as a string, and turnOnTime is passed through as given,
     * including null.
     */
    public static LannovelNetworkRequest<GeneralResponse> setInstaConnectStatus(long smeId, int status,String turnOnTime, LannovelNetworkRequest.Callback<GeneralResponse> callback) {
        if (smeId == 0)
            throw new IllegalArgumentException("Please add correct sme id. It should not be null");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("smeId", smeId);
        hashMap.put("instaConnectStatus", status);
        hashMap.put("turnOnTime", turnOnTime);

        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "setInstaConnectStatus() API invoked");
        LannovelNetworkRequest<GeneralResponse> request = new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/instaStatus"), GeneralResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        LOGD(TAG, "setInstaConnectStatus() completed.");
        return request;
    }

    /**
     * Reads the status back with a GET on the same path that setInstaConnectStatus posts to.
     */
    public static LannovelNetworkRequest<GetInstaStatusResponse> getInstaConnectStatus(long smeId, LannovelNetworkRequest.Callback<GetInstaStatusResponse> callback) {
        if (smeId == 0)
            throw new IllegalArgumentException("Please add correct sme id. It should not be null");

        HashMap<String, Object> hashMap = new HashMap<>();
        // The id is sent as a string, for example 7 becomes "7".
        hashMap.put("smeId", ""+smeId);

        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "setInstaConnectStatus() API invoked");
        LannovelNetworkRequest<GetInstaStatusResponse> request = new LannovelNetworkRequest<>(Request.Method.GET, getUrl("/services/v1/sme/instaStatus"), GetInstaStatusResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        LOGD(TAG, "getInstaConnectStatus() completed.");
        return request;
    }

    /**
     * Only smeId is checked; needId is sent as given, including 0.
     */
    public static LannovelNetworkRequest<GeneralResponse> requestContact(long smeId, long needId, LannovelNetworkRequest.Callback<GeneralResponse> callback) {
        if (smeId == 0)
            throw new IllegalArgumentException("Please add correct sme id. It should not be null");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("smeId", smeId);
        hashMap.put("needId", needId);
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "requestContact() API invoked");
        LannovelNetworkRequest<GeneralResponse> request = new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/requestContact"), GeneralResponse.class, APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        LOGD(TAG, "requestContact() completed.");
        return request;
    }

    /**
     * The note text is sent unchanged under smeNote; an empty or null note is not rejected here.
     */
    public static LannovelNetworkRequest<GeneralResponse> addNote(long smeId, long needId, String smeNote, LannovelNetworkRequest.Callback<GeneralResponse> callback) {
        if (smeId == 0)
            throw new IllegalArgumentException("Please add correct sme id. It should not be null");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("smeId", smeId);
        hashMap.put("needId", needId);
        hashMap.put("smeNote", smeNote);
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "addNote() API invoked");
        LannovelNetworkRequest<GeneralResponse> request = new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/addNote"), GeneralResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        LOGD(TAG, "addNote() completed.");
        return request;
    }

    /**
     * The amount is kept as the caller's string, and the description is sent under the key
     * quoteDesc.
     */
    public static LannovelNetworkRequest<GeneralResponse> shareQuote(long smeId, long needId, String quoteAmount, String quoteDescription, LannovelNetworkRequest.Callback<GeneralResponse> callback) {
        if (smeId == 0)
            throw new IllegalArgumentException("Please add correct sme id. It should not be null");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("smeId", smeId);
        hashMap.put("needId", needId);
        hashMap.put("quoteAmount", quoteAmount);
        hashMap.put("quoteDesc", quoteDescription);
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "shareQuote() API invoked");
        LannovelNetworkRequest<GeneralResponse> request = new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/shareQuote"), GeneralResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        LOGD(TAG, "shareQuote() completed.");
        return request;
    }

    /**
     * Fetches one lead's details into the non-realm LeadsResponseModel; leadDetailsRealm uses the
     * same path but a different model and converter.
     */
    public static LannovelNetworkRequest<LeadsResponseModel> leadDetails(long smeId, long needId, LannovelNetworkRequest.Callback<LeadsResponseModel> callback) {
        if (smeId == 0)
            throw new IllegalArgumentException("Please add correct sme id. It should not be null");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("smeId", smeId);
        hashMap.put("needId", needId);
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "leadDetails() API invoked");
        LannovelNetworkRequest<LeadsResponseModel> request = new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/leadDetails"), LeadsResponseModel.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        LOGD(TAG, "leadDetails() completed.");
        return request;
    }

    /**
     * Adds smeIdForLeads to the map and swaps the converter so the response fills the realm model;
     * only smeId is checked for zero, smeIdForLeads is sent as given.
     */
    public static LannovelNetworkRequest<com.lannovel.service.business.models.realm.LeadsResponseModel> leadDetailsRealm(long smeId, long needId, long smeIdForLeads, LannovelNetworkRequest.Callback<com.lannovel.service.business.models.realm.LeadsResponseModel> callback) {
        if (smeId == 0)
            throw new IllegalArgumentException("Please add correct sme id. It should not be null");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("smeId", smeId);
        hashMap.put("needId", needId);
        hashMap.put("smeIdForLeads", smeIdForLeads);
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "leadDetails() API invoked");
        LannovelNetworkRequest<com.lannovel.service.business.models.realm.LeadsResponseModel> request = new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/leadDetails"), com.lannovel.service.business.models.realm.LeadsResponseModel.class, APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        request.setConverter(new GsonResponseBodyConverter<>(com.lannovel.service.business.realm.GsonHelper.getGson(), com.lannovel.service.business.models.realm.LeadsResponseModel.class));
        LOGD(TAG, "leadDetails() completed.");
        return request;
    }

    /**
     * Registers this device with the server, combining the demailId from Utils, the platform
     * device id and the registration id stored in MyData.
     */
    public static LannovelNetworkRequest<GeneralResponse> sendGCMRegistrationDetailsToServer(Context context, LannovelNetworkRequest.Callback<GeneralResponse> callback) {
        LOGD(TAG, " sendGCMRegistrationDetailsToServer");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("demailId", Utils.getDemailId(context));
        // The device id is the platform ANDROID_ID read through the context's content resolver.
        hashMap.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        LOGD(TAG, " sendGCMRegistrationDetailsToServer regid =" + MyData.getInstance(context).getRegID());
        // The registration id is read from MyData at call time, so it must be stored before this
        // request is built or the stored value at that moment is sent.
        hashMap.put("regId", MyData.getInstance(context).getRegID());
        hashMap.put("register", true); // true registers the device

        APIHelper.addAppVersionObject(hashMap);
        LannovelNetworkRequest<GeneralResponse> request = new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/gcmregister"), GeneralResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        LOGD(TAG, " sendGCMRegistrationDetailsToServer() end");
        return request;
    }

    /**
     * The feedback text is sent under the lower-case key feedback; only smeId is checked.
     */
    public static LannovelNetworkRequest<GeneralResponse> leadFeedBack(long smeId, long needId, String feedBack, LannovelNetworkRequest.Callback<GeneralResponse> callback) {
        if (smeId == 0)
            throw new IllegalArgumentException("Please add correct sme id. It should not be null");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("smeId", smeId);
        hashMap.put("needId", needId);
        hashMap.put("feedback", feedBack);
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "leadFeedBack() API invoked");
        LannovelNetworkRequest<GeneralResponse> request = new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/leadfeedback"), GeneralResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        LOGD(TAG, "leadFeedBack() completed.");
        return request;
    }

    /**
     * The follow-up time is sent as a long under followupTime, with a lower-case u.
     */
    public static LannovelNetworkRequest<GeneralResponse> leadFollowUp(long smeId, long needId, long followUpTime, LannovelNetworkRequest.Callback<GeneralResponse> callback) {
        if (smeId == 0)
            throw new IllegalArgumentException("Please add correct sme id. It should not be null");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("smeId", smeId);
        hashMap.put("needId", needId);
        hashMap.put("followupTime", followUpTime);
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "leadFollowUp() API invoked");
        LannovelNetworkRequest<GeneralResponse> request = new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/followup"), GeneralResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        LOGD(TAG, "leadFollowUp() completed.");
        return request;
    }

    /**
     * Builds the admin login request; the full address is written out here instead of coming from
     * getUrl, so changing getUrl does not change where this request goes, and the number and
     * password are not checked before sending.
     */
    public static LannovelNetworkRequest<RegisterResponse> loginAdmin(Context context, String adminNumber, String password, LannovelNetworkRequest.Callback<RegisterResponse> callback) {
        LOGD(TAG, " loginAdmin");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("demailId", Utils.getDemailId(context));
        hashMap.put("phoneNumber", adminNumber);
        hashMap.put("password", password);
        APIHelper.addAppVersionObject(hashMap);
        LannovelNetworkRequest<RegisterResponse> request = new LannovelNetworkRequest<>(Request.Method.POST, "https://api.classifieds.example/services/v1/sme/admin/verification", RegisterResponse.class, APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        LOGD(TAG, " loginAdmin() end");
        return request;
    }

    /**
     * A GET whose map holds nothing but what addAppVersionObject puts into it; like loginAdmin, it
     * uses a full address written out here rather than getUrl.
     */
    public static LannovelNetworkRequest<InitialSyncResponse> getInitialSyncData(Context context, LannovelNetworkRequest.Callback<InitialSyncResponse> callback) {
        LOGD(TAG, " getInitialConfigData ");
        HashMap<String, Object> hashMap = new HashMap<>();
        APIHelper.addAppVersionObject(hashMap);
        LannovelNetworkRequest<InitialSyncResponse> request = new LannovelNetworkRequest<>(Request.Method.GET, "https://api.classifieds.example/services/v1/sme/initialSync", InitialSyncResponse.class, APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        return request;
    }

    /**
     * Uses the two-argument addAppVersionObject, which also receives the caller's userId, unlike
     * the one-argument form used elsewhere.
     */
    public static LannovelNetworkRequest<ProfileResponse> getProfileDetails(long smeId, String userId, LannovelNetworkRequest.Callback<ProfileResponse> callback) {
        if (smeId == 0)
            throw new IllegalArgumentException("Please add correct sme id. It should not be ZERO");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("smeId", smeId);
        APIHelper.addAppVersionObject(hashMap, userId);
        LOGD(TAG, "getProfileDetails() API invoked");
        LannovelNetworkRequest<ProfileResponse> request = new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/details"), ProfileResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        LOGD(TAG, "getProfileDetails() completed.");
        return request;
    }

    /**
     * The caller supplies the request body as a ready string, stored under the body key without
     * any checks.
     */
    public static LannovelNetworkRequest<ProfileV2Response> getProfileDetailsV2(String body, LannovelNetworkRequest.Callback<ProfileV2Response> callback){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("body", body);
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "getProfileDetailsV2() API invoked");
        return new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v2/sme/profile/details"), ProfileV2Response.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
    }

    /**
     * A zero cityId is rejected; any other id is sent as a string, for example 12 becomes "12".
     */
    public static LannovelNetworkRequest<LocalityList> getLocalities(long cityId, LannovelNetworkRequest.Callback<LocalityList> callback) {
        if (cityId == 0)
            throw new IllegalArgumentException("Please add correct cityId. It should not be ZERO");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("city", String.valueOf(cityId));
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "getLocalities() API invoked");
        LannovelNetworkRequest<LocalityList> request = new LannovelNetworkRequest<>(Request.Method.GET, getUrl("/services/v1/localityByCity"), LocalityList.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        LOGD(TAG, "getLocalities() completed.");
        return request;
    }

    /**
     * The map carries only the app-version data, so the city list depends on nothing but the
     * headers and that data.
     */
    public static LannovelNetworkRequest<CityList> getCities(LannovelNetworkRequest.Callback<CityList> callback) {

        HashMap<String, Object> hashMap = new HashMap<>();
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "getCities() API invoked");
        LannovelNetworkRequest<CityList> request = new LannovelNetworkRequest<>(Request.Method.GET, getUrl("/services/v1/cities"), CityList.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        LOGD(TAG, "getCities() completed.");
        return request;
    }

    /**
     * Unlike getLocalities, a zero stateId is not rejected here and is sent as "0".
     */
    public static LannovelNetworkRequest<StateResponse> getCitiesByState(long stateId, LannovelNetworkRequest.Callback<StateResponse> callback) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("state", String.valueOf(stateId));
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "getCities() API invoked");
        LannovelNetworkRequest<StateResponse> request = new LannovelNetworkRequest<>(Request.Method.GET, getUrl("/services/v1/cityByState"), StateResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        return request;
    }

    /**
     * As with states, a zero countryId is sent as "0" rather than rejected.
     */
    public static LannovelNetworkRequest<StateResponse> getStatesByCountry(long countryId, LannovelNetworkRequest.Callback<StateResponse> callback) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("country", String.valueOf(countryId));
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "getStatesByCountry() API invoked");
        LannovelNetworkRequest<StateResponse> request = new LannovelNetworkRequest<>(Request.Method.GET, getUrl("/services/v1/stateByCountry"), StateResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        return request;
    }

    /**
     * Acknowledges notifications for the sme id stored in MyData; the id list is put into the map
     * as the ArrayList itself, and an empty or null list is not rejected.
     */
    public static LannovelNetworkRequest<GeneralResponse> sendNotiAck(Context context, ArrayList<String> notiAckId, LannovelNetworkRequest.Callback<GeneralResponse> callback) {
        // The id comes from MyData rather than an argument, so a user whose id is not yet stored,
        // read as 0, makes this throw IllegalArgumentException.
        long smeId = MyData.getInstance(context).getSmeId();
        if (smeId == 0)
            throw new IllegalArgumentException("Please add correct sme id. It should not be null");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("smeId", smeId);
        hashMap.put("notificationIdList", notiAckId);
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "sendNotiAck() API invoked");
        return new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/notification/acknowledge"), GeneralResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
    }

    /**
     * Asks for notifications not yet acknowledged, for the stored sme id and this device's
     * demailId; a stored id of 0 is rejected as in sendNotiAck.
     */
    public static LannovelNetworkRequest<NotificationListResponse> getPendingNotifications(Context context, LannovelNetworkRequest.Callback<NotificationListResponse> callback) {
        long smeId = MyData.getInstance(context).getSmeId();
        if (smeId == 0)
            throw new IllegalArgumentException("Please add correct sme id. It should not be null");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("smeId", smeId);
        hashMap.put("demailId", Utils.getDemailId(context));
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "getPendingNotifications() API invoked");
        return new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/notification/pending"), NotificationListResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
    }

    /**
     * The sme id comes from MyData through the application instance and is not checked, so a
     * stored 0 is sent as it is.
     */
    public static LannovelNetworkRequest<GeneralResponse> smeLogOut(LannovelNetworkRequest.Callback<GeneralResponse> callback){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("smeId", MyData.getInstance(SmeApplication.getInstance()).getSmeId());
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "smeLogOut() API invoked");
        LannovelNetworkRequest<GeneralResponse> request = new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/logout"), GeneralResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, LannovelNetworkRequest.ContentType.JSON, true);
        LOGD(TAG, "smeLogOut() completed.");
        return request;
    }

    /**
     * Serialises the request with GsonHelper.toJson and sends the string under body with a PUT;
     * moveContent uses the same path and method and differs only in its request and response
     * types.
     */
    public static LannovelNetworkRequest<DeleteContentResponse> deleteContent(DeleteContentRequest deleteContentRequest, LannovelNetworkRequest.Callback<DeleteContentResponse> callback){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("body", GsonHelper.toJson(deleteContentRequest));
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "deleteContent() API invoked");
        return new LannovelNetworkRequest<>(Request.Method.PUT, getUrl("/services/v1/sme/content/update"), DeleteContentResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, LannovelNetworkRequest.ContentType.JSON, true);
    }

    /**
     * Same path, PUT method and body handling as deleteContent, so the server can tell the two
     * operations apart only by the serialised request's contents.
     */
    public static LannovelNetworkRequest<MoveContentResponse> moveContent(MoveContentRequest moveContentRequest, LannovelNetworkRequest.Callback<MoveContentResponse> callback){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("body", GsonHelper.toJson(moveContentRequest));
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "moveContent() API invoked");
        return new LannovelNetworkRequest<>(Request.Method.PUT, getUrl("/services/v1/sme/content/update"), MoveContentResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, LannovelNetworkRequest.ContentType.JSON, true);
    }

    /**
     * POSTs the serialised user to the user path, while updateSME sends a PUT to the same path;
     * both parse the response into CreateUserResponse.
     */
    public static LannovelNetworkRequest<CreateUserResponse> createSME(CreateUserRequest createUserRequest, LannovelNetworkRequest.Callback<CreateUserResponse> callback){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("body", GsonHelper.toJson(createUserRequest));
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "updateSME() API invoked");
        return new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/user"), CreateUserResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, LannovelNetworkRequest.ContentType.JSON, true);
    }

    /**
     * The PUT counterpart of createSME on the same path and with the same response type.
     */
    public static LannovelNetworkRequest<CreateUserResponse> updateSME(UpdateUserRequest updateUserRequest, LannovelNetworkRequest.Callback<CreateUserResponse> callback){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("body", GsonHelper.toJson(updateUserRequest));
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "updateSME() API invoked");
        return new LannovelNetworkRequest<>(Request.Method.PUT, getUrl("/services/v1/sme/user"), CreateUserResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, LannovelNetworkRequest.ContentType.JSON, true);
    }

    /**
     * The whole serialised body is written to the debug log before it is sent, so anything in the
     * caption request shows up in the logs.
     */
    public static LannovelNetworkRequest<BusinessDetailsResponse> updateCaption(CaptionContentUpdateRequest request, LannovelNetworkRequest.Callback<BusinessDetailsResponse> callback){
        HashMap<String, Object> hashMap = new HashMap<>();
        String body = GsonHelper.toJson(request);
        LOGD(TAG, "updateCaption() "+body);
        hashMap.put("body", body);
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "updateCaption() API invoked");
        return new LannovelNetworkRequest<>(Request.Method.PUT, getUrl("/services/v1/sme/businessdetails"), BusinessDetailsResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, LannovelNetworkRequest.ContentType.JSON, true);
    }

    /**
     * The caller builds the whole map; its token entry is also read for the headers, and that
     * entry stays in the map sent as parameters.
     */
    public static LannovelNetworkRequest<BusinessDetailsResponse> deleteServiceType(HashMap<String, Object> hashMap, LannovelNetworkRequest.Callback<BusinessDetailsResponse> callback){
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "deleteServiceType() API invoked");
        // hashMap.get returns Object, so String.valueOf on a missing token gives the text "null",
        // and that text, not a null, reaches addHeadersForServices.
        return new LannovelNetworkRequest<>(Request.Method.PUT, getUrl("/services/v1/sme/businessdetails"), BusinessDetailsResponse.class,
                APIHelper.addHeadersForServices(String.valueOf(hashMap.get("token"))), hashMap, callback, LannovelNetworkRequest.ContentType.JSON, true);
    }

    /**
     * Always a PUT to the business-details path, which updateCaption, deleteServiceType and the
     * two methods below also use.
     */
    public static LannovelNetworkRequest<BusinessDetailsResponse> updateBusinessDetails(BusinessDetailsRequest request, LannovelNetworkRequest.Callback<BusinessDetailsResponse> callback){
        HashMap<String, Object> hashMap = new HashMap<>();
        String body = GsonHelper.toJson(request);
        LOGD(TAG, "updateBusinessDetails() "+body);
        hashMap.put("body", body);
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "updateBusinessDetails() API invoked");
        return new LannovelNetworkRequest<>(Request.Method.PUT, getUrl("/services/v1/sme/businessdetails"), BusinessDetailsResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, LannovelNetworkRequest.ContentType.JSON, true);
    }

    /**
     * The method is chosen from the request's mapping id, and the serialised body is logged in
     * full before sending.
     */
    public static LannovelNetworkRequest<BusinessDetailsResponse> createOrUpdateBusinessDetails(CreateBusinessDetailsRequest createBusinessDetailsRequest, LannovelNetworkRequest.Callback<BusinessDetailsResponse> callback){
        HashMap<String, Object> hashMap = new HashMap<>();
        String body = GsonHelper.toJson(createBusinessDetailsRequest);
        LOGD(TAG, "createOrUpdateBusinessDetails() "+body);
        hashMap.put("body", body);
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "createOrUpdateBusinessDetails() API invoked");
        // POST creates, PUT updates an existing mapping
        int method = Request.Method.POST;
        // For example, a request whose getMappingId returns any non-null value goes out as PUT,
        // while one with a null mapping id keeps POST.
        if (createBusinessDetailsRequest.getMappingId() != null) method = Request.Method.PUT;
        return new LannovelNetworkRequest<>(method, getUrl("/services/v1/sme/businessdetails"), BusinessDetailsResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, LannovelNetworkRequest.ContentType.JSON, true);
    }

    /**
     * Takes the same request type as createOrUpdateBusinessDetails but always sends a PUT, whether
     * or not a mapping id is set.
     */
    public static LannovelNetworkRequest<BusinessDetailsResponse> updateBusinessDetailsDynamicAttribute(CreateBusinessDetailsRequest createBusinessDetailsRequest, LannovelNetworkRequest.Callback<BusinessDetailsResponse> callback){
        HashMap<String, Object> hashMap = new HashMap<>();
        String body = GsonHelper.toJson(createBusinessDetailsRequest);
        LOGD(TAG, "updateBusinessDetailsDynamicAttribute() "+body);
        hashMap.put("body", body);
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "updateBusinessDetailsDynamicAttribute() API invoked");
        return new LannovelNetworkRequest<>(Request.Method.PUT, getUrl("/services/v1/sme/businessdetails"), BusinessDetailsResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, LannovelNetworkRequest.ContentType.JSON, true);
    }

    /**
     * Asks for the top-level categories with their children: parentId is "0" and childCategories
     * is "true", both as strings.
     */
    public static LannovelNetworkRequest<APIGetCategoryResponse> getCategories(LannovelNetworkRequest.Callback<APIGetCategoryResponse> callback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("parentId", String.valueOf(0));
        hashMap.put("childCategories", String.valueOf(true));
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "getCategories() API invoked");
        return new LannovelNetworkRequest<>(Request.Method.GET, getUrl("/services/v2/quikrConnect/categories"), APIGetCategoryResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
    }

    /**
     * Same path as getCategories with the given parentId, but this map is not passed to
     * addAppVersionObject, so it carries only the two keys set here.
     */
    public static LannovelNetworkRequest<com.lannovel.service.business.models.category.APIGetCategoryResponse> getSubCategories(String categoryId, LannovelNetworkRequest.Callback<com.lannovel.service.business.models.category.APIGetCategoryResponse> callback) {
        LOGD(TAG, "getSubCategories : categoryId - "+categoryId);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("parentId", categoryId);
        hashMap.put("childCategories", String.valueOf(true));
        return new LannovelNetworkRequest<>(Request.Method.GET, getUrl("/services/v2/quikrConnect/categories"), com.lannovel.service.business.models.category.APIGetCategoryResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
    }

    /**
     * Same categories path again with catLevel "0", smeCategory "1" and childCategories "false";
     * like getSubCategories, it skips addAppVersionObject.
     */
    public static LannovelNetworkRequest<com.lannovel.service.business.models.category.APIGetCategoryResponse> getB2BCategories(LannovelNetworkRequest.Callback<com.lannovel.service.business.models.category.APIGetCategoryResponse> callback) {
        LOGD(TAG, "getB2BCategories :");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("catLevel", String.valueOf(0));
        hashMap.put("smeCategory", String.valueOf(1));
        hashMap.put("childCategories", String.valueOf(false));
        return new LannovelNetworkRequest<>(Request.Method.GET, getUrl("/services/v2/quikrConnect/categories"), com.lannovel.service.business.models.category.APIGetCategoryResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
    }

    /**
     * Sends the serviceTypeId as a string, for example 5 becomes "5"; the geoId key is sent as the
     * string "true".
     */
    public static LannovelNetworkRequest<SearchAttributeResponse> getAttributes(long serviceTypeId, LannovelNetworkRequest.Callback<SearchAttributeResponse> callback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("geoId", String.valueOf(true));
        hashMap.put("serviceTypeId", String.valueOf(serviceTypeId));
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "getCategories() API invoked");
        return new LannovelNetworkRequest<>(Request.Method.GET, getUrl("/services/v1/attributes"), SearchAttributeResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
    }

    /**
     * The only method that uses getPaymentUrl, so the payment request goes to a different host
     * from all the others; the caller supplies the body as a ready string.
     */
    public static LannovelNetworkRequest<PaymentPageModel> generatePaymentWebPage(String body, LannovelNetworkRequest.Callback<PaymentPageModel> callback){
        LOGD(TAG, "generatePaymentWebPage() API invoked");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("body", body);
        APIHelper.addAppVersionObject(hashMap);
        return new LannovelNetworkRequest<>(Request.Method.POST, getPaymentUrl("/genericPaymentPageServer"), PaymentPageModel.class,
                APIHelper.addHeadersForServices(), hashMap, callback, LannovelNetworkRequest.ContentType.JSON, true);
    }

    /**
     * Fixed search for the stored sme id: page is the string "1" while status is the integer 1, so
     * only the first page is ever asked for.
     */
    public static LannovelNetworkRequest<PackSearchResponse> searchPack(LannovelNetworkRequest.Callback<PackSearchResponse> callback){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", "1");
        hashMap.put("status", 1);
        hashMap.put("smeId", MyData.getInstance(SmeApplication.getInstance()).getSmeId());
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "searchPack() API invoked");
        return new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/search/packs"), PackSearchResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, LannovelNetworkRequest.ContentType.JSON, true);
    }

    /**
     * Serialises the pack request with GsonHelper.toJson and POSTs it as a JSON body under the
     * body key.
     */
    public static LannovelNetworkRequest<PackCreateResponse> createPack(CreatePackRequest createPackRequest, LannovelNetworkRequest.Callback<PackCreateResponse> callback){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("body", GsonHelper.toJson(createPackRequest));
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "createPack() API invoked");
        return new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/packageDetails"), PackCreateResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, LannovelNetworkRequest.ContentType.JSON, true);
    }


    /**
     * Builds a lead-action request in which each optional field is added only when it has a value,
     * so the server never receives empty keys for action, details, time or meta.
     */
    public static LannovelNetworkRequest<GeneralResponse> updateStatus(long smeId, long needId, StatusUpdateRequest statusUpdateRequest, LannovelNetworkRequest.Callback<GeneralResponse> callback) {
        if (smeId == 0)
            throw new IllegalArgumentException("Please add correct sme id. It should not be null");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("smeId", smeId);
        hashMap.put("needId", needId);
        // TextUtils.isEmpty treats both null and "" as empty, so smeIdForLeads is left out in
        // either case; a null statusUpdateRequest throws NullPointerException here, after the
        // smeId check.
        if (!TextUtils.isEmpty(statusUpdateRequest.getSmeidForLeads())) {
            hashMap.put("smeIdForLeads", statusUpdateRequest.getSmeidForLeads());
        }
        if (statusUpdateRequest.getAction() != null) {
            hashMap.put("action", statusUpdateRequest.getAction());
        }
        if (statusUpdateRequest.getActionDetails() != null) {
            hashMap.put("actionDetails", statusUpdateRequest.getActionDetails());
        }
        // A time of 0 is taken as not set and is left out, so a real time of 0 cannot be sent.
        if (statusUpdateRequest.getActionTimeStamp() != 0) {
            hashMap.put("clientActionTime", statusUpdateRequest.getActionTimeStamp());
        }
        // buildMetaData runs only when metadata is present, and getAsJsonObject on the JsonObject
        // it returns gives that same object back.
        if (statusUpdateRequest.getMetaData() != null)
            hashMap.put("meta", buildMetaData(statusUpdateRequest).getAsJsonObject());
        APIHelper.addAppVersionObject(hashMap);
        LOGD(TAG, "updateStatus() API invoked");
        // The two-argument getUrl gives the same address as getUrl with the path alone.
        LannovelNetworkRequest<GeneralResponse> request = new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/sme/leadaction", ""), GeneralResponse.class,
                APIHelper.addHeadersForServices(), hashMap, callback, null, true);
        LOGD(TAG, "updateStatus() completed.");
        return request;
    }


    /**
     * Builds the meta object for updateStatus: followupTime goes in only when it is not 0, and
     * callDuration only for the two call actions that isDurationAllowed accepts.
     */
    public static JsonObject buildMetaData(StatusUpdateRequest statusUpdateRequest) {
        JsonObject object = new JsonObject();
        // Any exception in the body is caught and printed, so the caller always gets an object
        // back, holding whatever fields were added before the failure.
        try {
            if (statusUpdateRequest.getMetaData().getFollowupTime() != 0) {
                object.addProperty("followupTime", statusUpdateRequest.getMetaData().getFollowupTime());
            }

            // A null action makes isDurationAllowed throw NullPointerException, which the catch
            // below absorbs, so the object keeps only followupTime if it was set.
            if (isDurationAllowed(statusUpdateRequest.getAction())) {
                object.addProperty("callDuration", statusUpdateRequest.getMetaData().getCallDuration());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * True only when the action equals the action string of RECEIVED_CALL or TALKED; comparison is
     * exact and case-sensitive, and a null action throws NullPointerException.
     */
    private static boolean isDurationAllowed(String action) {
        if (action.equals(AppConfig.INTERACTION.RECEIVED_CALL.getAction()) || action.equals(AppConfig.INTERACTION.TALKED.getAction())) {
            return true;
        }
        return false;
    }

    /**
     * Sends the caller's map straight through with no id checks and no addAppVersionObject; the
     * return type is a raw LannovelNetworkRequest, so callers get no compile-time type for the
     * result.
     */
    public static LannovelNetworkRequest startLannovelConnect(HashMap<String, Object> request, LannovelNetworkRequest.Callback<SearchResultResponse> callback) {
        com.lannovel.android.quikrservices.base.LogUtils.LOGD(TAG," startLannovelConnect()");
        return new LannovelNetworkRequest<>(Request.Method.POST, getUrl("/services/v1/qc/app/quikrConnect"), SearchResultResponse.class,
                APIHelper.addHeadersForServices(), request, callback, null, true);
    }

    /** Builds the full API url for a relative path */
    public static String getUrl(String urlRelative){
        // Concatenates the host and the path with no separator added, so every path passed here
        // must start with a slash, as all the callers in this class do.
        return "https://api.classifieds.example" + urlRelative;
    }

    /** Builds the full API url for a relative path; the second argument is ignored */
    private static String getUrl(String urlRelative, String temp){
        return "https://api.classifieds.example" + urlRelative;
    }

    /** Builds the full payment url for a relative path */
    private static String getPaymentUrl(String urlRelative){
        // Same concatenation as getUrl but with the payment host, so the path must also begin with
        // a slash.
        return "https://secure.classifieds.example" + urlRelative;
    }
}
