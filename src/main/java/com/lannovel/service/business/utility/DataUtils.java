/*
 * Turns the app's stored and in-session data into display strings, UI models and request models.
 * Sync and profile JSON kept by MyData is parsed through GsonHelper, and any parse failure becomes
 * null. Profile data held by the home session feeds the service, image, attribute and locality
 * models. The listing-creation helpers read and change CreateListingSession selections, such as
 * working days, employee count, classification, services and attribute maps, and assemble
 * BusinessDetailsModel entries. Working days travel as a "Day:start-end|..." string:
 * generateDynamicAttributeData builds it and parseWorkingDays splits it back.
 */
package com.lannovel.service.business.utility;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.events.PackActivationEvent;
import com.lannovel.service.business.helpers.ApiRequestHelper;
import com.lannovel.service.business.helpers.AttributeHelper;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.models.CityItem;
import com.lannovel.service.business.models.ILocSpinnerItem;
import com.lannovel.service.business.models.InitialSyncResponse;
import com.lannovel.service.business.models.LocalityItem;
import com.lannovel.service.business.models.OfferBanner;
import com.lannovel.service.business.models.OfferSchema;
import com.lannovel.service.business.models.PackDetailsList;
import com.lannovel.service.business.models.PackDiscountInfo;
import com.lannovel.service.business.models.RenewedPacks;
import com.lannovel.service.business.models.SearchServiceList;
import com.lannovel.service.business.models.SmeProvider;
import com.lannovel.service.business.models.createlisting.BusinessClassificationModel;
import com.lannovel.service.business.models.createlisting.BusinessDetailsModel;
import com.lannovel.service.business.models.createlisting.Category;
import com.lannovel.service.business.models.createlisting.EmployeeCountModel;
import com.lannovel.service.business.models.createlisting.LocalityModel;
import com.lannovel.service.business.models.createlisting.WorkingDaysModel;
import com.lannovel.service.business.models.createlisting.attributes.SearchAttributeModel;
import com.lannovel.service.business.models.createuser.AboutCompany;
import com.lannovel.service.business.models.createuser.CompanyLogoDetails;
import com.lannovel.service.business.models.imageupload.GalleryImageInfo;
import com.lannovel.service.business.models.imageupload.GridImageModel;
import com.lannovel.service.business.models.imageupload.ImageType;
import com.lannovel.service.business.models.imageupload.ServiceTypeModel;
import com.lannovel.service.business.models.listing.CitiesServicedModel;
import com.lannovel.service.business.models.listing.PhotosPreviewModel;
import com.lannovel.service.business.models.listing.ServiceAttributes;
import com.lannovel.service.business.models.listing.ServicesProvided;
import com.lannovel.service.business.models.locationselection.LocationItem;
import com.lannovel.service.business.models.mypacks.Allocations;
import com.lannovel.service.business.models.profilev2.Allocation;
import com.lannovel.service.business.models.profilev2.AttList;
import com.lannovel.service.business.models.profilev2.City;
import com.lannovel.service.business.models.profilev2.ContentDetail;
import com.lannovel.service.business.models.profilev2.Data;
import com.lannovel.service.business.models.profilev2.Locality;
import com.lannovel.service.business.models.profilev2.PackDetail;
import com.lannovel.service.business.models.profilev2.PreferredLocality;
import com.lannovel.service.business.models.profilev2.ProfileV2Response;
import com.lannovel.service.business.models.profilev2.ServiceList;
import com.lannovel.service.business.models.profilev2.ServiceType;
import com.lannovel.service.business.models.profilev2.Value;
import com.lannovel.service.business.sessions.CreateListingSession;
import com.lannovel.service.business.taskexecutor.tasks.SMEProfileV2OfflineTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * All members are static and the class keeps no state besides the log tag. Each getter backed by
 * stored JSON parses the string again on every call, so a caller that needs several values should
 * keep the parsed object instead of calling several getters.
 */
public class DataUtils {

    private static final String TAG = LogUtils.makeLogTag(DataUtils.class.getSimpleName());

    /**
     * To get initial sync data
     */
    public static InitialSyncResponse getInitialSyncData(Context context) {
        // Reads the sync JSON string from MyData and parses it with GsonHelper on every call.
        // Malformed JSON is caught and reported as null, so every caller below has to treat null
        // as "no sync data".
        LogUtils.LOGD(TAG, "getInitialSyncData");
        InitialSyncResponse initialSyncResponse = null;
        try {
            initialSyncResponse = GsonHelper.getGson(MyData.getInstance(context).getInitialSyncData(), InitialSyncResponse.class);
        } catch (JsonSyntaxException ex) {
            initialSyncResponse = null;
        }
        return initialSyncResponse;
    }

    /**
     * To get sme profile data(V1)
     *
     * @param context
     * @return
     */

    @Deprecated
    public static SmeProvider getSmeProfileData(Context context) {
        // Uses the same parse-or-null pattern on the V1 provider JSON. getPackDetails relies on
        // this result.
        LogUtils.LOGD(TAG, "getSmeProfileData");
        SmeProvider smeProvider = null;
        try {
            smeProvider = GsonHelper.getGson(MyData.getInstance(context).getSmeProvider(), SmeProvider.class);
        } catch (JsonSyntaxException ex) {
            smeProvider = null;
        }
        return smeProvider;
    }

    /**
     * To get user profile data(V2)
     */

    public static Data getSmeProfileV2Data(Context context) {
        // Parses the stored V2 profile response and unwraps its data part. A JsonSyntaxException
        // leaves the response null, so the method returns null both for bad JSON and when the
        // parsed response itself has no data.
        LogUtils.LOGD(TAG, "getSmeProfileV2Data");
        ProfileV2Response profileV2Response = null;
        try {
            profileV2Response = GsonHelper.getGson(MyData.getInstance(context).getSmeProfileV2Data(), ProfileV2Response.class);
        } catch (JsonSyntaxException ex) {

        }
        return profileV2Response != null ? profileV2Response.getData() : null;
    }

    /**
     * To get renewed packs
     *
     * @param context
     * @return
     */
    public static RenewedPacks getRenewedPacks(Context context) {
        // Parses the stored renewed-packs JSON, returning null when it cannot be parsed.
        LogUtils.LOGD(TAG, "getRenewedPacks");
        RenewedPacks renewedPacks = null;
        try {
            renewedPacks = GsonHelper.getGson(MyData.getInstance(context).getRenewedPacks(), RenewedPacks.class);
        } catch (JsonSyntaxException ex) {
            renewedPacks = null;
        }
        return renewedPacks;
    }

    /**
     * To save renewed packs
     *
     * @param packActivationEvent
     */
    public static void saveRenewedPack(PackActivationEvent packActivationEvent) {
        LogUtils.LOGD(TAG, "saveRenewedPack");
        // The whole record is read back, extended and written again as one JSON string. When
        // nothing readable is stored, the method returns without writing, so this event's pack is
        // not recorded.
        RenewedPacks renewedPacks = getRenewedPacks(SmeApplication.getInstance());
        if (renewedPacks != null) {
            RenewedPacks.Pack renewedPack = new RenewedPacks.Pack();
            renewedPack.setPackOrderId(packActivationEvent.getRenewedPackOrderId());
            renewedPack.setTimeStamp(packActivationEvent.getTimeStamp());

            // The new pack is added to the packs already in the record, which are kept.
            renewedPacks.addRenewedPack(renewedPack);

            String jsonString = GsonHelper.toJson(renewedPacks);
            LogUtils.LOGD(TAG, "saveRenewedPack :: " + jsonString);
            MyData.getInstance(SmeApplication.getInstance()).setRenewedPacks(jsonString);
        }
    }

    /**
     * To get pack details
     *
     * @param context
     * @return List<PackDetailsList>
     */
    public static List<PackDetailsList> getPackDetails(Context context) {
        LogUtils.LOGD(TAG, "getPackDetails");
        // Pack details come from the V1 profile, not from the V2 data; a missing profile gives
        // null.
        SmeProvider smeProvider = getSmeProfileData(context);
        return (smeProvider != null) ? smeProvider.packDetails : null;
    }

    /**
     * To get discount info
     *
     * @param context
     * @return List<PackDiscountInfo>
     */
    public static List<PackDiscountInfo> getDiscountInfoList(Context context) {
        LogUtils.LOGD(TAG, "getDiscountInfoList");
        // Returns null when the sync data or its data section is missing.
        InitialSyncResponse initialSyncResponse = getInitialSyncData(context);
        return (initialSyncResponse != null && initialSyncResponse.data != null) ? initialSyncResponse.data.getDiscountMultiplierDetailsList() : null;
    }

    /**
     * Get percentage of time span to be completed for renewal eligibility
     *
     * @return
     */
    public static int getEligiblePercentage() {
        LogUtils.LOGD(TAG, "getEligiblePercentage");
        // Returns -1 when the sync data or its data section is missing.
        InitialSyncResponse initialSyncResponse = DataUtils.getInitialSyncData(SmeApplication.getInstance());
        return (initialSyncResponse != null && initialSyncResponse.data != null) ? initialSyncResponse.data.getRenewalEligibilityPercentage() : -1;
    }

    /**
     * Reads the renewal kill switch from sync data. It defaults to 1 when the sync data or its
     * data section is missing.
     */
    public static int getRenewalKillSwitch() {
        LogUtils.LOGD(TAG, "getRenewalKillSwitch");
        InitialSyncResponse initialSyncResponse = DataUtils.getInitialSyncData(SmeApplication.getInstance());
        return (initialSyncResponse != null && initialSyncResponse.data != null) ? initialSyncResponse.data.getRenewalV1KillSwitch() : 1;
    }

    /**
     * Returns the monetization authorization key from sync data, or null when there is none.
     */
    public static String getMonetizationAuthKey() {
        LogUtils.LOGD(TAG, "getMonetizationAuthKey");
        InitialSyncResponse initialSyncResponse = DataUtils.getInitialSyncData(SmeApplication.getInstance());
        return (initialSyncResponse != null && initialSyncResponse.data != null) ? initialSyncResponse.data.getMonetizationAuthorizationKey() : null;
    }

    /**
     * Gets the first offer banner
     *
     * @return
     */
    public static OfferBanner getOfferBannerData() {
        LogUtils.LOGD(TAG, "getOfferBannerData");
        OfferBanner offerBanners = null;
        InitialSyncResponse initialSyncResponse = DataUtils.getInitialSyncData(SmeApplication.getInstance());
        if (initialSyncResponse != null && initialSyncResponse.data != null) {
            // Only the first banner is used; a null or empty banner list gives null.
            ArrayList<OfferBanner> bannerList = initialSyncResponse.data.getBannerDetailsList();
            offerBanners = (bannerList != null && bannerList.size() > 0) ? bannerList.get(0) : null;
        }
        return offerBanners;
    }

    /**
     * Scans the offer schemas in order and returns the URL of the first non-null schema whose
     * version equals AppConfig.OFFER_VERSION. Returns null when no schema matches or the sync data
     * is missing.
     */
    public static String getOffersWebUrl(Context context) {
        LogUtils.LOGD(TAG, "getOffersWebUrl");
        InitialSyncResponse initialSyncData = getInitialSyncData(context);
        if (initialSyncData != null && initialSyncData.data != null && initialSyncData.data.getOffersSchemaList() != null) {
            ArrayList<OfferSchema> offerSchemas = initialSyncData.data.getOffersSchemaList();
            for (OfferSchema schema : offerSchemas) {
                if (schema != null && schema.getOfferVersion() == AppConfig.OFFER_VERSION) { // Offer version 1 denotes Offers tab
                    return schema.getUrl();
                }
            }
        }
        return null;
    }

    /**
     * To determine whether Offers tab is required.
     */
    public static boolean isOffersTabRequired(Context context) {
        // Uses the same first-match rule as getOffersWebUrl, so both methods refer to the same
        // schema. Returns that schema's active flag, or false when no schema matches.
        LogUtils.LOGD(TAG, "getOffersWebUrl");
        InitialSyncResponse initialSyncData = getInitialSyncData(context);
        if (initialSyncData != null && initialSyncData.data != null && initialSyncData.data.getOffersSchemaList() != null) {
            ArrayList<OfferSchema> offerSchemas = initialSyncData.data.getOffersSchemaList();
            for (OfferSchema schema : offerSchemas) {
                if (schema != null && schema.getOfferVersion() == AppConfig.OFFER_VERSION) { // Offer version 1 denotes Offers tab
                    return schema.isActive();
                }
            }
        }
        return false;
    }

    /**
     * Joins the value names with ", " and adds no separator after the last one, so the names A, B
     * and C give "A, B, C". A null list and an empty list both give "".
     */
    public static String getFormattedValues(List<Value> values) {
        LogUtils.LOGD(TAG, "getFormattedValues");
        if (values == null) {
            return "";
        }

        StringBuilder separatedValues = new StringBuilder();
        int valueCount = values.size();
        for (int index = 0; index < valueCount; index++) {
            separatedValues.append(values.get(index).getName());
            if (index < valueCount - 1) {
                separatedValues.append(", ");
            }
        }
        return separatedValues.toString();
    }

    /**
     * Joins the locality names with ", ", the same way getFormattedValues joins value names; null
     * gives "".
     */
    public static String getFormattedLocality(List<Locality> values) {
        LogUtils.LOGD(TAG, "getFormattedLocality");
        if (values == null) {
            return "";
        }

        StringBuilder separatedValues = new StringBuilder();
        int valueCount = values.size();
        for (int index = 0; index < valueCount; index++) {
            separatedValues.append(values.get(index).getName());
            if (index < valueCount - 1) {
                separatedValues.append(", ");
            }
        }
        return separatedValues.toString();
    }

    /**
     * Joins the city names with ", "; null gives "". getAllocations uses it for the cities column.
     */
    public static String getFormattedCity(List<City> values) {
        LogUtils.LOGD(TAG, "getFormattedCity");
        if (values == null) {
            return "";
        }

        StringBuilder separatedValues = new StringBuilder();
        int valueCount = values.size();
        for (int index = 0; index < valueCount; index++) {
            separatedValues.append(values.get(index).getName());
            if (index < valueCount - 1) {
                separatedValues.append(", ");
            }
        }
        return separatedValues.toString();
    }

    /**
     * Joins the service type names with ", "; null gives "". getAllocations uses it for the
     * services column.
     */
    public static String getFormattedServiceType(List<ServiceType> values) {
        LogUtils.LOGD(TAG, "getFormattedServiceType");
        if (values == null) {
            return "";
        }

        StringBuilder separatedValues = new StringBuilder();
        int valueCount = values.size();
        for (int index = 0; index < valueCount; index++) {
            separatedValues.append(values.get(index).getName());
            if (index < valueCount - 1) {
                separatedValues.append(", ");
            }
        }
        return separatedValues.toString();
    }

    /**
     * Adds the compensatory, bonus and allocated credits, truncates the sum to int, and divides it
     * by the run rate, also truncated to int, using integer division. For example, 10+5+85 = 100
     * credits at run rate 20 gives 5, and at run rate 30 gives 3. A run rate that truncates to 0
     * throws ArithmeticException, which is caught, so 0 is returned, the same as for a null
     * allocation.
     */
    public static int getLeadsPromised(Allocation allocation) {
        LogUtils.LOGD(TAG, "getLeadsPromised");
        if (allocation == null) {
            return 0;
        }

        int runRate;
        int leadsPromised = 0;
        try {
            runRate = (int) allocation.getSetRunRate();
            int totalCompensatedCount = (int) (allocation.getCompensatoryCredits() + allocation.getBonusCredits() + allocation.getAllocatedCredits());
            leadsPromised = totalCompensatedCount / runRate;
        } catch (ArithmeticException ae) {
            LogUtils.LOGD(TAG, "getLeadsPromised :: ArithmeticException");
        }
        return leadsPromised;
    }

    /**
     * Reads the service list from the profile data held by the home session, not from stored JSON.
     * Returns null when the session has no data.
     */
    public static List<ServiceList> getServiceList(Context context) {
        //ToDo: get session from context
        List<ServiceList> serviceList = null;
        Data data = SmeApplication.getInstance().getHomeSession().getSmeData();
        if (data != null) {
            serviceList = data.getServiceList();
        }
        return serviceList;
    }

    /**
     * Gets grid image info list from profilev2 response
     *
     * @param serviceList
     * @param context
     * @return
     */
    public static List<GridImageModel> getGridImageItems(List<ServiceList> serviceList, Context context) {
        // When no list is passed in, the home session's services are used instead.
        if (serviceList == null) {
            //ToDo: get session from context
            serviceList = getServiceList(context);
        }
        List<GridImageModel> gridImageModels = new ArrayList<>();
        if (serviceList != null) {
            // Each service becomes one group even when it has no images, so the result holds one
            // model per service, in the same order.
            for (ServiceList serviceList1 : serviceList) {
                GridImageModel gridImageModel = new GridImageModel();
                gridImageModel.setGroupId(serviceList1.getMappingId());
                gridImageModel.setGroupName(serviceList1.getServiceName());
                gridImageModel.setServiceTypeId(serviceList1.getServiceTypeId());
                List<ContentDetail> contentDetailList = serviceList1.getContentDetails();
                if (contentDetailList != null) {
                    LogUtils.LOGD(TAG, "getGridImageItems size " + contentDetailList.size());
                    for (ContentDetail contentDetail : contentDetailList) {
                        // Only image content is turned into gallery entries; text and other
                        // content types are skipped.
                        if (AppConfig.CONTENT_TYPE.IMAGE.getType().equals(contentDetail.getContentType())) {
                            GalleryImageInfo galleryImageInfo = new GalleryImageInfo();
                            galleryImageInfo.setImageCaption(contentDetail.getCaption());
                            galleryImageInfo.setRemoteUrl(contentDetail.getContent());
                            galleryImageInfo.setMappingId(serviceList1.getMappingId());
                            galleryImageInfo.setServiceTypeId(serviceList1.getServiceTypeId());
                            galleryImageInfo.setContentDetail(contentDetail);
                            boolean isFirst = AppConfig.CONTENT_SUB_TYPE.BANNER.getSubType().equals(contentDetail.getContentSubType());
                            galleryImageInfo.setFirst(isFirst);
                            // Banner images are inserted at index 0 and all other images are
                            // appended, so a banner leads its group. When a group has several
                            // banners, the last one read ends up first.
                            if (galleryImageInfo.isFirst()) {
                                gridImageModel.addImageInfo(0, galleryImageInfo);
                            } else {
                                gridImageModel.addImageInfo(galleryImageInfo);
                            }
                        }
                    }
                }
                gridImageModels.add(gridImageModel);
            }
        }
        return gridImageModels;
    }

    /**
     * Get all the Service list
     *
     * @return
     */
    public static List<ServiceTypeModel> getServiceTypeList(Context context) {
        // Creates one model per session service, holding only its mapping id, service type id and
        // name. The result is empty when the session has no services.
        List<ServiceList> serviceList = DataUtils.getServiceList(context);
        List<ServiceTypeModel> serviceTypeModels = new ArrayList<>();
        if (serviceList != null) {
            for (ServiceList s : serviceList) {
                ServiceTypeModel serviceTypeModel = new ServiceTypeModel();
                serviceTypeModel.setMappingId(s.getMappingId());
                serviceTypeModel.setServiceTypeId(s.getServiceTypeId());
                serviceTypeModel.setServiceName(s.getServiceName());
                serviceTypeModels.add(serviceTypeModel);
            }
        }
        return serviceTypeModels;
    }

    /**
     * Gets the company logo content from the home session
     *
     * @param context
     * @return
     */
    public static ContentDetail getCompanyLogoContent(Context context) {
        LogUtils.LOGD(TAG, "getCompanyLogoContent");
        // Searches the profile-level content, not the per-service content, and returns the first
        // image entry. Returns null when the session has no data or no image exists.
        Data data = SmeApplication.getInstance().getHomeSession().getSmeData();
        if (data != null) {
            List<ContentDetail> contentDetailList = data.getContentDetails();
            if (contentDetailList != null && !contentDetailList.isEmpty()) {
                for (ContentDetail contentDetail : contentDetailList) {
                    if (AppConfig.CONTENT_TYPE.IMAGE.getType().equals(contentDetail.getContentType())) {
                        return contentDetail;
                    }
                }
            }
        }
        return null;
    }

    /**
     * To get available image sub content Type
     * [Business, Banner, Rate Card]
     *
     * @param context
     * @return
     */
    public static List<ImageType> getImageTypeList(Context context) {
        // Creates one entry per CONTENT_SUB_TYPE constant, in the enum's declaration order.
        List<ImageType> imageTypes = new ArrayList<>();
        for (AppConfig.CONTENT_SUB_TYPE value : AppConfig.CONTENT_SUB_TYPE.values()) {
            ImageType imageType = new ImageType();
            imageType.setTitle(value.getTitle());
            imageType.setType(value.getSubType());
            imageTypes.add(imageType);
        }
        return imageTypes;
    }

    /**
     * To get CONTENT_SUB_TYPE from index
     *
     * @param index
     * @return
     */
    public static ImageType getImageTypeFromIndex(int index) {
        // Index 0 maps to banner and 1 to business. Every other index, including negative ones and
        // those above 2, maps to rate card.
        AppConfig.CONTENT_SUB_TYPE value;
        if (index == 0) {
            value = AppConfig.CONTENT_SUB_TYPE.BANNER;
        } else if (index == 1) {
            value = AppConfig.CONTENT_SUB_TYPE.BUSINESS;
        } else {
            value = AppConfig.CONTENT_SUB_TYPE.RATE_CARD;
        }
        ImageType imageType = new ImageType();
        imageType.setTitle(value.getTitle());
        imageType.setType(value.getSubType());
        return imageType;
    }

    /**
     * Inserts "_md" before the last dot and puts a fixed image host in front. For example,
     * "/x/pic.jpg" becomes the host followed by "/x/pic_md.jpg". Null, empty or dot-free input is
     * returned unchanged, without the host.
     */
    public static String getSmallImageUrl(String url) {
        String result = url;
        if (!TextUtils.isEmpty(url) && url.contains(".")) {
            String base_url = "http://images.example";
            result = base_url
                    + url.substring(0, url.lastIndexOf('.'))
                    + "_md"
                    + url.substring(url.lastIndexOf('.'));
        }
        return result;
    }

    /**
     * Rewrites the URL the same way as getSmallImageUrl but with "_lg", so "/x/pic.jpg" becomes
     * the host followed by "/x/pic_lg.jpg".
     */
    public static String getLargeImageUrl(String url) {
        String result = url;
        if (!TextUtils.isEmpty(url) && url.contains(".")) {
            String base_url = "http://images.example";
            result = base_url
                    + url.substring(0, url.lastIndexOf('.'))
                    + "_lg"
                    + url.substring(url.lastIndexOf('.'));
        }
        return result;
    }

    /**
     * Sorts Grid Items by ImageType Group
     *
     * @param galleryImageInfos
     * @return
     */
    public static List<GalleryImageInfo> sortElementsByImageType(List<GalleryImageInfo> galleryImageInfos) {
        // A null list is returned as null without sorting.
        if (galleryImageInfos == null) {
            return galleryImageInfos;
        }
        // Sorts the list in place and returns the same list object.
        Collections.sort(galleryImageInfos, new Comparator<GalleryImageInfo>() {
            @Override
            public int compare(GalleryImageInfo info, GalleryImageInfo info1) {
                LogUtils.LOGD(TAG, "compare info1" + info + "  " + info.getImageType());
                // Banner images come first
                int ret = AppConfig.CONTENT_SUB_TYPE.BANNER.getSubType().equals(info1.getImageType().getType()) ? 1 : 0;
                ret -= AppConfig.CONTENT_SUB_TYPE.BANNER.getSubType().equals(info.getImageType().getType()) ? 1 : 0;
                return ret;
            }
        });

        return galleryImageInfos;
    }

    /**
     * Converts each profile service into a listing model and copies its preferred localities city
     * by city. A service with no preferred localities gets no cities list at all. A null input
     * gives an empty list.
     */
    public static List<ServicesProvided> getServiceProvided(List<ServiceList> serviceList) {
        List<ServicesProvided> servicesProvideds = new ArrayList<>();
        if (serviceList != null) {
            for (ServiceList s : serviceList) {
                ServicesProvided servicesProvided = new ServicesProvided();

                List<PreferredLocality> preferredLocalityList = s.getPreferredLocalities();
                if (preferredLocalityList != null) {
                    ArrayList<CitiesServicedModel> citiesServicedModels = new ArrayList<>();
                    for (PreferredLocality preferredLocality : preferredLocalityList) {
                        CitiesServicedModel citiesServicedModel = new CitiesServicedModel();
                        citiesServicedModel.setTitle(preferredLocality.getCityName());
                        citiesServicedModel.setCityId(preferredLocality.getCityId());
                        List<Locality> localityList = preferredLocality.getLocalities();
                        if (localityList != null) {
                            // The listing Locality model is written with its full name because the
                            // profile Locality is imported under the same simple name.
                            ArrayList<com.lannovel.service.business.models.listing.Locality> localities = new ArrayList<>();
                            for (Locality l : localityList) {
                                com.lannovel.service.business.models.listing.Locality locality = new com.lannovel.service.business.models.listing.Locality();
                                locality.setLocalityId(l.getId());
                                locality.setLocalityName(l.getName());
                                localities.add(locality);
                            }
                            citiesServicedModel.setLocalityList(localities);
                        }
                        citiesServicedModels.add(citiesServicedModel);
                    }
                    servicesProvided.setCitiesServiced(citiesServicedModels);
                }
                servicesProvided.setMappingId(s.getMappingId());
                servicesProvided.setServiceTypeId(s.getServiceTypeId());
                servicesProvided.setTitle(s.getServiceName());

                servicesProvideds.add(servicesProvided);
            }
        }
        return servicesProvideds;
    }

    /**
     * Collects the other localities of every service whose service type id, not its mapping id,
     * equals serviceId. When several entries match, their cities are added one after another into
     * a single list.
     */
    public static List<CitiesServicedModel> getOtherLocalitiesForService(Context context, long serviceId) {
        ArrayList<CitiesServicedModel> citiesServicedModels = new ArrayList<>();
        List<ServiceList> serviceList = SmeApplication.getInstance().getHomeSession().getSmeData().getServiceList();
        if (serviceList != null) {
            for (ServiceList serviceList1 : serviceList) {
                if (serviceId == serviceList1.getServiceTypeId()) {
                    List<PreferredLocality> preferredLocalityList = serviceList1.getOtherLocalities();
                    if (preferredLocalityList != null) {
                        for (PreferredLocality preferredLocality : preferredLocalityList) {
                            CitiesServicedModel citiesServicedModel = new CitiesServicedModel();
                            citiesServicedModel.setTitle(preferredLocality.getCityName());
                            citiesServicedModel.setCityId(preferredLocality.getCityId());
                            List<Locality> localityList = preferredLocality.getLocalities();
                            if (localityList != null) {
                                ArrayList<com.lannovel.service.business.models.listing.Locality> localities = new ArrayList<>();
                                for (Locality l : localityList) {
                                    com.lannovel.service.business.models.listing.Locality locality = new com.lannovel.service.business.models.listing.Locality();
                                    locality.setLocalityId(l.getId());
                                    locality.setLocalityName(l.getName());
                                    localities.add(locality);
                                }
                                citiesServicedModel.setLocalityList(localities);
                            }
                            citiesServicedModels.add(citiesServicedModel);
                        }
                    }
                }
            }
        }
        return citiesServicedModels;
    }

    /**
     * Returns the content of the first TEXT entry in the profile-level content, or "" when no TEXT
     * entry exists or the list is null.
     */
    public static String getAboutContent(Data data) {
        List<ContentDetail> contentDetailList = data.getContentDetails();
        if (contentDetailList != null) {
            for (ContentDetail contentDetail : contentDetailList) {
                if (AppConfig.CONTENT_TYPE.TEXT.getType().equals(contentDetail.getContentType())) {
                    return contentDetail.getContent();
                }
            }
        }
        return "";
    }

    /**
     * Searches the same way as getAboutContent(Data) but keeps the content id together with the
     * text. Returns null instead of "" when no TEXT entry exists.
     */
    public static AboutCompany getAboutContentObject(Data data) {
        List<ContentDetail> contentDetailList = data.getContentDetails();
        if (contentDetailList != null) {
            for (ContentDetail contentDetail : contentDetailList) {
                if (AppConfig.CONTENT_TYPE.TEXT.getType().equals(contentDetail.getContentType())) {
                    AboutCompany aboutCompany = new AboutCompany();
                    aboutCompany.setContentId(contentDetail.getContentId());
                    aboutCompany.setContent(contentDetail.getContent());
                    return aboutCompany;
                }
            }
        }
        return null;
    }

    /**
     * V1 counterpart that reads the provider's content list and returns id plus text, or null.
     */
    public static AboutCompany getAboutContent(SmeProvider smeProvider) {
        List<ContentDetail> contentDetailList = smeProvider.getContent();
        if (contentDetailList != null) {
            for (ContentDetail contentDetail : contentDetailList) {
                if (AppConfig.CONTENT_TYPE.TEXT.getType().equals(contentDetail.getContentType())) {
                    AboutCompany aboutCompany = new AboutCompany();
                    aboutCompany.setContentId(contentDetail.getContentId());
                    aboutCompany.setContent(contentDetail.getContent());
                    return aboutCompany;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first image content string from the profile-level content, or "" when there is
     * none.
     */
    public static String getCompanyLogoContent(Data data) {
        List<ContentDetail> contentDetailList = data.getContentDetails();
        if (contentDetailList != null) {
            for (ContentDetail contentDetail : contentDetailList) {
                if (AppConfig.CONTENT_TYPE.IMAGE.getType().equals(contentDetail.getContentType())) {
                    return contentDetail.getContent();
                }
            }
        }
        return "";
    }

    /**
     * V1 counterpart of getCompanyLogoContent(Data); a null provider or a missing image gives "".
     */
    public static String getCompanyLogoContentFromProfileV1(SmeProvider smeProvider) {
        if (smeProvider == null) {
            return "";
        }
        List<ContentDetail> contentDetailList = smeProvider.getContent();
        if (contentDetailList != null) {
            for (ContentDetail contentDetail : contentDetailList) {
                if (AppConfig.CONTENT_TYPE.IMAGE.getType().equals(contentDetail.getContentType())) {
                    return contentDetail.getContent();
                }
            }
        }
        return "";
    }

    /**
     * Returns the content id and value of the first image entry. Returns null for null data or
     * when no image exists.
     */
    public static CompanyLogoDetails getCompanyLogoContentDetails(Data data) {

        if (data == null) {
            return null;
        }
        List<ContentDetail> contentDetailList = data.getContentDetails();
        if (contentDetailList != null) {
            for (ContentDetail contentDetail : contentDetailList) {
                if (AppConfig.CONTENT_TYPE.IMAGE.getType().equals(contentDetail.getContentType())) {
                    CompanyLogoDetails companyLogoDetails = new CompanyLogoDetails();
                    companyLogoDetails.setContentId(contentDetail.getContentId());
                    companyLogoDetails.setContent(contentDetail.getContent());
                    return companyLogoDetails;
                }
            }
        }
        return null;
    }

    /**
     * V1 counterpart that searches the provider's content list; null when the provider is null or
     * has no image.
     */
    public static CompanyLogoDetails getCompanyLogoContentDetails(SmeProvider smeProvider) {
        if (smeProvider == null) {
            return null;
        }

        List<ContentDetail> contentDetailList = smeProvider.getContent();
        if (contentDetailList != null) {
            for (ContentDetail contentDetail : contentDetailList) {
                if (AppConfig.CONTENT_TYPE.IMAGE.getType().equals(contentDetail.getContentType())) {
                    CompanyLogoDetails companyLogoDetails = new CompanyLogoDetails();
                    companyLogoDetails.setContentId(contentDetail.getContentId());
                    companyLogoDetails.setContent(contentDetail.getContent());
                    return companyLogoDetails;
                }
            }
        }
        return null;
    }

    /**
     * Collects image content across all services in order. Only the first banner found is moved to
     * index 0; later banners are appended like any other image.
     */
    public static List<PhotosPreviewModel> getPhotoPreviewModels(Data data) {
        List<PhotosPreviewModel> photoUrls = new ArrayList<>();
        List<ServiceList> serviceList = data.getServiceList();
        boolean isBanner = false;
        if (serviceList != null) {
            for (ServiceList serviceList1 : serviceList) {
                List<ContentDetail> contentDetailList = serviceList1.getContentDetails();
                if (contentDetailList != null) {
                    for (ContentDetail contentDetail : contentDetailList) {
                        if (AppConfig.CONTENT_TYPE.IMAGE.getType().equals(contentDetail.getContentType())) {
                            PhotosPreviewModel photosPreviewModel = new PhotosPreviewModel();
                            photosPreviewModel.setImageUrl(contentDetail.getContent());
                            photosPreviewModel.setImageType(contentDetail.getContentSubType());
                            if (!isBanner && AppConfig.CONTENT_SUB_TYPE.BANNER.getSubType().equals(contentDetail.getContentSubType())) {
                                photoUrls.add(0, photosPreviewModel);
                                isBanner = true;
                            } else {
                                photoUrls.add(photosPreviewModel);
                            }
                            // The scan stops early only when the list reaches exactly four items
                            // and a banner is already placed. For example, a banner followed by
                            // three images returns those four. If four non-banners come first, the
                            // size is already past four when a banner arrives, so every image is
                            // collected.
                            if (photoUrls.size() == 4 && isBanner) {
                                return photoUrls;
                            }
                        }
                    }
                }
            }
        }
        return photoUrls;
    }

    /**
     * Services are matched by mapping id. The result is a flat list in which each attribute row is
     * followed by rows for the child attributes of its values.
     */
    public static List<ServiceAttributes> getServiceAttributesList(Data data, long serviceId) {
        List<ServiceAttributes> serviceAttributes = new ArrayList<>();
        List<ServiceList> serviceList = data.getServiceList();
        if (serviceList != null) {
            for (ServiceList serviceList1 : serviceList) {
                if (serviceList1.getMappingId() == serviceId) {
                    List<AttList> attListList = serviceList1.getAttList();
                    if (attListList != null) {
                        for (AttList attList : attListList) {
                            ServiceAttributes serviceAttributes1 = new ServiceAttributes();
                            serviceAttributes1.setAttributeName(attList.getAttributeName());
                            List<Value> valueList = attList.getValues();
                            // An attribute whose value list is null gets no row, and neither do
                            // any of its children.
                            if (valueList != null) {
                                serviceAttributes1.setValueName(getFormattedValues(valueList));
                                serviceAttributes.add(serviceAttributes1);
                                // Each value can carry one child attribute. Its row is added right
                                // after the parent row, but only when the child has a value list.
                                for (Value value : valueList) {
                                    AttList attListChild = value.getChildAttList();
                                    if (attListChild != null) {
                                        ServiceAttributes serviceAttributesChild = new ServiceAttributes();
                                        serviceAttributesChild.setAttributeName(attListChild.getAttributeName());
                                        List<Value> valueListChild = attListChild.getValues();
                                        if (valueListChild != null) {
                                            serviceAttributesChild.setValueName(getFormattedValues(valueListChild));
                                            serviceAttributes.add(serviceAttributesChild);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return serviceAttributes;
    }

    /**
     * Builds one display model per allocation, in pack order. A null pack or a null allocation
     * list gives an empty list.
     */
    public static ArrayList<Allocations> getAllocations(PackDetail packDetail) {

        ArrayList<Allocations> mAllocationList = new ArrayList<>();
        if (packDetail != null && packDetail.getAllocations() != null) {
            List<com.lannovel.service.business.models.profilev2.Allocation> allocationsList = packDetail.getAllocations();
            for (com.lannovel.service.business.models.profilev2.Allocation allocation1 : allocationsList) {
                Allocations allocationModel = new Allocations();
                allocationModel.setStatus(allocation1.getStatus());
                if (allocation1.getSubCatDetails() != null) {
                    allocationModel.setSubCat(allocation1.getSubCatDetails().getCatName());
                }
                // When the pack type details are missing, the delivery type, promised units and
                // delivered count are all left unset.
                if (allocation1.getPackTypeDetails() != null) {
                    allocationModel.setPackType(allocation1.getPackTypeDetails().getPackTypeName());
                    allocationModel.setDeliveryType(allocation1.getPackTypeDetails().getDeliveryType());

                    String units = "";
                    // Lead packs show plain counts and other delivery types show days. For
                    // example, allocated 10 with compensatory 2 gives "10 (+2 compensatory)" for
                    // leads and "10 (+2 compensatory) days" otherwise. With 0 compensatory units
                    // the result is "10" or "10 days".
                    if (AppConfig.PACK_DELIVERY_TYPE.LEAD.getType().equals(allocationModel.getDeliveryType())) {
                        if (allocation1.getCompensatoryUnitCount() != 0) {
                            units = String.format(Locale.getDefault(), "%d (+%d compensatory)", allocation1.getAllocatedUnitCount(), allocation1.getCompensatoryUnitCount());
                        } else {
                            units = String.valueOf(allocation1.getAllocatedUnitCount());
                        }
                        allocationModel.setLeadsPromised(units);
                        allocationModel.setTotalLeadsDelivered(String.valueOf(allocation1.getDeliveredUnitCount()));
                    } else {
                        if (allocation1.getCompensatoryUnitCount() != 0) {
                            units = String.format(Locale.getDefault(), "%d (+%d compensatory) days", allocation1.getAllocatedUnitCount(), allocation1.getCompensatoryUnitCount());
                        } else {
                            units = String.format(Locale.getDefault(), "%d days", allocation1.getAllocatedUnitCount());
                        }
                        allocationModel.setLeadsPromised(units);
                        allocationModel.setTotalLeadsDelivered(String.format(Locale.getDefault(), "%d days", allocation1.getDeliveredUnitCount()));
                    }
                }
                // The activation date shows "-" unless the activation time is positive.
                String activationDate = "-";
                if (allocation1.getActivatedTime() > 0) {
                    activationDate = Utils.convertTimeToDate(allocation1.getActivatedTime());
                }
                allocationModel.setActivationDate(activationDate);
                allocationModel.setServices(getFormattedServiceType(allocation1.getServiceTypes()));
                allocationModel.setCities(getFormattedCity(allocation1.getCities()));
                mAllocationList.add(allocationModel);
            }
        }

        return mAllocationList;
    }

    /**
     * Builds a "Day:start-end|Day:start-end" string from the first service only, using the same
     * time range for every day. For example, days Mon and Tue with times 9 and 18 give
     * "Mon:9-18|Tue:9-18". Any exception, such as a null or empty service list, leaves the result
     * as "".
     */
    public static String generateDynamicAttributeData(Data data) {
        String dynamicAttrData = "";
        try {
            ServiceList serviceList = data.getServiceList().get(0);
            List<Object> workingDayList = serviceList.getWorkingHours();
            List<String> workingDay = new ArrayList<>(workingDayList.size());
            //working day
            for (Object s : workingDayList) {
                String s2 = s.toString();
                // Each working-hours element is read through its toString. The day name is the
                // text from the second character up to the last '=', so an element printing as
                // {Mon=1} gives "Mon".
                String workDay = s2.substring(1, s2.lastIndexOf('='));
                workingDay.add(workDay);
            }
            String workingTime = serviceList.getStartTime() + "-" + serviceList.getEndTime();
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : workingDay) {
                stringBuilder.append(s);
                stringBuilder.append(":");
                stringBuilder.append(workingTime);
                stringBuilder.append("|");
            }

            dynamicAttrData = stringBuilder.toString();
            try {
                // Drops the separator left after the last day.
                if (dynamicAttrData.endsWith("|")) {
                    dynamicAttrData = dynamicAttrData.substring(0, dynamicAttrData.length() - 1);
                }
            } catch (Exception ignored) {
            }
        } catch (Exception e) {

        }

        LogUtils.LOGD(TAG, "generateDynamicAttributeData : " + dynamicAttrData);
        return dynamicAttrData;
    }

    /**
     * Maps each enum day name to its index. LinkedHashMap keeps the enum order.
     */
    private static Map<String, Integer> getMappedDays() {
        Map<String, Integer> daysMap = new LinkedHashMap<>();
        for (AppConfig.WORKING_DAYS workingDay : AppConfig.WORKING_DAYS.values()) {
            daysMap.put(workingDay.getDay(), workingDay.getIndex());
        }
        return daysMap;
    }

    /**
     * Returns "First-Last (start-end)" only when the first service's working days are consecutive
     * by enum index.
     */
    public static String getWorkingHours(Data data) {
        if (data != null) {
            try {
                List<ServiceList> serviceListList = data.getServiceList();
                if (serviceListList != null && !serviceListList.isEmpty()) {
                    ServiceList serviceList = serviceListList.get(0);
                    List<Object> workingDayList = serviceList.getWorkingHours();
                    List<String> workingDay = new ArrayList<>(workingDayList.size());
                    //working day
                    for (Object s : workingDayList) {
                        String s2 = s.toString();
                        String workDay = s2.substring(1, s2.lastIndexOf('='));
                        workingDay.add(workDay);
                    }
                    Map<String, Integer> daysMap = getMappedDays();
                    // Days must follow the first day's index one step at a time. Indexes 2, 3, 4
                    // match 2+0, 2+1, 2+2 and count as consecutive, while 2, 3, 5 fail at the
                    // third day. A day name missing from the map unboxes a null and throws, which
                    // the catch below absorbs.
                    int firstIndex = daysMap.get(workingDay.get(0));
                    boolean consecutiveDays = true;
                    for (int index = 0; index < workingDay.size(); index++) {
                        if (daysMap.get(workingDay.get(index)) != (index + firstIndex)) {
                            consecutiveDays = false;
                        }
                    }
                    String startTime = getFormattedTime(serviceList.getStartTime());
                    String endTime = getFormattedTime(serviceList.getEndTime());

                    // Non-consecutive days, an empty day list, null data and any exception all
                    // fall through to the fixed default text.
                    if (consecutiveDays == true) {
                        return String.format(Locale.getDefault(), "%s-%s (%s-%s)", workingDay.get(0), workingDay.get(workingDay.size() - 1), startTime, endTime);
                    } else {
                        LogUtils.LOGD(TAG, "getWorkingHours  " + workingDay);
                    }
                }
            } catch (Exception e) {

            }
        }
        return "Mon-Fri (8AM-9PM)";
    }

    /**
     * Converts decimal hour strings to 12-hour text: "14" gives "2PM", "12" gives "12PM", "9"
     * gives "9AM" and "9.3" gives "9.30AM". Input that cannot be parsed, including null, is
     * returned unchanged.
     */
    private static String getFormattedTime(String time) {
        try {
            int hour;
            if (time.contains(".")) {
                hour = Integer.parseInt(time.split(Pattern.quote("."))[0]);
            } else {
                hour = Integer.parseInt(time);
            }
            if (hour < 12) {
                time = checkMinutes(time, String.valueOf(hour));
                time = time + "AM";
            } else {
                // Hours above 12 have 12 subtracted, while 12 itself stays 12 and is marked PM.
                time = checkMinutes(time, String.valueOf(hour > 12 ? hour - 12 : hour));
                time = time + "PM";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Appends the part after the dot to the hour and then adds one "0", so time "9.3" with hour
     * "9" becomes "9.30". Without a dot the hour is returned as it is.
     */
    private static String checkMinutes(String time, String hour) {
        try {
            if (time.contains(".")) {
                hour = hour + "." + time.split(Pattern.quote("."))[1];
                hour = hour + "0";
            }
        } catch (Exception e) {

        }
        return hour;
    }

    /**
     * To format time from server to format 0.15, 0.00, 1.00, 1.30
     *
     * @param time
     * @return
     */
    public static String formatTime(String time) {
        // Whole numbers lose their decimal part and other values keep it: "1.0" gives "1", "1.5"
        // gives "1.5" and "0.15" gives "0.15". Non-numeric input and null are returned unchanged
        // through the catch.
        try {
            double value = Double.parseDouble(time);
            if (value == (long) value) {
                return String.format(Locale.getDefault(), "%d", (long) value);
            } else {
                return String.format("%s", value);
            }
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * Filter the content for service list
     *
     * @param context
     * @param mappingId
     * @return
     */
    public static List<ContentDetail> getContentsForServiceList(Context context, long mappingId) {
        // Services are matched by mapping id, and the matching service's own content list is
        // returned. When nothing matches, an immutable empty list is returned.
        List<ServiceList> serviceLists = getServiceList(context);
        if (serviceLists != null) {
            for (ServiceList serviceList : serviceLists) {
                if (serviceList.getMappingId() == mappingId) {
                    return serviceList.getContentDetails();
                }
            }
        }
        return Collections.emptyList();
    }

    /**
     * Services are matched by service type id; "" is returned when nothing matches.
     */
    public static String getServiceNameFromID(Context context, long serviceTypeId) {
        List<ServiceList> serviceLists = getServiceList(context);
        if (serviceLists != null) {
            for (ServiceList serviceList : serviceLists) {
                if (serviceList.getServiceTypeId() == serviceTypeId) {
                    return serviceList.getServiceName();
                }
            }
        }
        return "";
    }

    /**
     * Uses the company name when it is non-empty and the owner name otherwise, and trims only a
     * non-empty result. Null data gives "", but a null owner name is returned as null.
     */
    public static String getCompanyOrOwnerName(Data data) {
        String name = "";
        if (data != null) {
            String ownerName = data.getOwnerName();
            String companyName = data.getCompanyName();
            if (!TextUtils.isEmpty(companyName)) {
                name = companyName;
            } else {
                name = ownerName;
            }
            if (!TextUtils.isEmpty(name)) {
                name = name.trim();
            }
        }
        return name;
    }

    /**
     * Returns the first character of the chosen name, or "Q" when the name is null or empty, so
     * substring always has at least one character to read.
     */
    public static String getCompanyLogoCharacter(Data data) {
        String name = getCompanyOrOwnerName(data);
        if (TextUtils.isEmpty(name)) {
            name = "Q";
        }
        return name.substring(0, 1);
    }

    /**
     * Creates one model per enum day, in order. Days whose index is below SUNDAY's index are
     * preselected, which makes up the default selection.
     */
    public static List<WorkingDaysModel> getWorkingDays() {
        List<WorkingDaysModel> workingDaysModelList = new ArrayList<>();
        for (AppConfig.WORKING_DAYS workingDays : AppConfig.WORKING_DAYS.values()) {
            WorkingDaysModel workingDaysModel = new WorkingDaysModel();
            workingDaysModel.setTitle(workingDays.getDay());
            if (workingDays.getIndex() < AppConfig.WORKING_DAYS.SUNDAY.getIndex()) {
                workingDaysModel.setSelected(true);
            }
            workingDaysModelList.add(workingDaysModel);
        }
        return workingDaysModelList;
    }

    /**
     * update working days
     *
     * @param session
     */
    public static void updateWorkingDaysModels(CreateListingSession session) {
        // The selected day names come from the session's dynamic attribute string.
        List<WorkingDaysModel> workingDaysModels = session.getWorkingDaysList();
        List<String> workingDayList = parseWorkingDays(session.getDynamicAttrData());
        LogUtils.LOGD(TAG, "updateWorkingDaysModels - workingDayList " + workingDayList.toString() + "  size " + workingDayList.size());
        if (workingDaysModels != null) {
            // When no day names are parsed, the session's list is replaced with the defaults.
            // Otherwise each model is selected exactly when its title appears in the parsed names.
            // Nothing happens when the session's list is null.
            if (workingDayList.isEmpty()) {
                session.setWorkingDaysList(getWorkingDays());
            } else {
                for (WorkingDaysModel workingDaysModel : workingDaysModels) {
                    if (workingDayList.contains(workingDaysModel.getTitle())) {
                        workingDaysModel.setSelected(true);
                        LogUtils.LOGD(TAG, "updateWorkingDaysModels - selected " + workingDaysModel.getTitle());
                    } else {
                        workingDaysModel.setSelected(false);
                    }
                }
            }
        }

    }

    /**
     * Reverses generateDynamicAttributeData by splitting on "|" and keeping the text before ":",
     * so "Mon:9-18|Tue:9-18" gives [Mon, Tue]. Null input is caught and gives an empty list. An
     * empty string gives one empty name.
     */
    public static List<String> parseWorkingDays(String workingTime) {
        LogUtils.LOGD(TAG, "updateWorkingDaysModels parseWorkingDays  workingTime - " + workingTime);
        List<String> workingDayList = new ArrayList<>();
        try {
            // Pattern.quote is needed because split takes a regex, and a bare "|" would be read as
            // an empty alternation instead of a literal bar.
            String[] workingDaysArr = workingTime.split(Pattern.quote("|"));
            for (int wDay = 0; wDay < workingDaysArr.length; wDay++) {
                workingDayList.add(workingDaysArr[wDay].split(Pattern.quote(":"))[0]);
            }
        } catch (Exception e) {
            LogUtils.LOGD(TAG, "updateWorkingDaysModels parseWorkingDays  Exception");
            e.printStackTrace();
        }
        return workingDayList;
    }

    /**
     * TO get employee count list
     *
     * @return
     */
    public static List<EmployeeCountModel> getEmployeeCountList() {
        // Creates one model per EMPLOYEE_COUNT constant, in enum order, with its label and value.
        List<EmployeeCountModel> employeeCountModels = new ArrayList<>();
        for (AppConfig.EMPLOYEE_COUNT count : AppConfig.EMPLOYEE_COUNT.values()) {
            EmployeeCountModel employeeCountModel = new EmployeeCountModel();
            employeeCountModel.setTitle(count.getLabel());
            employeeCountModel.setValue(count.getValue());
            employeeCountModels.add(employeeCountModel);
        }
        return employeeCountModels;
    }

    /**
     * To perform selection for employee count
     *
     * @param session
     */
    public static void updateEmployeeCountList(CreateListingSession session) {
        // Selects the first model whose value equals the session's employee count and then stops.
        // The flags of the other models are not changed.
        List<EmployeeCountModel> employeeCountModels = session.getEmployeeCountModels();
        if (employeeCountModels != null) {
            for (EmployeeCountModel countModel : employeeCountModels) {
                if (countModel.getValue() == session.getNumberOfEmployees()) {
                    countModel.setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * To get employee range
     *
     * @param numberOfEmployee
     * @return
     */
    public static String getEmployeeRange(long numberOfEmployee) {
        // Returns the label of the enum constant whose value matches, or the number itself as text
        // when none matches.
        for (AppConfig.EMPLOYEE_COUNT employee_count : AppConfig.EMPLOYEE_COUNT.values()) {
            if (employee_count.getValue() == numberOfEmployee) {
                return employee_count.getLabel();
            }
        }
        return String.valueOf(numberOfEmployee);
    }

    /**
     * to get established year
     *
     * @param session
     * @return
     */
    public static String getEstablishedYear(CreateListingSession session) {
        // Returns the list entry equal to the session's year. Returns null when the list is null
        // or does not contain that year.
        List<String> yearLists = session.getEstablishedYearList();
        if (yearLists != null) {
            for (String year : yearLists) {
                if (year.equals(session.getEstdYear())) {
                    return year;
                }
            }
        }
        return null;
    }

    /**
     * to get business classification
     *
     * @return
     */
    public static List<BusinessClassificationModel> getBusinessClassification() {
        // Creates one model per classification constant, with COMPANY preselected.
        List<BusinessClassificationModel> classificationModels = new ArrayList<>();
        for (AppConfig.BUSINESS_CLASSIFICATION classification : AppConfig.BUSINESS_CLASSIFICATION.values()) {
            BusinessClassificationModel businessClassificationModel = new BusinessClassificationModel();
            businessClassificationModel.setTitle(classification.getLabel());
            businessClassificationModel.setValue(classification.getValue());
            if (AppConfig.BUSINESS_CLASSIFICATION.COMPANY == classification) {
                businessClassificationModel.setSelected(true);
            }
            classificationModels.add(businessClassificationModel);
        }
        return classificationModels;
    }

    /**
     * to get business classification string from value
     * [by default Company]
     *
     * @param classification
     * @return
     */
    public static String getServiceClassificationFromValue(int classification) {
        // Unknown values fall back to COMPANY's label.
        for (AppConfig.BUSINESS_CLASSIFICATION businessClassification : AppConfig.BUSINESS_CLASSIFICATION.values()) {
            if (businessClassification.getValue() == classification) {
                return businessClassification.getLabel();
            }
        }
        return AppConfig.BUSINESS_CLASSIFICATION.COMPANY.getLabel();
    }

    /**
     * To update business classification models
     *
     * @param session
     * @param title
     */
    public static void updateServiceClassificationModels(CreateListingSession session,
                                                         String title) {
        // Selects the model whose title equals the given title exactly and clears every other
        // model, so at most one stays selected.
        List<BusinessClassificationModel> businessClassificationModels = session.getServiceClassificationModels();
        if (businessClassificationModels != null) {
            for (BusinessClassificationModel businessClassificationModel : businessClassificationModels) {
                if (businessClassificationModel.getTitle().equals(title)) {
                    businessClassificationModel.setSelected(true);
                } else {
                    businessClassificationModel.setSelected(false);
                }
            }
        }
    }

    /**
     * Validate at least 1 working day selection
     *
     * @param session
     * @return
     */
    public static boolean validateWorkingDays(CreateListingSession session) {
        // Returns true as soon as any day is selected; a null or empty list gives false.
        boolean isValid = false;
        List<WorkingDaysModel> workingDaysModels = session.getWorkingDaysList();
        if (workingDaysModels != null) {
            for (WorkingDaysModel workingDaysModel : workingDaysModels) {
                if (workingDaysModel.isSelected()) {
                    isValid = true;
                    break;
                }
            }
        }
        return isValid;
    }

    /**
     * Ensure to time is greater than from time
     *
     * @param session
     * @return
     */
    public static boolean validateWorkingHours(CreateListingSession session) {
        // Compares the two times as millisecond timestamps with strict less-than, so equal times
        // or a missing time count as invalid.
        boolean isValid = false;
        if (session.getFromTime() != null && session.getToTime() != null) {
            isValid = session.getFromTime().getDate().getTime() < session.getToTime().getDate().getTime();
        }
        return isValid;
    }

    /**
     * Gets all selected localities as a comma separated string
     *
     * @param localityItemList
     * @return
     */
    public static String getLocalityToString(ArrayList<LocalityItem> localityItemList) {
        // Builds the list's toString form, such as "[a, b]", then removes the brackets and every
        // space and turns each comma into ", ". Spaces and commas inside titles are rewritten too,
        // so "Andheri West" and "Bandra" give "AndheriWest, Bandra". Null gives "".
        String result;
        if (localityItemList == null) {
            result = "";
        } else {
            ArrayList<String> localityItemArrayList = new ArrayList<>();
            for (LocalityItem localityItem : localityItemList) {
                if (localityItem.isChecked) {
                    localityItemArrayList.add(String.valueOf(localityItem.getTitle()));
                }
            }
            result = localityItemArrayList.toString().replace("[", "").replace("]", "").replace(" ", "").replace(",", ", ");
        }
        return result;
    }

    /**
     * Returns a new list of the checked items and leaves the input as it is; null gives an empty
     * list.
     */
    public static ArrayList<LocalityItem> filterSelectedLocality(ArrayList<LocalityItem> localityItemArrayList) {
        ArrayList<LocalityItem> localityArrayList = new ArrayList<>();
        if (localityItemArrayList != null) {
            for (LocalityItem localityItem : localityItemArrayList) {
                if (localityItem.isChecked) {
                    localityArrayList.add(localityItem);
                }
            }
        }
        return localityArrayList;
    }

    /**
     * Does the same filtering for LocationItem lists, returning the checked items in a new list.
     */
    public static List<? extends LocationItem> filterSelectedLocation(List<? extends LocationItem> locationArrayList) {
        List<LocationItem> localityArrayList = new ArrayList<>();
        if (locationArrayList != null) {
            for (LocationItem locationItem : locationArrayList) {
                if (locationItem.isChecked()) {
                    localityArrayList.add(locationItem);
                }
            }
        }
        return localityArrayList;
    }

    /**
     * Returns the checked items of the first list followed by those of the second. Duplicates
     * across the two lists are kept.
     */
    public static List<? extends LocationItem> filterMergeSelectedLocation(List<? extends LocationItem> locationArrayList,
                                                                           List<? extends LocationItem> locationArrayList2) {
        List<LocationItem> localityArrayList = new ArrayList<>();
        if (locationArrayList != null) {
            for (LocationItem locationItem : locationArrayList) {
                if (locationItem.isChecked()) {
                    localityArrayList.add(locationItem);
                }
            }
        }
        if (locationArrayList2 != null) {
            for (LocationItem locationItem : locationArrayList2) {
                if (locationItem.isChecked()) {
                    localityArrayList.add(locationItem);
                }
            }
        }
        return localityArrayList;
    }

    /**
     * To generate business detail model from session
     *
     * @param session
     * @return
     */
    public static ArrayList<BusinessDetailsModel> getBusinessDetailsModelList(CreateListingSession session) {
        // Creates one model per service-type entry in the session's attribute map. Each model gets
        // that service's attribute hash, the shared dynamic attribute string, its preferred and
        // other localities, and its mapping id. The mapping id is null when the listing details
        // have no mapping for the service.
        ArrayList<BusinessDetailsModel> businessDetailsModels = new ArrayList<>();
        if (session != null && session.getAttribServiceTypeMap() != null) {
            for (Map.Entry<Long, ArrayList<SearchAttributeModel>> entry : session.getAttribServiceTypeMap().entrySet()) {
                BusinessDetailsModel businessDetailsModel = new BusinessDetailsModel();
                String staticAttrData = AttributeHelper.getAttrHashBuilder(entry.getValue());
                LogUtils.LOGD(TAG, "proceed: staticAttrData - " + staticAttrData);
                businessDetailsModel.setServicedCatId(entry.getKey());
                businessDetailsModel.setStaticAttrData(staticAttrData);
                businessDetailsModel.setDynamicAttrData(session.getDynamicAttrData());
                updatePreferredLocalities(businessDetailsModel, session, entry.getKey());
                updateOtherLocalities(businessDetailsModel, session, entry.getKey());
                businessDetailsModel.setMappingId(getMappingIdForServiceID(session.getListingDetails(), entry.getKey()));
                businessDetailsModels.add(businessDetailsModel);
            }
        }
        return businessDetailsModels;
    }

    /**
     * The three PnM service ids build preferred localities from the origin selections in the PnM
     * listing session. Every other service uses the locality list generated from the main session.
     */
    private static void updatePreferredLocalities(BusinessDetailsModel businessDetailsModel, CreateListingSession session, long key) {
        if (key == AppConfig.PNM_WITHIN_CITY_SERVICE_ID) {
            businessDetailsModel.setPreferredLocalities(ApiRequestHelper.generatePreferredLocalityForWithinCityOrigin(session.getPnmListingSession()));
        } else if (key == AppConfig.PNM_BETWEEN_CITIES_SERVICE_ID) {
            businessDetailsModel.setPreferredLocalities(ApiRequestHelper.generatePreferredLocalityForBetweenCityStateOrigin(session.getPnmListingSession()));
        } else if (key == AppConfig.PNM_INTERNATIONAL_SERVICE_ID) {
            businessDetailsModel.setPreferredLocalities(ApiRequestHelper.generatePreferredLocalityForInternationalCountryOrigin(session.getPnmListingSession()));
        } else {
            businessDetailsModel.setPreferredLocalities(ApiRequestHelper.generatePreferredLocalityList(session));
        }
    }
    /**
     * Counterpart for destinations: PnM ids build lists from the PnM session, while other services
     * take the session's other-locality list directly.
     */
    private static void updateOtherLocalities(BusinessDetailsModel businessDetailsModel, CreateListingSession session, long key) {
        if (key == AppConfig.PNM_WITHIN_CITY_SERVICE_ID) {
            businessDetailsModel.setOtherLocalityList(ApiRequestHelper.generateOtherLocalityForWithinCityDestination(session.getPnmListingSession()));
        } else if (key == AppConfig.PNM_BETWEEN_CITIES_SERVICE_ID) {
            businessDetailsModel.setOtherLocalityList(ApiRequestHelper.generateOtherLocalityForBetweenCityStateDestination(session.getPnmListingSession()));
        } else if (key == AppConfig.PNM_INTERNATIONAL_SERVICE_ID) {
            businessDetailsModel.setOtherLocalityList(ApiRequestHelper.generateOtherLocalityForInternationalCountryDestination(session.getPnmListingSession()));
        } else {
            businessDetailsModel.setOtherLocalityList(session.getOtherLocalityList());
        }
    }

    /**
     * To determine whether Any city and locality selected from coverage page.
     *
     * @param session
     * @return
     */
    public static boolean isCityLocalitySelected(CreateListingSession session) {
        // Returns true only when the list is non-empty and every city model has at least one
        // locality or its all-localities flag set. An empty or null list gives false.
        boolean selected = false;
        List<LocalityModel> localityModels = session.getLocalityModelList();
        if (localityModels != null && !localityModels.isEmpty()) {
            selected = true;
            for (LocalityModel localityModel : localityModels) {
                if ((localityModel.getLocalityList() != null && !localityModel.getLocalityList().isEmpty()) ||
                        localityModel.isAllLocalitySelected()) {
                    continue;
                } else {
                    selected = false;
                }
            }
        }
        LogUtils.LOGD(TAG, "isCityLocalitySelected :selected - " + selected);
        return selected;
    }

    /**
     * Joins the city names with ", " and adds no separator after the last one; null gives "".
     */
    public static String getSelectedCity(ArrayList<CityItem> cityItems) {
        StringBuilder stringBuilder = new StringBuilder();
        if (cityItems != null) {
            int size = cityItems.size();
            int index = 0;
            for (CityItem cityItem : cityItems) {
                index++;
                stringBuilder.append(cityItem.cityName);
                if (index < size) {
                    stringBuilder.append(", ");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Joins the category titles with ", "; a null list gives "".
     */
    public static String getSelectedService(List<Category> categories) {
        if (categories == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int length = categories.size();
        int index = 0;
        for (Category s : categories) {
            index++;
            stringBuilder.append(s.getTitle());
            if (index < length) {
                stringBuilder.append(", ");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the first non-null mapping id among the listing services with this service id.
     * Matches with a null mapping id are skipped and the search goes on. Returns null when nothing
     * matches or the listing is null.
     */
    public static Long getMappingIdForServiceID(SmeProvider listingDetails, long serviceTypeId) {
        if (listingDetails == null) {
            return null;
        }
        List<SearchServiceList> serviceLists = listingDetails.serviceList;
        if (serviceLists != null) {
            for (SearchServiceList serviceList : serviceLists) {
                if (serviceList.serviceId == serviceTypeId) {
                    if (serviceList.mappingId != null) {
                        return serviceList.mappingId;
                    }
                }
            }
        }
        return null;
    }

    /**
     * V2 overload that matches by service type id and returns a primitive, using 0 when nothing
     * matches.
     */
    public static long getMappingIdForServiceID(List<ServiceList> serviceLists, long serviceTypeId) {
        if (serviceLists != null) {
            for (ServiceList serviceList : serviceLists) {
                if (serviceList.getServiceTypeId() == serviceTypeId) {
                    return serviceList.getMappingId();
                }
            }
        }
        return 0; //Initial value

    }

    /**
     * Walks backwards so that a removal cannot shift an index that has not been visited yet. Every
     * matching category is removed from the given list in place, and the same list is returned.
     */
    public static ArrayList<Category> removeLocalServiceType(ArrayList<Category> categoryArrayList, long catId) {
        for (int i = categoryArrayList.size() - 1; i >= 0; i--) {
            if (categoryArrayList.get(i).getCatId() == catId) {
                categoryArrayList.remove(categoryArrayList.get(i));
            }
        }
        return categoryArrayList;
    }

    /**
     * clear delete marked service type from list
     *
     * @param categoryArrayList
     */
    public static ArrayList<Category> clearDeleteMarkedServiceType(ArrayList<Category> categoryArrayList) {
        // Uses the same backward in-place removal, here for every category whose delete flag is
        // checked.
        for (int i = categoryArrayList.size() - 1; i >= 0; i--) {
            if (categoryArrayList.get(i).isDeleteChecked()) {
                categoryArrayList.remove(categoryArrayList.get(i));
            }
        }
        return categoryArrayList;
    }

    /**
     * Rebuilds the attribute map so it holds only entries whose key is the id of a category still
     * in the session's service list, which drops the attributes of removed services. The new
     * HashMap does not keep the old map's order.
     */
    public static void updateDeletedServiceAttributesInSession(CreateListingSession session) {
        if (session != null && session.getServiceList() != null && session.getAttribServiceTypeMap() != null) {
            Map<Long, ArrayList<SearchAttributeModel>> updatedAttMap = new HashMap<>();
            for (Category category : session.getServiceList()) {
                if (session.getAttribServiceTypeMap().containsKey(category.getCatId())) {
                    updatedAttMap.put(category.getCatId(), session.getAttribServiceTypeMap().get(category.getCatId()));
                }
            }
            session.setAttribServiceTypeMap(updatedAttMap);
        }
    }

    /**
     * Converts each V1 service entry into a category holding only its name and id; a null provider
     * gives an empty list.
     */
    public static ArrayList<Category> getServiceListFromUserDetails(SmeProvider smeProvider) {
        ArrayList<Category> categories = new ArrayList<>();
        if (smeProvider == null) {
            return categories;
        }
        ArrayList<SearchServiceList> serviceLists = smeProvider.serviceList;
        if (serviceLists != null) {
            for (SearchServiceList searchServiceList : serviceLists) {
                Category category = new Category();
                category.setCatName(searchServiceList.serviceName);
                category.setCatId(searchServiceList.serviceId);
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * Filter Service type list
     *
     * @param allCategoryList
     * @return
     */
    public static ArrayList<Category> filterSelectedItems(ArrayList<Category> allCategoryList) {
        // Removes, in place, every category already chosen in the listing session from the given
        // list, so only unchosen categories remain.
        List<Category> selectedCatList = SmeApplication.getInstance().getCreateListingSession().getServiceList();
        if (selectedCatList != null) {
            for (Category category : selectedCatList) {
                removeLocalServiceType(allCategoryList, category.getCatId());
            }
        }
        return allCategoryList;
    }

    /**
     * Returns a new list of the checked categories; null gives an empty list.
     */
    public static ArrayList<Category> getSelectedServices(List<Category> categories) {
        ArrayList<Category> selectedService = new ArrayList<Category>();
        if (categories != null) {
            for (Category category : categories) {
                if (category.isChecked()) {
                    selectedService.add(category);
                }
            }
        }
        LogUtils.LOGD(TAG, "getSelectedServices: selectedService list size - " + selectedService.size());
        return selectedService;
    }

    /**
     * Removes the delete-checked categories that have no mapping id in the session's listing
     * details, while those that have one stay. Matches are gathered first and removed afterwards,
     * because removing inside the for-each would throw ConcurrentModificationException.
     */
    public static void deleteLocalService(ArrayList<Category> categoryArrayList) {
        LogUtils.LOGD(TAG, "deleteLocalService: ");
        SmeProvider smeProvider = SmeApplication.getInstance().getCreateListingSession().getListingDetails();
        if (categoryArrayList != null) {
            LogUtils.LOGD(TAG, "deleteLocalService: mServiceList size before - " + categoryArrayList.size());
            List<Category> deleteList = new ArrayList<>();
            for (Category category : categoryArrayList) {
                if (category.isDeleteChecked()) {
                    if (getMappingIdForServiceID(smeProvider, category.getCatId()) == null) {
                        deleteList.add(category);
                    }
                }
            }
            removeLocalDeleteItems(deleteList, categoryArrayList);
            LogUtils.LOGD(TAG, "deleteLocalService: mServiceList size after - " + categoryArrayList.size());
        }
    }

    /**
     * Removes from returnList, by category id, every category named in list; nothing happens when
     * either list is null.
     */
    public static void removeLocalDeleteItems(List<Category> list,
                                              ArrayList<Category> returnList) {
        if (list != null && returnList != null) {
            for (Category category : list) {
                removeLocalServiceType(returnList, category.getCatId());
            }
        }
    }

    /**
     * Keeps the packs that have payment details and a status of INACTIVE, ignoring case; null
     * gives an empty list.
     */
    public static List<PackDetail> getPaymentPendingInactivePacks(List<PackDetail> packDetails) {
        List<PackDetail> pendingPacks = new ArrayList<>();
        if (packDetails == null) {
            return pendingPacks;
        }
        for (PackDetail packDetail : packDetails) {
            if (packDetail.getPaymentDetail() != null) {
                if ("INACTIVE".equalsIgnoreCase(packDetail.getStatus())) {
                    pendingPacks.add(packDetail);
                }
            }
        }
        return pendingPacks;
    }

    /**
     * Keeps the packs whose status equals the ACTIVE or PAUSED text, ignoring case.
     */
    public static ArrayList<PackDetail> filterActivePacks(ArrayList<PackDetail> packDetailArrayList) {
        ArrayList<PackDetail> activePacks = new ArrayList<>();
        for (PackDetail packDetail : packDetailArrayList) {
            if (packDetail.getStatus().equalsIgnoreCase(SMEProfileV2OfflineTask.PACK_STATUS.ACTIVE.getText())
                    || packDetail.getStatus().equalsIgnoreCase(SMEProfileV2OfflineTask.PACK_STATUS.PAUSED.getText())) {
                activePacks.add(packDetail);
            }
        }
        return activePacks;
    }

    /**
     * Collects each item's title in order; a null input gives a new empty list.
     */
    public static List<String> convertToStringList(List<? extends ILocSpinnerItem> locSpinnerItemList) {
        List<String> stringList = new ArrayList<>();
        if (locSpinnerItemList == null) {
            return new ArrayList<>();
        }
        for (ILocSpinnerItem item : locSpinnerItemList) {
            stringList.add(item.getTitle());
        }
        return stringList;
    }

    /**
     * Returns true for any of the three PnM service ids: within city, between cities and
     * international.
     */
    public static boolean isPnmTypes(long serviceTypeId) {
        return serviceTypeId == AppConfig.PNM_WITHIN_CITY_SERVICE_ID || serviceTypeId == AppConfig.PNM_BETWEEN_CITIES_SERVICE_ID || serviceTypeId == AppConfig.PNM_INTERNATIONAL_SERVICE_ID;
    }

    public static ArrayList<Category> removePackersAndMovers(ArrayList<Category> list) {
        return list;
    }

}
