/*
 * Turns the data collected in the listing flows (CreateListingSession, CreatePnmListingSession or
 * plain arguments) into request objects and encoded strings for the backend. Every method is
 * static and keeps no state; each builds a fresh request, copies chosen fields and adds the fixed
 * audit values "user" and "smeApp". The listing status is set to INCOMPLETE on the create,
 * contact, business-page and category updates, to COMPLETE only by
 * getUpdateSMEAdditionalContactDetailsRequest, and is left unset elsewhere. The string generators
 * encode working hours and location selections as "key:values" groups joined by "|".
 * generateDynamicAttrData feeds updateBusinessDetailsEditRequestForDynamicAttribute directly.
 */
package com.lannovel.service.business.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.models.LocalityItem;
import com.lannovel.service.business.models.SmeProvider;
import com.lannovel.service.business.models.businessdetails.CreateBusinessDetailsRequest;
import com.lannovel.service.business.models.createlisting.BusinessDetailsModel;
import com.lannovel.service.business.models.createlisting.Category;
import com.lannovel.service.business.models.createlisting.LocalityModel;
import com.lannovel.service.business.models.createlisting.WorkingDaysModel;
import com.lannovel.service.business.models.createuser.AboutCompany;
import com.lannovel.service.business.models.createuser.CompanyLogoDetails;
import com.lannovel.service.business.models.createuser.CreateUserRequest;
import com.lannovel.service.business.models.createuser.UpdateUserRequest;
import com.lannovel.service.business.models.locationselection.LocationItem;
import com.lannovel.service.business.models.request.ProfileV2Request;
import com.lannovel.service.business.sessions.CreateListingSession;
import com.lannovel.service.business.sessions.CreatePnmListingSession;
import com.lannovel.service.business.taskexecutor.tasks.SMEProfileV2OfflineTask;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ApiRequestHelper {


    /**
     * Value put under "mappingIdAction" in each map built by getServiceDeleteRequestParams.
     */
    private static final int ACTION_MAPPING_DELETE = 1;


    /**
     * Builds the first contact-details request for a new listing; it carries no smeId, unlike the
     * update builders below, and adds fixed referrer, create-type and source values.
     */
    public static CreateUserRequest getCreateSMEContactDetailsRequest(CreateListingSession createListingSession) {

        CreateUserRequest createUserRequest = new CreateUserRequest();
        // An empty or null company name is left off the request rather than sent as an empty
        // string.
        if(!TextUtils.isEmpty(createListingSession.getCompanyName())) {
            createUserRequest.setCompanyName(createListingSession.getCompanyName());
        }
        createUserRequest.setOwnerName(createListingSession.getOwnerName());
        createUserRequest.setPhoneNumber(createListingSession.getMobileNumber());
        createUserRequest.setEmail(createListingSession.getEmail());
        createUserRequest.setServiceClassification(createListingSession.getServiceClassification());
        // A listing created here starts as INCOMPLETE; only
        // getUpdateSMEAdditionalContactDetailsRequest moves it to COMPLETE.
        createUserRequest.setListingStatus(AppConfig.LISTING_STATUS.INCOMPLETE.getValue());
        createUserRequest.setUpdatedUser("user");
        createUserRequest.setUpdatedSource("smeApp");

        createUserRequest.setListingReferrer("referrer");
        createUserRequest.setCreateUserType(0L);
        createUserRequest.setListingSource(0L);

        // The logo is attached only when the session has one, so a listing without a logo sends no
        // logo field.
        if(createListingSession.getCompanyLogoDetails() != null) {
            CompanyLogoDetails companyLogoDetails = createListingSession.getCompanyLogoDetails();
            createUserRequest.setCompanyLogoDetails(companyLogoDetails);
        }

        return createUserRequest;
    }

    /**
     * Same contact fields as the create request plus the smeId, but the company name is copied
     * even when empty, and no referrer or create type is sent.
     */
    public static UpdateUserRequest getUpdateSMEContactDetailsRequest(CreateListingSession createListingSession) {
        UpdateUserRequest updateUserRequest = new UpdateUserRequest();

        updateUserRequest.setCompanyName(createListingSession.getCompanyName());
        updateUserRequest.setSmeId(createListingSession.getSmeId());
        updateUserRequest.setOwnerName(createListingSession.getOwnerName());
        updateUserRequest.setPhoneNumber(createListingSession.getMobileNumber());
        updateUserRequest.setEmail(createListingSession.getEmail());
        updateUserRequest.setServiceClassification(createListingSession.getServiceClassification());
        updateUserRequest.setListingStatus(AppConfig.LISTING_STATUS.INCOMPLETE.getValue());
        updateUserRequest.setUpdatedUser("user");
        updateUserRequest.setUpdatedSource("smeApp");

        if(createListingSession.getCompanyLogoDetails() != null) {
            CompanyLogoDetails companyLogoDetails = createListingSession.getCompanyLogoDetails();
            updateUserRequest.setCompanyLogoDetails(companyLogoDetails);
        }

        return updateUserRequest;
    }

    /**
     * Builds the header edit request: name, owner, classification, about text and logo, with no
     * listing status.
     */
    public static UpdateUserRequest getUpdateSMEHeaderDetailsEditRequest(CreateListingSession createListingSession) {
        UpdateUserRequest updateUserRequest = new UpdateUserRequest();

        // Only the COMPANY classification keeps its name; any other classification sends an empty
        // string, so the name is replaced by "" rather than left out.
        if(createListingSession.getServiceClassification() == AppConfig.BUSINESS_CLASSIFICATION.COMPANY.getValue()) {
            updateUserRequest.setCompanyName(createListingSession.getCompanyName());
        } else {
            updateUserRequest.setCompanyName("");
        }
        updateUserRequest.setSmeId(createListingSession.getSmeId());
        updateUserRequest.setOwnerName(createListingSession.getOwnerName());
        updateUserRequest.setServiceClassification(createListingSession.getServiceClassification());
        updateUserRequest.setUpdatedUser("user");
        updateUserRequest.setUpdatedSource("smeApp");

        // The session's AboutCompany object is reused, with its content set from
        // getAboutCompanyContent before it is attached; with no object, no about section is sent.
        if(createListingSession.getAboutCompany() != null) {
            AboutCompany aboutCompany = createListingSession.getAboutCompany();
            aboutCompany.setContent(createListingSession.getAboutCompanyContent());
            updateUserRequest.setAboutCompany(aboutCompany);
        }

        if(createListingSession.getCompanyLogoDetails() != null) {
            CompanyLogoDetails companyLogoDetails = createListingSession.getCompanyLogoDetails();
            updateUserRequest.setCompanyLogoDetails(companyLogoDetails);
        }


        return updateUserRequest;
    }

    /**
     * Minimal update that changes only the phone number of the given smeId.
     */
    public static UpdateUserRequest getUpdateSmeMobileNumberRequest(long smeId, String phoneNumber) {
        UpdateUserRequest updateUserRequest = new UpdateUserRequest();

        updateUserRequest.setSmeId(smeId);
        updateUserRequest.setPhoneNumber(phoneNumber);
        updateUserRequest.setUpdatedUser("user");
        updateUserRequest.setUpdatedSource("smeApp");

        return updateUserRequest;
    }

    /**
     * Wraps raw logo content in a CompanyLogoDetails with only its content set.
     */
    public static CompanyLogoDetails createCompanyLogoDetails(String content) {
        CompanyLogoDetails companyLogoDetails = new CompanyLogoDetails();
        companyLogoDetails.setContent(content);

        return companyLogoDetails;
    }

    /**
     * Business-page update: year, website, employee count and about text, and the listing stays
     * INCOMPLETE.
     */
    public static UpdateUserRequest getUpdateSMEContactDetailsFromBusinessPageRequest(CreateListingSession createListingSession) {
        UpdateUserRequest updateUserRequest = new UpdateUserRequest();

        updateUserRequest.setSmeId(createListingSession.getSmeId());
        updateUserRequest.setEstdYear(createListingSession.getEstdYear());
        updateUserRequest.setWebsite(createListingSession.getWebsite());
        // The employee count is sent as text, converted with String.valueOf.
        updateUserRequest.setNumberOfEmployees(String.valueOf(createListingSession.getNumberOfEmployees()));
        updateUserRequest.setListingStatus(AppConfig.LISTING_STATUS.INCOMPLETE.getValue());
        updateUserRequest.setUpdatedUser("user");
        updateUserRequest.setUpdatedSource("smeApp");

        // An existing AboutCompany is reused with fresh content; without one, a new object is
        // built only if the content text is non-empty, so null or "" sends no about section.
        if(createListingSession.getAboutCompany() != null) {
            AboutCompany aboutCompany = createListingSession.getAboutCompany();
            aboutCompany.setContent(createListingSession.getAboutCompanyContent());
            updateUserRequest.setAboutCompany(aboutCompany);
        } else if(!TextUtils.isEmpty(createListingSession.getAboutCompanyContent())) {
            updateUserRequest.setAboutCompany(createAboutCompanyModelFromContent(createListingSession.getAboutCompanyContent()));
        }

        return updateUserRequest;

    }

    /**
     * Same fields as the business-page request but with no listing status and no about text, so
     * editing does not change the status.
     */
    public static UpdateUserRequest getUpdateSMEContactDetailsFromEditBusinessRequest(CreateListingSession createListingSession) {
        UpdateUserRequest updateUserRequest = new UpdateUserRequest();

        updateUserRequest.setSmeId(createListingSession.getSmeId());
        updateUserRequest.setEstdYear(createListingSession.getEstdYear());
        updateUserRequest.setWebsite(createListingSession.getWebsite());
        updateUserRequest.setNumberOfEmployees(String.valueOf(createListingSession.getNumberOfEmployees()));
        updateUserRequest.setUpdatedUser("user");
        updateUserRequest.setUpdatedSource("smeApp");

        return updateUserRequest;

    }

    /**
     * Sends the chosen category for the listing and keeps the status INCOMPLETE.
     */
    public static UpdateUserRequest getUpdateSMECategoryIdRequest(CreateListingSession createListingSession) {
        UpdateUserRequest updateUserRequest = new UpdateUserRequest();

        updateUserRequest.setSmeId(createListingSession.getSmeId());
        updateUserRequest.setCategory(createListingSession.getCategory());
        updateUserRequest.setListingStatus(AppConfig.LISTING_STATUS.INCOMPLETE.getValue());
        updateUserRequest.setUpdatedUser("user");
        updateUserRequest.setUpdatedSource("smeApp");

        return updateUserRequest;
    }

    /**
     * Builds a new AboutCompany holding only the given content; used when the session has no
     * AboutCompany object.
     */
    public static AboutCompany createAboutCompanyModelFromContent(String content) {
        AboutCompany aboutCompany = new AboutCompany();
        aboutCompany.setContent(content);

        return aboutCompany;
    }

    /**
     * Address edit request; unlike getUpdateSMEAdditionalContactDetailsRequest it also sends the
     * email and leaves the listing status unchanged.
     */
    public static UpdateUserRequest getUpdateSMEAdditionalDetailsEditRequest(CreateListingSession createListingSession) {
        UpdateUserRequest updateUserRequest = new UpdateUserRequest();

        updateUserRequest.setSmeId(createListingSession.getSmeId());
        updateUserRequest.setAddressLine1(createListingSession.getAddressLine1());
        updateUserRequest.setAddressLine2(createListingSession.getAddressLine2());
        // City, state and locality ids are sent as their decimal text, so an id of 12 becomes
        // "12".
        updateUserRequest.setCity(String.valueOf(createListingSession.getCityId()));
        updateUserRequest.setState(String.valueOf(createListingSession.getStateId()));
        updateUserRequest.setLocalityId(String.valueOf(createListingSession.getLocalityId()));
        updateUserRequest.setPincode(createListingSession.getPincode());
        updateUserRequest.setEmail(createListingSession.getEmail());
        updateUserRequest.setAlternateMobileNumber(createListingSession.getAlternateMobile());
        updateUserRequest.setUpdatedUser("user");
        updateUserRequest.setUpdatedSource("smeApp");

        return updateUserRequest;

    }

    /**
     * Final step of the create flow: the address fields are sent and the listing is marked
     * COMPLETE.
     */
    public static UpdateUserRequest getUpdateSMEAdditionalContactDetailsRequest(CreateListingSession createListingSession) {
        UpdateUserRequest updateUserRequest = new UpdateUserRequest();

        updateUserRequest.setSmeId(createListingSession.getSmeId());
        updateUserRequest.setAddressLine1(createListingSession.getAddressLine1());
        updateUserRequest.setAddressLine2(createListingSession.getAddressLine2());
        updateUserRequest.setCity(String.valueOf(createListingSession.getCityId()));
        updateUserRequest.setState(String.valueOf(createListingSession.getStateId()));
        updateUserRequest.setLocalityId(String.valueOf(createListingSession.getLocalityId()));
        updateUserRequest.setPincode(createListingSession.getPincode());
        updateUserRequest.setAlternateMobileNumber(createListingSession.getAlternateMobile());
        // This is the only builder here that sets COMPLETE, so it must come after the earlier
        // steps that set INCOMPLETE.
        updateUserRequest.setListingStatus(AppConfig.LISTING_STATUS.COMPLETE.getValue());
        updateUserRequest.setUpdatedUser("user");
        updateUserRequest.setUpdatedSource("smeApp");

        return updateUserRequest;

    }

    /**
     * Carries only the working-hours string and audit values; no smeId or mappingId is set on this
     * request.
     */
    public static CreateBusinessDetailsRequest updateBusinessDetailsEditRequestForDynamicAttribute(CreateListingSession createListingSession) {
        CreateBusinessDetailsRequest createBusinessDetailsRequest = new CreateBusinessDetailsRequest();
        createBusinessDetailsRequest.setDynamicAttrData(generateDynamicAttrData(createListingSession));
        createBusinessDetailsRequest.setUpdatedUser("user");
        createBusinessDetailsRequest.setUpdatedSource("smeApp");

        return createBusinessDetailsRequest;
    }


    /**
     * Builds one request per BusinessDetailsModel in the session, in list order, each tagged with
     * the session's smeId.
     */
    public static ArrayList<CreateBusinessDetailsRequest> createBusinessDetailsRequestArray(CreateListingSession createListingSession) {

        ArrayList<CreateBusinessDetailsRequest> createBusinessDetailsRequestArrayList = new ArrayList<>();
        ArrayList<BusinessDetailsModel> businessDetailsModelArrayList = createListingSession.getBusinessDetailsModelList();
        // A null model list gives an empty list, so callers get nothing to send rather than a
        // null.
        if(businessDetailsModelArrayList == null) {
            return createBusinessDetailsRequestArrayList;
        }

        for(BusinessDetailsModel businessDetailsModel : businessDetailsModelArrayList) {
            CreateBusinessDetailsRequest businessDetailsRequest = new CreateBusinessDetailsRequest();
            businessDetailsRequest.setSmeId(createListingSession.getSmeId());
            businessDetailsRequest.setServicedCatId(businessDetailsModel.getServicedCatId());
            businessDetailsRequest.setDynamicAttrData(businessDetailsModel.getDynamicAttrData());
            businessDetailsRequest.setStaticAttrData(businessDetailsModel.getStaticAttrData());
            businessDetailsRequest.setPreferredLocalityList(businessDetailsModel.getPreferredLocalities());
            businessDetailsRequest.setOtherLocalityList(businessDetailsModel.getOtherLocalityList());
            businessDetailsRequest.setUpdatedUser("user");
            businessDetailsRequest.setUpdatedSource("smeApp");
            businessDetailsRequest.setCreatedUser("user");
            businessDetailsRequest.setCreatedSource("smeApp");
            // The model's mapping id is copied as is, tying each request to its stored service
            // mapping.
            businessDetailsRequest.setMappingId(businessDetailsModel.getMappingId());
            createBusinessDetailsRequestArrayList.add(businessDetailsRequest);
        }

        return createBusinessDetailsRequestArrayList;
    }

    /**
     * Builds a locality update for one service mapping; localities can be a string such as the
     * ones built by generateUpdatedPreferredLocalityRequest.
     */
    public static CreateBusinessDetailsRequest updatePreferredLocalityRequest(long mappingId, long smeId, long catId, String localities) {
        CreateBusinessDetailsRequest createBusinessDetailsRequest = new CreateBusinessDetailsRequest();
        createBusinessDetailsRequest.setSmeId(smeId);
        createBusinessDetailsRequest.setServicedCatId(catId);
        createBusinessDetailsRequest.setPreferredLocalityList(localities);
        createBusinessDetailsRequest.setUpdatedUser("user");
        createBusinessDetailsRequest.setUpdatedSource("smeApp");
        createBusinessDetailsRequest.setCreatedUser("user");
        createBusinessDetailsRequest.setCreatedSource("smeApp");
        createBusinessDetailsRequest.setMappingId(mappingId);

        return createBusinessDetailsRequest;
    }


    /**
     * Builds one parameter map per category marked for deletion, for the service delete call.
     */
    public static ArrayList<HashMap<String, Object>> getServiceDeleteRequestParams(CreateListingSession session, ArrayList<Category> selectedCats) {
        SmeProvider smeProvider = session.getListingDetails();
        ArrayList<HashMap<String, Object>> requestParams = new ArrayList<>();
        // If the listing details or the category list are null, the result is an empty list.
        if (smeProvider != null && selectedCats != null) {
            for (Category cat : selectedCats) {
                if (cat.isDeleteChecked()) {
                    // The mapping id is looked up in the listing details by category id.
                    Long mappingId = DataUtils.getMappingIdForServiceID(smeProvider, cat.getCatId());
                    // A marked category with no mapping id found is skipped silently, so the
                    // result can hold fewer maps than there are marked categories.
                    if(mappingId != null) {
                        HashMap<String, Object> requestParamsServiceDel = new HashMap<>();
                        requestParamsServiceDel.put("mappingIdAction", ACTION_MAPPING_DELETE);
                        requestParamsServiceDel.put("mappingId", mappingId);
                        requestParamsServiceDel.put("smeId", session.getSmeId());
                        requestParamsServiceDel.put("token", session.getToken());
                        requestParamsServiceDel.put("updatedUser", "user");
                        requestParamsServiceDel.put("updatedSource", "smeApp");

                        requestParams.add(requestParamsServiceDel);
                    }
                }
            }
        }

        return requestParams;
    }

    /**
     * Encodes the working days as "day:from-to" groups joined by "|"; the same hours are used for
     * every selected day.
     */
    public static String generateDynamicAttrData(CreateListingSession createListingSession) {
        StringBuilder dynamicString = new StringBuilder();

        // Pattern "H.m" drops leading zeros, so 09:05 formats as "9.5" and 18:30 as "18.30" before
        // DataUtils.formatTime rewrites each part; getFromTime and getToTime must not be null.
        SimpleDateFormat sdf = new SimpleDateFormat("H.m", Locale.getDefault());
        String fromTime = sdf.format(createListingSession.getFromTime().getDate());
        String toTime = sdf.format(createListingSession.getToTime().getDate());
        // The hours string is built once and then appended to every selected day.
        String businessHours = DataUtils.formatTime(fromTime) + "-" + DataUtils.formatTime(toTime);

        LogUtils.LOGD("ApiRequestHelper", "generateDynamicAttrData - " + businessHours);

        List<WorkingDaysModel> workingDaysModels = createListingSession.getWorkingDaysList();
        // A null day list, or one with no days selected, gives an empty string.
        if(workingDaysModels != null) {

            for(WorkingDaysModel workingDaysModel : workingDaysModels) {
                // Unselected days are left out; with selected days titled A and B the string
                // becomes "A:hours|B:hours|" before trimming.
                if(workingDaysModel.isSelected()) {
                    dynamicString.append(workingDaysModel.getTitle());
                    dynamicString.append(":");
                    dynamicString.append(businessHours);
                    dynamicString.append("|");
                }
            }
        }

        String dynamicAttribute = dynamicString.toString();
        // Each group ends with "|", so the trailing one is removed: "A:h|B:h|" becomes "A:h|B:h".
        if(dynamicAttribute.endsWith("|")) {

            dynamicAttribute = dynamicAttribute.substring(0, dynamicAttribute.length() - 1);
        }

        return dynamicAttribute;
    }

    /**
     * Encodes the session's locality choices as "cityId:ids" groups joined by "|", one group for
     * each city model.
     */
    public static String generatePreferredLocalityList(CreateListingSession createListingSession) {
        StringBuilder preferredList = new StringBuilder();

        List<LocalityModel> localityModels = createListingSession.getLocalityModelList();
        if(localityModels != null) {

            for(LocalityModel localityModel : localityModels) {
                // Every city model gets a group, even with nothing selected, which leaves a bare
                // "cityId:".
                preferredList.append(localityModel.getCityId());
                preferredList.append(":");

                // Only selected localities are kept; their ids are joined with commas.
                ArrayList<LocalityItem> localityItems = DataUtils.filterSelectedLocality(localityModel.getLocalityList());
                if(localityItems != null && !localityItems.isEmpty()) {
                    ArrayList<String> localitiesList = new ArrayList<>();
                    for(LocalityItem localityItem : localityItems) {
                        localitiesList.add(String.valueOf(localityItem.getId()));
                    }
                    // List.toString gives "[3, 7]"; removing brackets and spaces gives "3,7".
                    preferredList.append(localitiesList.toString()
                            .replace("[", "")
                            .replace("]", "")
                            .replace(" ", ""));
                } else if(localityModel.isAllLocalitySelected()) {
                    // When no single locality is chosen but the whole city is, the city id itself
                    // fills the list, so city 20 gives "20:20". City 10 with 3 and 7 and city 20
                    // whole give "10:3,7|20:20".
                    preferredList.append(localityModel.getCityId());
                }

                // The separator is added after each group and the last one trimmed below.
                preferredList.append("|");
            }

        }

        String preferredLocality = preferredList.toString();
        // Removes the final "|", so a single group has no separator; no city models yield "".
        if(preferredLocality.endsWith("|")) {

            preferredLocality = preferredLocality.substring(0, preferredLocality.length() - 1);
        }
        return preferredLocality;
    }

    /**
     * Same encoding as generatePreferredLocalityList, but reads a given list of locality models
     * instead of the session and logs the result.
     */
    public static String generateUpdatedPreferredLocalityRequest(List<LocalityModel> cacheLocalityModels) {

        LogUtils.LOGD("ApiRequestHelper", "generateUpdatedPreferredLocalityRequest");

        StringBuilder preferredList = new StringBuilder();

        // A null list gives an empty string.
        List<LocalityModel> localityModels = cacheLocalityModels;
        if(localityModels != null) {

            for(LocalityModel localityModel : localityModels) {
                preferredList.append(localityModel.getCityId());
                preferredList.append(":");

                ArrayList<LocalityItem> localityItems = DataUtils.filterSelectedLocality(localityModel.getLocalityList());
                if(localityItems != null && !localityItems.isEmpty()) {
                    ArrayList<String> localitiesList = new ArrayList<>();
                    for(LocalityItem localityItem : localityItems) {
                        localitiesList.add(String.valueOf(localityItem.getId()));
                    }
                    preferredList.append(localitiesList.toString()
                            .replace("[", "")
                            .replace("]", "")
                            .replace(" ", ""));
                } else if(localityModel.isAllLocalitySelected()) {
                    preferredList.append(localityModel.getCityId());
                }

                preferredList.append("|");

            }

        }

        String preferredLocality = preferredList.toString();
        if(preferredLocality.endsWith("|")) {

            preferredLocality = preferredLocality.substring(0, preferredLocality.length() - 1);
        }

        LogUtils.LOGD("ApiRequestHelper", "generateUpdatedPreferredLocalityRequest : " + preferredLocality);

        return preferredLocality;
    }

    /* PnM Request Body */
    private static String convertToCommaSeparatedString(List<? extends LocationItem> locationItems) {
        // Joins the ids of the given items with commas and no spaces, so ids 4 and 9 give "4,9"
        // and an empty list gives ""; the list must not be null.
        ArrayList<String> localitiesList = new ArrayList<>();
        for(LocationItem localityItem : locationItems) {
            localitiesList.add(String.valueOf(localityItem.getId()));
        }
        String commaSeparated =  localitiesList.toString()
                .replace("[", "")
                .replace("]", "")
                .replace(" ", "");

        return commaSeparated;
    }
    /**
     * Encodes origin localities for within-city service as "cityId:ids" groups joined by "|",
     * taken from the session's within-city list.
     */
    public static String generatePreferredLocalityForWithinCityOrigin(CreatePnmListingSession session) {
        StringBuilder localitiesString = new StringBuilder();
        List<? extends LocationItem> selectedCityList = session.getWithinCityList();
        if(selectedCityList != null) {

            for(LocationItem selectedCityItem : selectedCityList) {
                // Only checked cities get a group; unchecked ones are skipped, not written empty.
                if(selectedCityItem.isChecked()) {
                    localitiesString.append(selectedCityItem.getId());
                    localitiesString.append(":");

                    // The origin localities are read per city id and filtered to the selected
                    // ones.
                    List<? extends LocationItem> selectedOriginLocalityList = DataUtils.filterSelectedLocation(
                            session.getWithinCityOriginLocalitiesForCity(selectedCityItem.getId()));
                    // Chosen localities take priority; if none are chosen but the whole city is,
                    // the city id stands in, else the group stays "cityId:".
                    if(selectedOriginLocalityList != null && !selectedOriginLocalityList.isEmpty()) {
                        // selected locations
                        localitiesString.append(convertToCommaSeparatedString(selectedOriginLocalityList));
                    } else if (session.getWithinCityOriginLocalitiesAllMap(selectedCityItem.getId())) {
                        // all localities of the city
                        localitiesString.append(selectedCityItem.getId());
                    }

                    localitiesString.append("|");
                }
            }

        }

        String locations = localitiesString.toString();
        // Removes the trailing "|" from the last group.
        if(locations.endsWith("|")) {
            locations = locations.substring(0, locations.length() - 1);
        }
        return locations;
    }

    /**
     * Same scheme as the within-city origin, but uses each checked city's destination localities
     * and their whole-city flag.
     */
    public static String generateOtherLocalityForWithinCityDestination(CreatePnmListingSession session) {
        StringBuilder otherLocality = new StringBuilder();
        List<? extends LocationItem> selectedCityList = session.getWithinCityList();
        if(selectedCityList != null) {
            for(LocationItem selectedCityItem : selectedCityList) {
                if(selectedCityItem.isChecked()) {
                    otherLocality.append(selectedCityItem.getId());
                    otherLocality.append(":");

                    List<? extends LocationItem> selectedDestLocalityList = DataUtils.filterSelectedLocation(
                            session.getWithinCityDestinationLocalitiesForCity(selectedCityItem.getId()));

                    // Example: checked city 8 with destinations 2 and 5 gives "8:2,5".
                    if(selectedDestLocalityList != null && !selectedDestLocalityList.isEmpty()) {
                        otherLocality.append(convertToCommaSeparatedString(selectedDestLocalityList));
                    }  else if (session.getWithinCityDestinationLocalitiesAllMap(selectedCityItem.getId())) {
                        otherLocality.append(selectedCityItem.getId());
                    }

                    otherLocality.append("|");
                }
            }
        }

        String localities = otherLocality.toString();
        if(localities.endsWith("|")) {
            localities = localities.substring(0, localities.length() - 1);
        }
        return localities;
    }


    /**
     * Encodes the between-city origin as one group: fixed prefix "1:" followed by the selected
     * city and state ids merged into one list.
     */
    public static String generatePreferredLocalityForBetweenCityStateOrigin(CreatePnmListingSession session) {
        StringBuilder preferredLocalityOrigin = new StringBuilder();
        // The prefix is always written, so with nothing selected the result is "1:".
        preferredLocalityOrigin.append("1");
        preferredLocalityOrigin.append(":");

        // Selected cities and states merged
        List<? extends LocationItem> selectedOriginLocationList = DataUtils.filterMergeSelectedLocation(
                session.getBetweenCityOriginCityList(),
                session.getBetweenCityOriginStateList());
        // Example: merged selections with ids 11 and 40 give "1:11,40".
        if(selectedOriginLocationList != null && !selectedOriginLocationList.isEmpty()) {

            preferredLocalityOrigin.append(convertToCommaSeparatedString(selectedOriginLocationList));

        }

        return preferredLocalityOrigin.toString();
    }

    /**
     * Same as the between-city origin but from the destination city and state lists; empty
     * selection gives "1:".
     */
    public static String generateOtherLocalityForBetweenCityStateDestination(CreatePnmListingSession session) {
        StringBuilder otherLocalityDestination = new StringBuilder();
        otherLocalityDestination.append("1");
        otherLocalityDestination.append(":");

        // Selected cities and states merged
        List<? extends LocationItem> selectedDestLocationList = DataUtils.filterMergeSelectedLocation(
                session.getBetweenCityDestinationCityList(),
                session.getBetweenCityDestinationStateList());
        // Ids are appended only when the merged list is non-null and non-empty.
        if(selectedDestLocationList != null && !selectedDestLocationList.isEmpty()) {

            otherLocalityDestination.append(convertToCommaSeparatedString(selectedDestLocationList));
        }

        return otherLocalityDestination.toString();
    }

    /**
     * Encodes the international origin as fixed prefix "2956:" followed by the selected country
     * ids.
     */
    public static String generatePreferredLocalityForInternationalCountryOrigin(CreatePnmListingSession session) {
        StringBuilder preferredLocalityOrigin = new StringBuilder();
        // The prefix is always written, so with no country selected the result is "2956:".
        preferredLocalityOrigin.append("2956");
        preferredLocalityOrigin.append(":");

        List<? extends LocationItem> selectedOriginLocationList = DataUtils.filterSelectedLocation(
                session.getInternationalOriginCountryList());
        // Example: selected countries with ids 3 and 6 give "2956:3,6".
        if(selectedOriginLocationList != null && !selectedOriginLocationList.isEmpty()) {

            preferredLocalityOrigin.append(convertToCommaSeparatedString(selectedOriginLocationList));

        }

        return preferredLocalityOrigin.toString();
    }

    /**
     * Same as the international origin but from the destination country list; empty selection
     * gives "2956:".
     */
    public static String generateOtherLocalityForInternationalCountryDestination(CreatePnmListingSession session) {
        StringBuilder otherLocalityDestination = new StringBuilder();
        otherLocalityDestination.append("2956");
        otherLocalityDestination.append(":");

        List<? extends LocationItem> selectedDestLocationList = DataUtils.filterSelectedLocation(
                session.getInternationlDestinationCountryList());
        if(selectedDestLocationList != null && !selectedDestLocationList.isEmpty()) {

            otherLocalityDestination.append(convertToCommaSeparatedString(selectedDestLocationList));
        }

        return otherLocalityDestination.toString();
    }



    /**
     * Asks for moderated profile content for packs in the inactive, expired, refunded and
     * converted states, using the smeId and token read from MyData for this context.
     */
    public static ProfileV2Request getProfileV2InactivePacksRequest(Context context) {
        ProfileV2Request request = new ProfileV2Request();
        request.setSmeId(MyData.getInstance(context).getSmeId());
        request.setToken(MyData.getInstance(context).getSmeAuthToken());
        request.setContentModerationStatus(SMEProfileV2OfflineTask.MODERATION_STATUS.MODERATED.getValue());
        // This status set differs from getProfileV2RefreshPacksRequest, which asks for inactive,
        // active and paused packs.
        request.setPackStatusList(Arrays.asList(SMEProfileV2OfflineTask.PACK_STATUS.INACTIVE.getValue(),
                SMEProfileV2OfflineTask.PACK_STATUS.EXPIRED.getValue(),
                SMEProfileV2OfflineTask.PACK_STATUS.REFUNDED.getValue(),
                SMEProfileV2OfflineTask.PACK_STATUS.CONVERTED.getValue()));
        return request;
    }

    /**
     * Same request shape as the inactive-packs call, but the status list is inactive, active and
     * paused.
     */
    public static ProfileV2Request getProfileV2RefreshPacksRequest(Context context) {
        ProfileV2Request request = new ProfileV2Request();
        request.setSmeId(MyData.getInstance(context).getSmeId());
        request.setToken(MyData.getInstance(context).getSmeAuthToken());
        request.setContentModerationStatus(SMEProfileV2OfflineTask.MODERATION_STATUS.MODERATED.getValue());
        request.setPackStatusList(Arrays.asList(SMEProfileV2OfflineTask.PACK_STATUS.INACTIVE.getValue(),
                SMEProfileV2OfflineTask.PACK_STATUS.ACTIVE.getValue(),
                SMEProfileV2OfflineTask.PACK_STATUS.PAUSED.getValue()));
        return request;
    }
}
