/*
 * Keeps the app's persisted settings and session values in one private SharedPreferences file,
 * reached through the single instance returned by getInstance. Most members are get/set pairs that
 * each own one key and return a fixed default when that key is absent: an empty string, 0, false,
 * -1 or null, depending on the method. Most setters write with apply, so the new value is visible
 * in memory at once and reaches disk later, while the viewed-leads methods and resetAllPreferences
 * commit synchronously. resetAllPreferences erases the whole file except the SME id, so any value
 * added here is lost on reset unless that method also restores it.
 */
package com.lannovel.service.business.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lannovel.android.quikrservices.base.manager.PreferenceContext;
import com.lannovel.service.business.models.RenewedPacks;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unused")
public class MyData implements PreferenceContext {
    //preference file name
    private static String PREFS_FILE_NAME = "CreDentials";
    /**
     * Log tag, read only by getAvailabilityStatus.
     */
    private final String TAG = MyData.class.getSimpleName();
    //key for storing the jwt token
    private static final String KEY_JWT_TOKEN = "key_jwt_token";
    //key for storing consumer details
    private static final String KEY_CONSUMER_DETAILS = "key_consumer_details";
    //key for the stored date of the config data
    private static final String KEY_CONFIG_DATA_DATE = "currentdate_v5";
    //key for storing all the verified mobiles
    private static final String KEY_VERIFIED_MOBILES = "key_verfied_mobiles";
    /// key for user's number with which a verified miss call was initiated
    private static final String KEY_MISS_CALL_VERIFIED_MOBILE = "key_miss_call_verified_mobile";
    //key for sme profile v2
    private static final String KEY_PROFILE_V2 = "sme_profiledata_v2";
    //key for log record
    private static final String KEY_LOG_RECORD_DATE = "log_record_date";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    private static final String KEY_CURRENT_CITY_ID = "key_city_id";
    private static final String KEY_CURRENT_CITY_ID_NONBABEL = "key_city_id_non_babel";
    private static final String KEY_CURRENT_CITY_NAME = "key_city_name";
    private static final String KEY_INPROGRESS_FIRST = "inprogress_first";
    private static final String KEY_INPROGRESS_LAST = "inprogress_last";
    private static final String KEY_COMPLETED_FIRST = "completed_first";
    private static final String KEY_COMPLETED_LAST = "completed_last";
    private static final String KEY_LAST_RECORD = "last_record";
    private static final String KEY_LOG_RECORD_LIST = "log_record_list";
    /**
     * When the object is built by getInstance this is the application context, so the singleton
     * does not hold on to an activity.
     */
    Context mContext;
    private static final String KEY_RENEWED_PACK = "renewed_packs";

    public MyData(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * volatile makes the fully built instance visible to other threads that pass the unlocked
     * check in getInstance.
     */
    private static volatile MyData mInstance;

    /**
     * The first caller's context creates the instance, and later calls ignore ctx and return the
     * same object. The second null check inside the lock stops two threads that both passed the
     * first check from each building one.
     */
    public static final MyData getInstance(Context ctx) {
        if (mInstance == null) {
            synchronized (MyData.class) {
                if (mInstance == null) {
                    mInstance = new MyData(ctx.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Adds one lead id to the stored set. An id that is already present leaves the set unchanged.
     */
    public void setLeadsViewed(String leadId) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        Set<String> stringSet = getLeadsViewed();
        stringSet.add(leadId);
        // Removing the key and committing before the put makes the second commit write the set as
        // a new value rather than the instance the preferences already hold, so the added id is
        // saved.
        editor.remove("readLead");
        editor.commit();
        editor.putStringSet("readLead", stringSet);
        editor.commit();
    }

    /**
     * Returns a new empty HashSet when no lead has been stored yet.
     */
    public Set<String> getLeadsViewed() {
        Set<String> stringSet = mContext.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).getStringSet("readLead", new HashSet<String>());
        return stringSet;
    }

    public void clearLeadsViewed() {
        // commit writes synchronously, so the cleared set is on disk before this returns.
        mContext.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).edit().remove("readLead").commit();
    }

    public void setFirstLeadViewedDate(String date) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("viewedDate", date);
        editor.apply();
    }

    public String getFirstLeadViewedDate() {
        // Returns an empty string until a date is saved.
        String leadViewedDt = mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString("viewedDate",
                "");
        return leadViewedDt;
    }

    public void setSmeAuthToken(String smeAuthToken) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString("token", smeAuthToken);
        editor.apply();
    }

    /**
     * Returns an empty string until a token is saved, for example by
     * LoginHelper.saveLoginCredentials after login.
     */
    public String getSmeAuthToken() {
        String token = mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
                .getString("token", "");
        return token;

    }

    /**
     * LoginHelper.saveLoginCredentials calls this with true. getVerifyStatus reads false until
     * some call stores a value.
     */
    public void setVerifyStatus(boolean isVerified) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("isVerified", isVerified);
        editor.apply();
    }

    public boolean getVerifyStatus() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
                .getBoolean("isVerified", false);
    }


    public void setFirstProfileShownStatus(boolean isFirstProfileShown) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean("isFirstProfileShown", isFirstProfileShown);
        editor.apply();
    }

    public boolean getFirstProfileShownStatus() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean("isFirstProfileShown", false);
    }

    public void setMissedBannerShownStatus(boolean isMissedBannerShown) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean("isMissedBannerShown", isMissedBannerShown);
        editor.apply();
    }

    public boolean getMissedBannerShownStatus() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean("isMissedBannerShown", false);
    }

    /**
     * The Long is unboxed for putLong, so a null argument throws NullPointerException.
     */
    public void setSmeId(Long smeId) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putLong("userId", smeId);
        editor.apply();
    }

    /**
     * An id that was never saved reads as 0. The value comes back boxed, so it is never null.
     */
    public Long getSmeId() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
                .getLong("userId", 0);
    }

    /**
     * The page number, search time and last-updated time each default to 0 when unset.
     */
    public void setPageNum(long pageNum) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putLong("pagenum31", pageNum);
        editor.apply();
    }

    public long getPageNum() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getLong("pagenum31", 0);
    }

    public void setSearchTime(long searchTime) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putLong("searchtime1", searchTime);
        editor.apply();
    }

    public long getSearchTime() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getLong("searchtime1", 0);
    }

    public void setLastUpdatedTime(long lastupdatedTime) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putLong("lastupdatedtime1", lastupdatedTime);
        editor.apply();
    }

    public long getLastUpdatedTime() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getLong("lastupdatedtime1", 0);
    }

    public void setAvailabilityStatus(boolean isAvailable) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("isAvailable", isAvailable);
        editor.apply();
    }

    /**
     * Defaults to false when the status was never saved.
     */
    public boolean getAvailabilityStatus() {
        boolean isAvailable = mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getBoolean("isAvailable", false);

        // Every read of the status is logged under TAG.
        LogUtils.LOGD(TAG, "status = " + String.valueOf(isAvailable));
        return isAvailable;

    }

    public void setSupportNumber(String supportNumber) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString("supportNumber", supportNumber);
        editor.apply();
    }

    public String getSupportNumber() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getString("supportNumber", "");
    }

    /**
     * Stores its argument under missedCallNumber, a key separate from the one setSupportNumber
     * uses, even though the parameter carries that name.
     */
    public void setMissedCallNumber(String supportNumber) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString("missedCallNumber", supportNumber);
        editor.apply();
    }

    public String getMissedCallNumber() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getString("missedCallNumber", "");
    }

    /**
     * Pairs with getDateForConfigData: both methods use KEY_CONFIG_DATA_DATE.
     */
    public void setCurrentDate(String currentDate) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString(KEY_CONFIG_DATA_DATE, currentDate);
        editor.apply();
    }

    /**
     * Returns null, not an empty string, when no date has been saved.
     */
    public String getDateForConfigData() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getString(KEY_CONFIG_DATA_DATE, null);
    }


    @SuppressWarnings("deprecation")
    @Deprecated
    public void setSmeProvider(String provider) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("smeProvider", provider);
        editor.apply();
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    public String getSmeProvider() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
                .getString("smeProvider", "");
    }


    /**
     * Stores the profile string as given, under KEY_PROFILE_V2. getSmeProfileV2Data returns an
     * empty string when nothing is saved.
     */
    public void setSmeProfileV2Data(String smeProfileV2Data) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_PROFILE_V2, smeProfileV2Data);
        editor.apply();
    }

    public String getSmeProfileV2Data() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
                .getString(KEY_PROFILE_V2, "");
    }


    /**
     * Keeps the whole response string as given. getInitialSyncData returns an empty string until
     * this has run.
     */
    public void saveInitialSyncData(String response) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString("initialsync", response);
        editor.apply();
    }

    public String getInitialSyncData() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getString("initialsync", "");

    }

    /**
     * Defaults to 0 when no id has been stored.
     */
    public void setTurnOffLeadCalendarId(long id) {
        Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putLong("turnOffLead", id);
        editor.apply();
    }

    public long getTurnOffLeadCalendarId() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getLong("turnOffLead", 0);
    }

    /**
     * Erases every key in the file except the SME id, which is read first and written back
     * afterward.
     */
    public void resetAllPreferences() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE);
        // The id must be read before the clear, or the restored value would always be the default
        // 0.
        Long userId = getSmeId();
        Editor editor = preferences.edit();
        editor.clear();
        // commit completes the clear synchronously before setSmeId queues its own write, so the
        // restored id is not erased by the clear.
        editor.commit();
        setSmeId(userId);
    }


    /**
     * Stores the registration ID in the application's
     * {@code SharedPreferences}.
     *
     * @param regId registration ID
     */
    public void setRegID(String regId) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("regID", regId);
        editor.apply();
    }

    /**
     * Retrieves the registration ID.
     *
     * @return string registration ID, or empty string if there is no existing
     */
    public String getRegID() {
        final SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE);

        return prefs.getString("regID", "");
    }

    /**
     * Stored under the public SENT_TOKEN_TO_SERVER key. getTokenStatus reads false until this is
     * called.
     */
    public void setTokenStatus(boolean sentTokenToServer) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SENT_TOKEN_TO_SERVER, sentTokenToServer);
        editor.apply();
    }

    public boolean getTokenStatus() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
                .getBoolean(SENT_TOKEN_TO_SERVER, false);

    }

    /**
     * The call and SMS maximum ids are kept under separate keys, and each defaults to 0 when
     * unset.
     */
    public void setCallMaxId(long id) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong("callMaxId", id);
        editor.apply();
    }

    public long getCallMaxId() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
                .getLong("callMaxId", 0);
    }

    public void setSmsMaxId(long id) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong("smsMaxId", id);
        editor.apply();
    }

    public long getSmsMaxId() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
                .getLong("smsMaxId", 0);
    }

    /**
     * The four in-progress and completed markers default to -1, unlike the other long values here,
     * which default to 0. A reader can therefore tell an unset marker from a stored 0.
     */
    public void setInProgressFirst(long time) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(KEY_INPROGRESS_FIRST, time);
        editor.apply();
    }

    public long getInProgressFirst() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
                .getLong(KEY_INPROGRESS_FIRST, -1);
    }

    public void setInProgressLast(long time) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(KEY_INPROGRESS_LAST, time);
        editor.apply();
    }

    public long getInProgressLast() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
                .getLong(KEY_INPROGRESS_LAST, -1);
    }

    public void setCompletedFirst(long time) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(KEY_COMPLETED_FIRST, time);
        editor.apply();
    }

    public long getCompletedFirst() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
                .getLong(KEY_COMPLETED_FIRST, -1);
    }

    public void setCompletedLast(long time) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(KEY_COMPLETED_LAST, time);
        editor.apply();
    }

    public long getCompletedLast() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
                .getLong(KEY_COMPLETED_LAST, -1);
    }

    /**
     * Defaults to 0, not -1 as the marker times do.
     */
    public long getLastRecordTime() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
                .getLong(KEY_LAST_RECORD, 0);
    }

    public void setLastRecordTime(long lastRecordTime) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(KEY_LAST_RECORD, lastRecordTime);
        editor.apply();
    }

    /**
     * Returns a new ArrayList in the stored set's iteration order, which need not match the order
     * that was passed to setRecordedList.
     */
    public List<String> getRecordedLogList() {
        Set<String> set = mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getStringSet(KEY_LOG_RECORD_LIST, new HashSet<String>());
        return new ArrayList<>(set);
    }

    public void setRecordedList(List<String> list) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        // Converting to a HashSet drops duplicates: a list of a, b, a is stored as two entries,
        // and its order is lost.
        editor.putStringSet(KEY_LOG_RECORD_LIST, new HashSet<>(list));
        editor.apply();
    }

    public void setDateForLogRecord(String dateForRecoredLog) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_LOG_RECORD_DATE, dateForRecoredLog);
        editor.apply();
    }


    /**
     * Returns an empty string until a date is saved.
     */
    public String getDateForLogRecord() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getString(KEY_LOG_RECORD_DATE, "");
    }

    public void setRenewedPacks(String renewedPacks) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_RENEWED_PACK, renewedPacks);
        editor.apply();
    }

    /**
     * With nothing stored, the default is a new RenewedPacks serialized by GsonHelper.toJson. That
     * default is built on every call, even when a stored value exists.
     */
    public String getRenewedPacks() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getString(KEY_RENEWED_PACK, GsonHelper.toJson((new RenewedPacks())));
    }


    public void setJWT(String jwt) {
        mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit().putString(KEY_JWT_TOKEN, jwt).apply();
    }

    public String getJWT() {
        // Returns null, not an empty string, when no token has been saved.
        return mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(KEY_JWT_TOKEN, null);
    }


    /**
     * Part of PreferenceContext. Returns null until consumer details are saved.
     */
    @Override
    public String getConsumerDetails() {
        return mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(KEY_CONSUMER_DETAILS, null);
    }

    @Override
    public void setConsumerDetails(String consumerDetailsJson) {
        mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit().putString(KEY_CONSUMER_DETAILS, consumerDetailsJson).apply();
    }

    /**
     * Replaces the whole stored set rather than merging it with numbers saved earlier.
     */
    public void saveVerifiedMobiles(Set<String> verifiedMobiles) {
        mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit().putStringSet(KEY_VERIFIED_MOBILES, verifiedMobiles).apply();
    }

    public Set<String> getVerifiedMobiles() {
        // Returns null, not an empty set, when no numbers have been saved.
        return (mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getStringSet(KEY_VERIFIED_MOBILES, null));
    }

    public void saveMissCallVerifiedMobile(String verifiedMobile) {
        mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit().putString(KEY_MISS_CALL_VERIFIED_MOBILE, verifiedMobile).apply();
    }

    public String getMissCallVerifiedMobile() {
        // Returns null when no number has been saved.
        return (mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(KEY_MISS_CALL_VERIFIED_MOBILE, null));
    }

    /**
     * synchronized locks this singleton, so the three city setters run one at a time. The getters
     * take no lock.
     */
    synchronized public void setCurrentCityID(long cityID){
        mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_CURRENT_CITY_ID, cityID).apply();
    }

    public long getCurrentCityID(){
        // Defaults to 0 when no city has been chosen.
        return (mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getLong(KEY_CURRENT_CITY_ID, 0));
    }


    /**
     * Writes KEY_CURRENT_CITY_ID_NONBABEL, a value kept apart from setCurrentCityID, so updating
     * one never changes the other.
     */
    synchronized public void setCityID(long cityID){
        mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_CURRENT_CITY_ID_NONBABEL, cityID).apply();
    }

    public long getCityID(){
        // Defaults to 0 independently of getCurrentCityID.
        return (mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getLong(KEY_CURRENT_CITY_ID_NONBABEL, 0));
    }


    synchronized public void setCurrentCityName(String cityName){
        mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit().putString(KEY_CURRENT_CITY_NAME, cityName).apply();
    }

    public String getCurrentCityName(){
        // Returns an empty string until a city name is saved.
        return (mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(KEY_CURRENT_CITY_NAME, ""));
    }
}
