/*
 * Builds every request the app sends, with one static factory per endpoint. The POST factories
 * take a prebuilt JSON string, set the JSON content type and wrap the string with
 * ToStringRequestBodyConverter. The GET factories put query values into a HashMap, append them to
 * the URL with NetworkUtils.appendParams and add basic headers. Each URL is the base URL from
 * Utils joined through getUrl to a path, mostly from APIConstants, and each factory calls
 * setQDP(true) before build.
 */
package com.lannovel.android.quikrservices.ul.network;

import android.text.TextUtils;

import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.converter.ToStringRequestBodyConverter;
import com.lannovel.android.quikrservices.base.network.NetworkUtils;
import com.lannovel.android.quikrservices.ul.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * All the URL Requests (LannovelRequest) used in LannovelServices app.
 */
public class ApiManager {


    /**
     * POSTs the given string as a JSON body to the create-lead path; the string is sent as is, so
     * the caller must serialize it first.
     */
    public static LannovelRequest createLeadsAndSmes(String builder) {
        LannovelRequest.Builder requestBuilder = new LannovelRequest.Builder();
        requestBuilder.setContentType(APIConstants.ContentType.JSON);
        requestBuilder.setQDP(true);
        requestBuilder.setMethod(Method.POST)
                .setUrl(getUrl(APIConstants.CREATE_LEAD_AND_SMES))
                .setBody(builder, new ToStringRequestBodyConverter());

        return requestBuilder.build();
    }


    /**
     * Builds a GET for the attributes of one service type. Apart from childId and the tag, every
     * query value is a fixed literal, so two calls differ only in serviceTypeId: for childId 42
     * the query carries serviceTypeId=42 alongside the same source, language, city id, geo id and
     * consumerVersion values. The tag is attached to the request as given.
     */
    public static LannovelRequest getAttributes(long childId, Object tag) {
        HashMap<String, String> params = new HashMap<>();
        params.put(APIConstants.ATTRIBUTES.PARAM_SOURCE, "instaConnect");
        params.put(APIConstants.ATTRIBUTES.PARAM_SERVICE_TYPE_ID, String.valueOf(childId));
        params.put(APIConstants.ATTRIBUTES.PARAM_LANGUAGE_CODE, "en");
        params.put(APIConstants.ATTRIBUTES.PARAM_BABEL_CITY_ID, "23");
        params.put(APIConstants.ATTRIBUTES.PARAM_GEO_ID, String.valueOf(true));
        // The consumer version is a fixed string here, not a value read at runtime.
        String versionName = "12";
        params.put("consumerVersion", versionName);

        LannovelRequest.Builder builder = new LannovelRequest.Builder();

        builder.setMethod(Method.GET)
                .setUrl(NetworkUtils.appendParams(getUrl("/services/v1/attributes"), params))
                .appendBasicHeaders(true)
                .setQDP(true)
                .setTag(tag);

        return builder.build();
    }

    /**
     * Follows the same JSON POST pattern as createLeadsAndSmes, aimed at the v3 page information
     * path.
     */
    public static LannovelRequest pageInformationV3(String builder) {
        LannovelRequest.Builder requestBuilder = new LannovelRequest.Builder();
        requestBuilder.setContentType(APIConstants.ContentType.JSON);
        requestBuilder.setQDP(true);
        requestBuilder.setMethod(Method.POST)
                .setUrl(getUrl(APIConstants.PAGE_INFO_V3))
                .setBody(builder, new ToStringRequestBodyConverter());

        return requestBuilder.build();
    }

    /**
     * Follows the same JSON POST pattern, sent to the need-details path.
     */
    public static LannovelRequest needHelp(String builder) {
        LannovelRequest.Builder requestBuilder = new LannovelRequest.Builder();
        requestBuilder.setContentType(APIConstants.ContentType.JSON);
        requestBuilder.setQDP(true);
        requestBuilder.setMethod(Method.POST)
                .setUrl(getUrl(APIConstants.NEED_HELP))
                .setBody(builder, new ToStringRequestBodyConverter());

        return requestBuilder.build();
    }

    /**
     * GETs the localities of one city; the id goes into the city query parameter, so cityId 5 adds
     * city=5 to the localities path.
     */
    public static LannovelRequest getLocalities(long cityId) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("city", String.valueOf(cityId));

        LannovelRequest.Builder localitiesBuilder = new LannovelRequest.Builder();

        localitiesBuilder.setMethod(Method.GET)
                .setUrl(NetworkUtils.appendParams(getUrl(APIConstants.GET_LOCALITITES), params))
                .appendBasicHeaders(true)
                .setQDP(true);
        return localitiesBuilder.build();
    }

    /**
     * GETs a category's children: parentId is passed through as a string, and childCategories is
     * always the string true.
     */
    public static LannovelRequest getSubCategories(String parentId) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(APIConstants.CATEGORY.PARAM_CAT_ID, parentId);
        params.put(APIConstants.CATEGORY.PARAM_CHILD_CATEGORY, String.valueOf(true));

        LannovelRequest.Builder subCategoryBuilder = new LannovelRequest.Builder();

        subCategoryBuilder.setMethod(Method.GET)
                .setUrl(NetworkUtils.appendParams(getUrl(APIConstants.GET_SUBCATEGORIES), params))
                .appendBasicHeaders(true)
                .setQDP(true);

        return subCategoryBuilder.build();
    }

    /**
     * Sends a JSON POST to the TSP-by-city-service path, with the body string unchanged.
     */
    public static LannovelRequest getTSPs(String builder) {

        LannovelRequest.Builder requestBuilder = new LannovelRequest.Builder();
        requestBuilder.setContentType(APIConstants.ContentType.JSON);
        requestBuilder.setQDP(true);

        requestBuilder.setMethod(Method.POST)
                .setUrl(getUrl(APIConstants.TSP_BY_CITY_SERVICE))
                .setBody(builder, new ToStringRequestBodyConverter());
        return requestBuilder.build();
    }

    /**
     * GETs one form by its numeric id, sent as the formId query value.
     */
    public static LannovelRequest getTspFormById(long tspFormId) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(APIConstants.TSP_FORM.PARAM_FORM_ID, String.valueOf(tspFormId));

        LannovelRequest.Builder tspFormBuilder = new LannovelRequest.Builder();
        tspFormBuilder.setMethod(Method.GET)
                .setUrl(NetworkUtils.appendParams(getUrl(APIConstants.GET_TSP_FORM), params))
                .appendBasicHeaders(true)
                .setQDP(true);
        return tspFormBuilder.build();
    }

    /**
     * Sends a JSON POST to the save-need form path, with the body string unchanged.
     */
    public static LannovelRequest saveTspForm(String builder) {
        LannovelRequest.Builder requestBuilder = new LannovelRequest.Builder();
        requestBuilder.setContentType(APIConstants.ContentType.JSON);
        requestBuilder.setQDP(true);

        requestBuilder.setMethod(Method.POST)
                .setUrl(getUrl(APIConstants.SAVE_TSP_FORM))
                .setBody(builder, new ToStringRequestBodyConverter());

        return requestBuilder.build();
    }


    /**
     * GETs search results for one search id. Headers are added in two steps: first the client
     * header, only when Utils.getHeaderAppClient returns a non-empty value, then the basic
     * headers. With a null or empty client value, the request goes out without the client header.
     */
    public static LannovelRequest getListingResults(long searchId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(APIConstants.LISTING_RESULTS.PARAM_SEARCH_ID, String.valueOf(searchId));

        LannovelRequest.Builder searchListingsBuilder = new LannovelRequest.Builder();
        searchListingsBuilder.setMethod(Method.GET);
        searchListingsBuilder.setUrl(NetworkUtils.appendParams(getUrl(APIConstants.LISTING_RESULTS_SEARCH), params));
        if (!TextUtils.isEmpty(Utils.getHeaderAppClient())) {
            searchListingsBuilder.addHeaders(addHeadersForServices());
        }
        searchListingsBuilder.appendBasicHeaders(true).setQDP(true);
        return searchListingsBuilder.build();
    }

    /**
     * Returns a new one-entry map that pairs the client header name with the current
     * Utils.getHeaderAppClient value; it does not check for an empty value itself, which
     * getListingResults does before calling it.
     */
    public static Map<String, String> addHeadersForServices() {
        Map<String, String> headers = new HashMap<>();
        headers.put(APIConstants.HEADER_LANNOVEL_CLIENT, Utils.getHeaderAppClient());
        return headers;
    }

    /**
     * Sends a JSON POST to the SME listing view path, built the same way as the other POST
     * factories.
     */
    public static LannovelRequest getSMEDetails(String builder) {
        LannovelRequest.Builder requestBuilder = new LannovelRequest.Builder();
        requestBuilder.setContentType(APIConstants.ContentType.JSON);
        requestBuilder.setQDP(true);

        requestBuilder.setMethod(Method.POST)
                .setUrl(getUrl(APIConstants.SME_DETAILS))
                .setBody(builder, new ToStringRequestBodyConverter());

        return requestBuilder.build();
    }

    /**
     * Joins the base URL from Utils and the path by plain concatenation, with no separator added;
     * for a base B and the path /services/v1/formById the result is B/services/v1/formById.
     */
    private static String getUrl(String url) {
        return Utils.getBaseUrl() + url;
    }

}
