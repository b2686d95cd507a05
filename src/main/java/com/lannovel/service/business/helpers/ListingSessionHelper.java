/*
 * Copies profile data into a CreateListingSession so listing screens open prefilled.
 * prefillDataInSession merges from an SmeProvider and fills only the fields the session still
 * lacks. The three Data-based methods each overwrite one screen's fields: header, business details
 * and additional details. The credential helpers write or reset the sme id and token in the
 * session, and clearing also resets the bundle extras.
 */
package com.lannovel.service.business.helpers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lannovel.service.business.models.SmeProvider;
import com.lannovel.service.business.models.createuser.AboutCompany;
import com.lannovel.service.business.models.createuser.CompanyLogoDetails;
import com.lannovel.service.business.models.profilev2.Data;
import com.lannovel.service.business.sessions.CreateListingSession;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;

/**
 * Helper methods to prefill the session with data
 * received from various sources
 */
public class ListingSessionHelper {

    private static final String TAG = LogUtils.makeLogTag(ListingSessionHelper.class.getSimpleName());

    /**
     * A null session is ignored; the token may be null, which the clear method relies on to wipe
     * it.
     */
    public static void saveLoginCredentialsInSession(CreateListingSession session, long smeId, String token) {
        LogUtils.LOGD(TAG, "saveLoginCredentialsInSession: smeId - " + smeId);

        if (session == null) return;

        session.setSmeId(smeId);
        session.setToken(token);
    }

    /**
     * Resets both the arguments bundle and the session to sme id 0 and a null token, so a screen
     * that reads either one later finds no login.
     */
    public static void clearLoginCredentialsFromSessions(@NonNull Bundle arguments, @NonNull CreateListingSession session) {
        LogUtils.LOGD(TAG, "clearLoginCredentialsFromSessionBundle:");

        if (arguments == null || session == null) return;

        arguments.putLong("extra_sme_id", 0);
        arguments.putString("extra_token", null);

        saveLoginCredentialsInSession(session, 0, null);
    }

    /**
     * Merges the provider into the session without replacing what the user already entered. Text
     * fields are copied only when empty, and numberOfEmployees only while it holds the -1 unset
     * marker. Service classification and category are always overwritten. The provider is
     * dereferenced without a check, so it must not be null.
     */
    public static void prefillDataInSession(CreateListingSession session, SmeProvider provider) {
        LogUtils.LOGD(TAG, "prefillDataInSession:");

        if (session == null) return;

        session.setServiceClassification(provider.serviceClassification);

        if (TextUtils.isEmpty(session.getCompanyName())) {
            session.setCompanyName(provider.companyName);
        }

        if (TextUtils.isEmpty(session.getOwnerName())) {
            session.setOwnerName(provider.ownerName);
        }

        if (TextUtils.isEmpty(session.getMobileNumber())) {
            session.setMobileNumber(provider.phoneNumber);
        }

        if (TextUtils.isEmpty(session.getEmail())) {
            session.setEmail(provider.email);
        }

        session.setCategory(provider.category);
        // The category counts as already saved on the server only when it is positive; a category
        // of 0 gives false.
        session.setCategoryUpdatedToServer(provider.category > 0);

        if (TextUtils.isEmpty(session.getWebsite())) {
            session.setWebsite(provider.website);
        }

        if (TextUtils.isEmpty(session.getEstdYear())) {
            session.setEstdYear(provider.estdYear);
        }

        if (session.getNumberOfEmployees() == -1) {
            session.setNumberOfEmployees(provider.numberOfEmployees);
        }

        if (TextUtils.isEmpty(session.getDynamicAttrData())) {
            session.setDynamicAttrData(provider.workingHours);
        }

        AboutCompany aboutCompany = DataUtils.getAboutContent(provider);
        if (aboutCompany != null) {

            // When the session has no about-company object, it adopts the provider's, and copies
            // the provider's text only if the session holds none.
            if (session.getAboutCompany() == null) {
                LogUtils.LOGD(TAG, "prefillDataInSession: Session About company null, updating from details");
                session.setAboutCompany(aboutCompany);

                if (TextUtils.isEmpty(session.getAboutCompanyContent())) {
                    session.setAboutCompanyContent(aboutCompany.getContent());
                }
            } else {
                LogUtils.LOGD(TAG, "prefillDataInSession: About company contentId");
                // An existing object is kept; it takes the provider's content id, and its content
                // is reset to the text held in the session's about-company content field.
                session.getAboutCompany().setContentId(aboutCompany.getContentId());
                session.getAboutCompany().setContent(session.getAboutCompanyContent());
            }
        }

        CompanyLogoDetails companyLogoContentDetails = DataUtils.getCompanyLogoContentDetails(provider);

        if (companyLogoContentDetails != null) {

            if (session.getCompanyLogoDetails() == null) {
                session.setCompanyLogoDetails(companyLogoContentDetails);
            } else {
                LogUtils.LOGD(TAG, "prefillDataInSession: updating logo contentId");
                // Only the content id is taken from the provider; the rest of the session's logo
                // details stay as they are.
                session.getCompanyLogoDetails().setContentId(companyLogoContentDetails.getContentId());
            }
        }

        if (session.getWorkingDaysList() == null) {
            // The list is set on the session before DataUtils.updateWorkingDaysModels receives the
            // session.
            session.setWorkingDaysList(DataUtils.getWorkingDays());
            DataUtils.updateWorkingDaysModels(session);
        }

        if (session.getEmployeeCountModels() == null) {
            session.setEmployeeCountModels(DataUtils.getEmployeeCountList());
            DataUtils.updateEmployeeCountList(session);
        }

        if (TextUtils.isEmpty(session.getAddressLine1())) {
            session.setAddressLine1(provider.addressLine1);
        }

        if (TextUtils.isEmpty(session.getAddressLine2())) {
            session.setAddressLine2(provider.addressLine2);
        }

        if (TextUtils.isEmpty(session.getPincode())) {
            session.setPincode(provider.pincode);
        }

        if (TextUtils.isEmpty(session.getAlternateMobile())) {
            session.setAlternateMobile(provider.alternatePhoneNumber);
        }
    }

    /**
     * Overwrites the header fields unconditionally. Service classification becomes 0 for an empty
     * or null company name and 1 otherwise. About-company text and logo are replaced only when
     * DataUtils builds them from the profile.
     */
    public static void prefillHeaderDataInSession(CreateListingSession session, Data profileData) {
        LogUtils.LOGD(TAG, "prefillHeaderDataInSession:");
        if (session == null || profileData == null) {
            LogUtils.LOGD(TAG, "prefillHeaderDataInSession: session or profileData null : RETURN");
            return;
        }

        session.setServiceClassification(TextUtils.isEmpty(profileData.getCompanyName())? 0: 1);
        session.setCompanyName(profileData.getCompanyName());
        session.setOwnerName(profileData.getOwnerName());

        AboutCompany aboutCompany = DataUtils.getAboutContentObject(profileData);
        if (aboutCompany != null) {
            session.setAboutCompany(aboutCompany);
            session.setAboutCompanyContent(aboutCompany.getContent());
        }

        CompanyLogoDetails companyLogoDetails = DataUtils.getCompanyLogoContentDetails(profileData);
        if (companyLogoDetails != null) {
            session.setCompanyLogoDetails(companyLogoDetails);
        }
    }

    /**
     * Overwrites the business-details fields. The employee count is narrowed to int and stored
     * before the employee-count list is rebuilt and updated from the session. The working-days
     * list is likewise rebuilt on every call.
     */
    public static void prefillBusinessDetailsDataInSession(CreateListingSession session, Data profileData) {
        LogUtils.LOGD(TAG, "prefillBusinessDetailsDataInSession:");
        if (session == null || profileData == null) {
            LogUtils.LOGD(TAG, "prefillBusinessDetailsDataInSession: session or profileData null : RETURN");
            return;
        }

        session.setEstdYear(profileData.getEstdYear());
        session.setWebsite(profileData.getWebsite());
        session.setNumberOfEmployees((int) profileData.getNumberOfEmployees());

        session.setEmployeeCountModels(DataUtils.getEmployeeCountList());
        DataUtils.updateEmployeeCountList(session);

        session.setDynamicAttrData(DataUtils.generateDynamicAttributeData(profileData));

        session.setWorkingDaysList(DataUtils.getWorkingDays());
        DataUtils.updateWorkingDaysModels(session);

    }

    public static void prefillAdditionalDetailsDataInSession(CreateListingSession session, Data profileData) {
        LogUtils.LOGD(TAG, "prefillAdditionalDetailsDataInSession:");
        if (session == null || profileData == null) {
            LogUtils.LOGD(TAG, "prefillAdditionalDetailsDataInSession: session or profileData null : RETURN");
            return;
        }

        session.setMobileNumber(profileData.getPhoneNumber());
        session.setAlternateMobile(profileData.getAlternatePhoneNumber());
        session.setEmail(profileData.getEmail());
        // The numeric pincode is stored as text, so 123456 becomes "123456".
        session.setPincode(String.valueOf(profileData.getPincode()));
        session.setAddressLine1(profileData.getAddressLine1());
        session.setAddressLine2(profileData.getAddressLine2());
    }

}
