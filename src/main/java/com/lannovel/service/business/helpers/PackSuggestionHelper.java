/*
 * Builds discounted renewal offers for a seller's packs, and the request and payment payloads for
 * buying one. generateSuggestionModels reads discount tiers, pack details and renewed packs
 * through DataUtils. It keeps the packs that pass isPackEligible and turns each one into one
 * PackWrapperModel per discount tier. A chosen model then feeds getCreatePackRequest for the
 * pack-creation call and generatePaymentData for the hashed payment JSON. isEligibleForRenewal
 * gives only a yes or no, using the same duplicate removal and renewed-pack check. Every price
 * goes through one shared static NumberFormat, which is reconfigured on each use.
 */
package com.lannovel.service.business.helpers;

import android.text.TextUtils;

import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.models.PackData;
import com.lannovel.service.business.models.PackDetailsList;
import com.lannovel.service.business.models.PackDiscountInfo;
import com.lannovel.service.business.models.PackWrapperModel;
import com.lannovel.service.business.models.RenewedPacks;
import com.lannovel.service.business.models.request.CreatePackRequest;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.lannovel.service.business.utility.LogUtils.LOGD;
import static com.lannovel.service.business.utility.LogUtils.makeLogTag;

public class PackSuggestionHelper {

    public static final String SALT_KEY = "YOUR_SALT_KEY";
    private static final String CREATED_USER = "smeApp";
    private static final String ONLINERTGS = "0";
    private static final String YES = "1";
    public static final String PRODUCT_CONTEXT = "SMEAppRenewal";
    public static final String PAYMENT_CALLBACK_URL = "https://www.google.co.in";
    private static final String TAG = makeLogTag(PackSuggestionHelper.class.getSimpleName());
    /**
     * A pack qualifies only when its paymentPromised is strictly greater than this value, so a
     * pack promising exactly 1000 is never offered for renewal.
     */
    private static final int PACK_VALUE_CAP = 1000;
    private static NumberFormat numberFormatter;
    public static final int KILL_RENEWAL = 1;

    static {
        // The US locale gives a '.' decimal separator and Latin digits, which Float.parseFloat in
        // formatFraction needs; a locale that uses a comma would make every parse throw.
        numberFormatter = NumberFormat.getNumberInstance(Locale.US);
    }

    /**
     * Returns the offers sorted from highest to lowest discount. A null pack, a null discount list
     * or an ineligible pack adds nothing, so the result can be empty but is never null.
     */
    public static List<PackWrapperModel> generateSuggestionModels(List<PackData> mPackList) {

        LOGD(TAG, "generateSuggestionModels");

        List<PackWrapperModel> packWrapperModels = new ArrayList<>();
        List<PackDiscountInfo> discountInfoList = DataUtils.getDiscountInfoList(SmeApplication.getInstance());
        List<PackDetailsList> packDetailsLists = removeDuplicatePacks(DataUtils.getPackDetails(SmeApplication.getInstance()));
        RenewedPacks renewedPacks = DataUtils.getRenewedPacks(SmeApplication.getInstance());

        for (PackData pack : mPackList) {
            // The renewed-pack list is fetched once outside the loop and reused for every pack in
            // mPackList.
            if (pack != null && discountInfoList != null && isPackEligible(packDetailsLists, pack.getPackOrderId(), renewedPacks.getRenewedPackList())) {

                // Each eligible pack is crossed with every tier: 2 eligible packs and 3 tiers give
                // 6 models.
                for (PackDiscountInfo info : discountInfoList) {
                    packWrapperModels.add(createSuggestionModel(pack, info));
                }
            }
        }
        //Sorting packWrapperModels on based on Discount
        Collections.sort(packWrapperModels, new Comparator<PackWrapperModel>() {
            @Override
            public int compare(PackWrapperModel lhs, PackWrapperModel rhs) {
                // rhs is compared with lhs to sort in descending order. Collections.sort is
                // stable, so models with equal discounts stay in the order they were added.
                return rhs.getDiscount().compareTo(lhs.getDiscount());
            }
        });

        return packWrapperModels;
    }

    /**
     * Derives per-lead and total prices for one pack under one tier. Example: paymentPromised
     * 5000, 40 leads, discount 10 and multiplier 1.5 give 125 per lead, 112.5 discounted, 60
     * leads, a 7500 original total and a 6750 discounted total.
     */
    private static PackWrapperModel createSuggestionModel(PackData mPackData, PackDiscountInfo info) {
        LOGD(TAG, "createSuggestionModel");
        PackWrapperModel model = new PackWrapperModel();
        model.setPackData(mPackData);
        model.setDiscount(info.getDiscount());

        // getTotalPromisedLeads is the divisor, so a pack with zero promised leads cannot produce
        // a meaningful per-lead price.
        float originalPricePerLead = mPackData.getPaymentPromised() / mPackData.getTotalPromisedLeads();
        originalPricePerLead = formatFraction(originalPricePerLead);
        model.setOriginalPricePerLead(originalPricePerLead);

        // The discount is a percentage: 125 - (125 * 10) / 100 = 112.5.
        float discPricePerLead = originalPricePerLead - (originalPricePerLead * info.getDiscount()) / 100.0f;
        discPricePerLead = formatFraction(discPricePerLead);
        model.setDiscPricePerLead(discPricePerLead);

        // The cast truncates instead of rounding: 45 leads with a multiplier of 1.5 gives 67.5,
        // which becomes 67.
        int noOfLeads = (int) (mPackData.getTotalPromisedLeads() * info.getMultiplier());
        model.setNoOfLeads(noOfLeads);
        model.setTotalOriginalPrice(formatFraction(originalPricePerLead * noOfLeads));
        // The discounted total is also truncated to an int, and this int becomes the amount
        // charged in both getCreatePackRequest and generatePaymentData. For example 112.5 * 67 =
        // 7537.5 becomes 7537.
        model.setTotalDiscPrice((int) (discPricePerLead * noOfLeads));

        return model;
    }

    /**
     * Rounds to at most one decimal place by formatting and parsing back: 112.46 gives "112.5" and
     * then 112.5, and 7.0 gives "7". NumberFormat rounds half-even by default. If formatting or
     * parsing fails, the value is returned unrounded.
     */
    private static float formatFraction(float actualPrice) {
        LOGD(TAG, "formatFraction :: actual price - " + actualPrice);
        try {
            // The formatter is a shared static, so all three settings are reapplied on every call
            // rather than assuming how it was left.
            numberFormatter.setMinimumFractionDigits(0);
            numberFormatter.setMaximumFractionDigits(1);
            numberFormatter.setGroupingUsed(false);
            return Float.parseFloat(numberFormatter.format(actualPrice));
        } catch (Exception e) {
            return actualPrice;
        }
    }

    //checking that the pack is not renewed yet and has reached the eligible lead percentage
    private static boolean isPackEligible(List<PackDetailsList> packDetailsLists, String packId, ArrayList<RenewedPacks.Pack> renewedPackList) {

        // A null or empty packId falls straight through to false.
        if (!TextUtils.isEmpty(packId)) {

            // The renewed check runs first, so a pack already renewed is rejected even if its lead
            // ratio qualifies.
            if (isPackRenewed(packId, renewedPackList)) {
                LOGD(TAG, "isPackEligible :: RENEWED packId " + packId);
                return false;
            }

            if (packDetailsLists != null) {
                int eligiblePercentage = DataUtils.getEligiblePercentage();
                for (PackDetailsList pack : packDetailsLists) {
                    LOGD(TAG, "isPackEligible :: packId " + packId);

                    // Only the entry whose packId matches and whose value is over the cap is
                    // tested. If several entries share the id, the first one that passes the ratio
                    // check returns true.
                    if (pack.paymentPromised > PACK_VALUE_CAP && packId.equals(pack.packId)) {

                        // Casting to double before dividing keeps the fraction: 30 QC leads out of
                        // 40 promised gives 0.75 and then 75.0.
                        double eligiblePercent = ((double) pack.qcLeads / pack.leadsPromised) * 100;
                        LOGD(TAG, "isPackEligible :: eligiblePercent  " + eligiblePercent + "  " + pack.qcLeads + "  " + pack.leadsPromised);
                        // The comparison is strict, so 70.0 against a threshold of 70 fails.
                        if (eligiblePercent > eligiblePercentage) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /*
    Checking user eligibility for renewal
     */
    public static boolean isEligibleForRenewal() {

        LOGD(TAG, "isEligibleForRenewal");

        // The kill switch is checked before any stored data is read, so setting it to 1 turns
        // renewal off outright.
        if (DataUtils.getRenewalKillSwitch() == KILL_RENEWAL) {
            return false;
        }

        // Superseded duplicate packs are removed first, so only the latest pack for each city and
        // service combination can make the user eligible.
        List<PackDetailsList> packDetailsLists = removeDuplicatePacks(DataUtils.getPackDetails(SmeApplication.getInstance()));
        RenewedPacks renewedPacks = DataUtils.getRenewedPacks(SmeApplication.getInstance());

        if (packDetailsLists != null && renewedPacks != null) {

            int eligiblePercentage = DataUtils.getEligiblePercentage();

            // -1 from getEligiblePercentage ends the check with false instead of being used as a
            // threshold.
            if (eligiblePercentage == -1) {
                return false;
            }

            ArrayList<RenewedPacks.Pack> renewedPackList = renewedPacks.getRenewedPackList();

            for (PackDetailsList pack : packDetailsLists) {
                // Unlike isPackEligible, this is not tied to one pack id: any unrenewed pack above
                // the cap that passes the ratio check is enough.
                if (pack.paymentPromised > PACK_VALUE_CAP && !isPackRenewed(pack.packId, renewedPackList)) {
                    double eligiblePercent = ((double) pack.qcLeads / pack.leadsPromised) * 100;
                    if (eligiblePercent > eligiblePercentage) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns the other packs whose cities and services match packToBeChecked as collections,
     * ignoring order. For example, cities [A, B] match [B, A]. The pack's own entry is excluded by
     * its packId.
     */
    private static ArrayList<PackDetailsList> getSameCityServicePacks(List<PackDetailsList> packDetailsLists, PackDetailsList packToBeChecked) {
        LOGD(TAG, "getSameCityServicePacks");
        ArrayList<PackDetailsList> sameCityServicesPack = new ArrayList<>();
        for (PackDetailsList packDetails : packDetailsLists) {
            // Comparing sizes first is a cheap filter before the two-way containsAll checks that
            // establish matching contents.
            if (!packDetails.packId.equals(packToBeChecked.packId) && packDetails.cities.size() == packToBeChecked.cities.size() && packDetails.services.size() == packToBeChecked.services.size()) {
                if (packDetails.cities.containsAll(packToBeChecked.cities) && packToBeChecked.cities.containsAll(packDetails.cities)) {
                    if (packDetails.services.containsAll(packToBeChecked.services) && packToBeChecked.services.containsAll(packDetails.services)) {
                        sameCityServicesPack.add(packDetails);
                        LOGD(TAG, "getSameCityServicePacks :: pack found " + packDetails.packId);
                    }
                }
            }
        }

        return sameCityServicesPack;
    }

    /**
     * Sorts the caller's list in place, newest activationTime first, then removes the collected
     * duplicates from that same list and returns it. The caller's list is therefore changed. A
     * null input returns null.
     */
    private static List<PackDetailsList> removeDuplicatePacks(List<PackDetailsList> packDetailsLists) {

        if (packDetailsLists == null)
            return null;

        LOGD(TAG, "removeDuplicatePacks :: Before packDetails size " + packDetailsLists.size());

        Collections.sort(packDetailsLists, new Comparator<PackDetailsList>() {
            @Override
            public int compare(PackDetailsList p1, PackDetailsList p2) {
                // Comparing p2 with p1 puts the latest activation first.
                return (p2.activationTime.compareTo(p1.activationTime));
            }
        });

        List<PackDetailsList> packListToFilter = new ArrayList<>();
        // the iterator is shared, so only the duplicates of the first (latest) pack are collected
        Iterator<PackDetailsList> iterator = packDetailsLists.iterator();
        for (PackDetailsList details : packDetailsLists) {
            List<PackDetailsList> sameCityServicePackList = getSameCityServicePacks(packDetailsLists, details);
            while (iterator.hasNext()) {
                PackDetailsList pack = iterator.next();
                if (sameCityServicePackList.contains(pack)) {
                    packListToFilter.add(pack);
                    LOGD(TAG, "removeDuplicatePacks :: removed pack" + pack.packId);
                }
            }
        }

        // removeAll drops every element equal to a collected pack, including repeated entries.
        packDetailsLists.removeAll(packListToFilter);

        LOGD(TAG, "removeDuplicatePacks :: After packDetails size " + packDetailsLists.size());

        return packDetailsLists;
    }


    /**
     * Matches packId against each renewed entry's packOrderId with equals, so packId must be
     * non-null. A null list counts as not renewed.
     */
    private static boolean isPackRenewed(String packId, ArrayList<RenewedPacks.Pack> renewedPackList) {
        LOGD(TAG, "isPackRenewed");
        if (renewedPackList != null) {
            for (RenewedPacks.Pack pack : renewedPackList) {
                if (packId.equals(pack.getPackOrderId())) {
                    LOGD(TAG, "isPackRenewed :: Renewed pack - " + packId);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies the seller and pack fields from the pack data, and takes lead count and price from
     * the chosen offer. A null model or a null pack data returns null.
     */
    public static CreatePackRequest getCreatePackRequest(PackWrapperModel packWrapperModel) {

        LOGD(TAG, "getCreatePackRequest");

        if (packWrapperModel == null || packWrapperModel.getPackData() == null) {
            return null;
        }

        PackData packData = packWrapperModel.getPackData();
        CreatePackRequest request = new CreatePackRequest();
        request.setPhoneNumber(packData.getPhoneNumber());
        request.setPackTypeId(packData.getPackTypeId());
        request.setCategory(packData.getCategory());
        request.setSubCatId(packData.getSubCatId());
        request.setServiceTypeIds(packData.getServiceTypeIds());
        request.setCityId(packData.getCityId());
        request.setCityName(packData.getPackCityNames());
        // The duration field is filled with the offer's lead count as a string.
        request.setDuration(String.valueOf(packWrapperModel.getNoOfLeads()));
        request.setTotalPromisedLeads(packWrapperModel.getNoOfLeads());
        request.setPaymentPromised(packWrapperModel.getTotalDiscPrice());
        // The amount received is set equal to the amount promised, which is the truncated
        // discounted total.
        request.setPaymentReceived(request.getPaymentPromised());
        request.setPaymentType(ONLINERTGS);
        request.setAddressLine1(packData.getAddressLine1());
        request.setAddressLine2(packData.getAddressLine2());
        request.setCompanyName(packData.getCompanyName());
        request.setCreatedUser(CREATED_USER);
        request.setEmail(packData.getEmail());
        request.setPincode(String.valueOf(packData.getPincode()));
        request.setRenewed(YES);
        request.setUserName(packData.getUserName());
        request.setUserNumber(String.valueOf(packData.getUserNumber()));
        request.setLocality(packData.getLocality());
        request.setLeadCap(String.valueOf(packData.getLeadCap()));

        return request;
    }

    /**
     * Returns the payment request as a JSON string with two keys: data, holding the pack payload,
     * and encKey, holding Utils.md5 of that payload's text followed by the monetization auth key.
     */
    public static String generatePaymentData(long uuid, PackWrapperModel packWrapperModel) {

        JSONObject requestObj = new JSONObject();
        JSONObject packDataObj = new JSONObject();

        JSONObject extraData = new JSONObject();
        JSONObject userData = new JSONObject();
        JSONObject orders = new JSONObject();
        JSONArray ordersArray = new JSONArray();

        try {
            userData.put("userEmail", packWrapperModel.getPackData().getEmail());
            userData.put("userMobile", String.valueOf(packWrapperModel.getPackData().getUserNumber()));

            orders.put("amount", String.valueOf(packWrapperModel.getTotalDiscPrice()));
            // The purchase id joins the context and the uuid, so a uuid of 42 gives
            // "SMEAppRenewal:42".
            orders.put("productPurchaseId", PRODUCT_CONTEXT + ":" + uuid);
            orders.put("productContext", PRODUCT_CONTEXT);

            ordersArray.put(orders);

            extraData.put("userData", userData);
            extraData.put("orders", ordersArray);

            packDataObj.put("referralsource", "Renewal Flow for buying packs on the SME App");
            // The same amount appears twice: as a number here, and as a string inside the orders
            // entry.
            packDataObj.put("amount", packWrapperModel.getTotalDiscPrice());
            // extraData is stored as a serialized string, not as a nested object.
            packDataObj.put("extraData", extraData.toString());
            packDataObj.put("callBack", PAYMENT_CALLBACK_URL);

            // The hash covers the exact serialized text of packDataObj at this point, so any field
            // added to it afterwards would be outside the hash.
            String request = packDataObj + DataUtils.getMonetizationAuthKey();
            String encKey = Utils.md5(request);

            requestObj.put("encKey", encKey);
            requestObj.put("data", packDataObj);
            LOGD(TAG, "generatePaymentData :: " + requestObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return requestObj.toString();
    }
}
