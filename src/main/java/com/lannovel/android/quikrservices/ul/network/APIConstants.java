/*
 * Holds the endpoint paths, query parameter names, header name and content types that ApiManager
 * combines into requests; each path starts with a slash and is appended to the base URL by
 * ApiManager.getUrl.
 */
package com.lannovel.android.quikrservices.ul.network;

public class APIConstants {

    public static final String SAVE_TSP_FORM = "/services/v1/form/saveNeed";
    public static final String NEED_HELP = "/services/v1/user/needDetails";
    public static final String LISTING_RESULTS_SEARCH = "/services/v1/instaConnect/search";

    public static final String GET_LOCALITITES = "/services/v1/localityByCity";
    public static final String GET_SUBCATEGORIES = "/services/v2/quikrConnect/categories";
    public static final String GET_TSP_FORM = "/services/v1/formById";
    public static final String CREATE_LEAD_AND_SMES = "/services/v1/createLeadAndGetSmes";
    public static final String TSP_BY_CITY_SERVICE = "/services/v1/getTspListByCityService";
    public static final String PAGE_INFO_V3 = "/services/v3/pageinformation";
    /**
     * A header name, not a path; ApiManager pairs it with the app client value for listing
     * searches.
     */
    public static final String HEADER_LANNOVEL_CLIENT = "X-Lannovel-Client";

    public static final String SME_DETAILS = "/services/v1/sme/view/listing";


    public interface ATTRIBUTES {
        String PARAM_SOURCE = "source";
        String PARAM_SERVICE_TYPE_ID = "serviceTypeId";
        String PARAM_LANGUAGE_CODE = "langCode";
        String PARAM_BABEL_CITY_ID = "babelCityId";
        String PARAM_GEO_ID = "geoId";

    }

    public interface CATEGORY {
        /**
         * The constant name says category id, but the query key it sends is parentId.
         */
        String PARAM_CAT_ID = "parentId";
        String PARAM_CHILD_CATEGORY = "childCategories";
    }

    public interface TSP_FORM {
        String PARAM_FORM_ID = "formId";
    }

    public interface LISTING_RESULTS {
        String PARAM_SEARCH_ID = "searchId";
    }

    public interface CATEGORIES {
        String PARAM_USER_ID = "userId";
        String PARAM_REQUEST = "meRequest";

    }

    public interface ContentType {
        /**
         * MULTIPART_FORMDATA appends this string after boundary=, so changing it also changes that
         * content type value.
         */
        String BOUNDARY = "s2retfgsGSRFsERFGHfgdfgw734yhFHW567TYHSrf4yarg";
        String JSON = "application/json";
        String MULTIPART_FORMDATA = "multipart/form-data;boundary=" + BOUNDARY;

    }

}
