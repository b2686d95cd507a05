/*
 * Sends Google Analytics event hits through one tracker held in a static field and shared by the
 * whole process. initGATracker must run before any trackEventGA overload, because every overload
 * ends in the five-argument version, which uses the tracker with no null check. The nested
 * constant groups hold the screen name, category and action strings that callers pass in, and
 * ACTION_TYPE values can be added to an action as suffixes to build a longer action name. Each hit
 * first sets the screen name on the shared tracker, so that name stays on the tracker until the
 * next call replaces it.
 */
package com.lannovel.service.business.utility;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lannovel.service.business.R;

public class GATracker {
    public static final String TAG = GATracker.class.getSimpleName();

    /**
     * Null until initGATracker runs; after that, every tracking call reads this one instance.
     */
    private static Tracker mTracker;

    /**
     * Screen name strings passed as the first argument of trackEventGA and set on the tracker
     * before each hit.
     */
    public interface ScreenName {
        String LOGIN_SCREEN = "Login";
        String SESSION = "Session";
        String OVERLAY_SCREEN = "InCall";
        String LEAD_DETAILS_SCREEN = "DetailsPage";
        String HOME_SCREEN = "HomePage";
        String NOTES_PAGE = "NotesPage";
        String FILTER_SCREEN = "Filters";
        String PROFILE_SCREEN = "ProfilePage";
        String QUOTE_PAGE = "QuotePage";
        String FAILURE_SCREEN = "FailureScreen";
        String SUGGESTED_PACKS = "SuggestedPacks";
        String PAYMENT_SUCCESS_PAGE = "PaymentSuccessPage";
    }

    /**
     * Suffixes the varargs overload adds to an action name; getActionType has package access, so
     * only code in this package can read the text directly.
     */
    public enum ACTION_TYPE {
       ONLINE("online"), OFFLINE("offline"), FAILURE("failure"), CLICK("click"), FAB("fab"), INITIATE("initiate"), END("end"), SUCCESS("success");
       private String actionType;
       ACTION_TYPE(String actionType) {
           this.actionType = actionType;
       }
        String getActionType() {
           return this.actionType;
        }
    }

    public interface Action {
        String LOGIN_PAGE = "login_pageLoad";
        String LOGIN_SMS = "login_attempt_otp";
        String LOGIN_SUCCESS_SMS = "login_success_otp";
        String LOGIN_SUCCESS_CALL = "login_success_missedCall";
        String LOGIN_FAILURE_OTP = "login_failure_error_otp";
        String LOGIN_FAILURE_MISSEDCALL = "login_failure_error_missedCall";
        String LOGIN_MISSED_CALL = "login_attempt_missedCall";
        String LOGIN_FAILURE_TIMEOUT_MISSED_CALL = "login_failure_timeout_missedCall";
        String LOGIN_FAILURE_TIMEOUT_OTP = "login_failure_timeout_otp";
        String LOGIN_FAILURE_NOT_REGISTERED_OTP = "login_failure_notRegistered_otp";
        String LOGIN_FAILURE_NOT_REGISTERED_MISSEDCALL = "login_failure_notRegistered_missedCall";

        String HP_ONGOING_PAGELOAD = "hp_ongoing_pageLoad";
        String HP_COMPLETED_PAGELOAD = "hp_completed_pageLoad";
        String HP_CLICK_NAME_PROFILE_VIEW = "profile_hpClick";
        String HP_CLICK_MENU_PROFILE_VIEW = "profile_menuClick";
        String HP_ONGOING_SCROLL = "hp_ongoing_scroll";
        String HP_COMPLETED_SCROLL = "hp_completed_scroll";
        String HP_COMPLETED_CALL_CUSTOMER = "hp_completed_callCustomer";
        String HP_ONGOING_CALL_CUSTOMER = "hp_ongoing_callCustomer";
        String HP_OVERFLOW_BUTTON_CLICK = "hp_overflow_click";
        String HP_FILTERS_CLICK = "hp_filters_click";

        String OVERLAY_EXOTEL = "callOverlay_exotel";
        String OVERLAY_DIRECT_CALL = "callOverlay_directCall";

        String LOGIN_FAILURE_TRY_AGAIN = "failureScreen_tryAgain";
        String LOGIN_FAILURE_CALL_US = "failureScreenc_callUs";
        String LOGIN_FAILURE_OPEN_LANNOVEL_APP = "failureScreen_lannovelApp";
        String LOGIN_FAILURE_PAGELOAD = "failureScreen_pageLoad";

        String PROFILE_LEADS_ON_SUCCESS = "profile_receiveLeadsOn_success";
        String PROFILE_LEADS_OFF_ATTEMPT = "profile_receiveLeadsOff_attempt";
        String PROFILE_LEADS_OFF_SUCCESS = "profile_receiveLeadsOff_success";
        String CALL_LANNOVEL_BUTTON_PRESSED = "login_callLannovel";
        String CALL_LANNOVEL_VIA_OVERFLOW = "hp_callLannovel";

        String FILTERS_SELECT_PAGE_LOAD = "filters_selectPage_pageLoad";
        String FILTERS_RESULTS_PAGE_PAGELOAD = "filters_resultsPage_pageLoad";

        String FILTERS_CITY_SINGLE_SELECTED = "filters_selection_citySingle";
        String FILTERS_CITY_MULTIPLE_SELECTED = "filters_selection_cityMultiple";
        String FILTERS_SERVICE_TYPE_SELECTED = "filters_selection_servType";
        String FILTERS_LOCALITY_SELECTED = "filters_selection_locality";
        String FILTERS_DATE_RANGE_SELECTED = "filters_selection_dateRange";
        String FILTERS_APPLY = "filters_apply";

        String QUOTE_SEND_QUOTE = "quote_sendQuote";

        String DETAILS_ADD_REMINDER = "details_addReminder";
        String DETAILS_EDIT_REMINDER = "details_editReminder";

        String DETAILS_ADD_NOTE = "details_addNote";
        String DETAILS_EDIT_NOTE = "details_editNote";

        String NOTES_ADD_NOTE = "notes_addNote";
        String NOTES_EDIT_NOTE = "notes_editNote";

        String DETAILS_CALL_CUSTOMER_FAB = "details_callCustomer_fab";
        String DETAILS_CALL_CUSTOMER_OVERFLOW = "details_callCustomer_overflow";

        String DP_VIEWED_FROM_GCM_NOTIFICATION = "details_GCMnotification";
        String DP_VIEWED_FROM_INAPP_NOTIFICATION = "details_inAppNotification";
        String DETAILS_PAGELOAD_GCM_NOTI = "details_pageLoad_GCMnotification";
        String DETAILS_PAGELOAD_HP_COMPLETED = "details_pageLoad_hp_completed";
        String DETAILS_PAGELOAD_HP_ONGOING = "details_pageLoad_hp_ongoing";
        String DETAILS_SEND_QUOTE = "details_sendQuote";
        String DETAILS_OVERFLOW = "details_overflow";
        String DETAILS_COMPLETED_UPDATE_STATUS = "details_completed_updateStatus";
        String DETAILS_ONGOING_UPDATE_STATUS = "details_ongoing_updateStatus";

        String PAYMENT_SUCCESS_PAGELOAD = "paymentSuccess_pageLoad";
        String SUGGESTED_PACK_PAGELOAD = "renewalSuggestedPacks_pageLoad";
        String BUY_A_PACK = "buyPack";

        String SESSION = "session";
        String HOMEPAGE_LOGOUT = "hp_logout";
    }

    /**
     * Strings placed in the event's category field by trackEventGA.
     */
    public interface Category {
        String EVENT = "Event";
        String BUTTON = "Button";
        String SESSION = "Session";
        String OVERLAY = "Overlay";
        String MENU_BUTTON = "MenuButton";
        String NOTIFICATION="Notification";
        String PAGE_VIEW = "PageView";
    }


    /**
     * Synchronization and the null check together make sure only one tracker is ever created, even
     * with concurrent or repeated calls; a later call with another context changes nothing. The
     * tracker's settings come from the analytics XML resource.
     */
    public static synchronized void initGATracker(Context context) {
        if(mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.analytics);
            mTracker.setAppName("LannovelServicesSME");
        }
    }

    /**
     * Sets the screen name on the shared tracker, then builds one event from category, action,
     * label and value and sends it. Calls from several threads share that one tracker, so the
     * screen name set by one call can be replaced by another before the hit is sent.
     */
    public static void trackEventGA(String screenName, String category, String action, String label, long value) {
        mTracker.setScreenName(screenName);
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value);
        mTracker.send(builder.build());
    }

    /**
     * Shortcut that fills the label with an empty string and the value with zero. A call with
     * exactly three strings resolves here rather than to the varargs overload, because Java picks
     * a fixed-arity method before a varargs one.
     */
    public static void trackEventGA(String screenName, String category, String action) {
       trackEventGA(screenName, category, action, "", 0);
     }

    /**
     * Joins each suffix to the action with an underscore, in argument order. For example, action
     * "login" with ONLINE and CLICK becomes "login_online_click". With no suffixes the action is
     * sent unchanged, and the label and value get the same empty and zero defaults as the
     * three-argument form.
     */
    public static void trackEventGA(String screenName, String category, String action, ACTION_TYPE... actionTypes) {
        String actionName = action;
        for(ACTION_TYPE actionType : actionTypes) {
            actionName = actionName + "_" + actionType.getActionType();
        }

        trackEventGA(screenName, category, actionName, "", 0);
    }

}
