/*
 * Declares the analytics calls a host implements, covering screen tracking by name,
 * category/action/label events, and a tracking call keyed by CODE, plus the string constants
 * callers pass to them. ScreenName, Label, Action and Category group the fixed strings, while CODE
 * maps each constant to its own tracking string and back.
 */
package com.lannovel.android.quikrservices.base.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public interface GATrackerContext {

    public void trackGA(String screenName);

    public void trackScreenEventGA(String category, String action, String label);

    public void trackEventGA(String category, String action, String label);

    /**
     * Takes the CODE itself; its toString gives the tracking string, not the constant's
     * identifier.
     */
    public void trackGAExactValue(Context context, CODE code);

    public static interface ScreenName {
        String START_UP = "StartUp";
        String APP_OPEN  = "App Open";
        String CITY_SELECTION = "CitySelection";
        String SERVICES_BN_CUSTOMER_DATA = "booknow_custdata";
        String SERVICES_BN_CONFIRMED_BOOKING = "booknow_bookingconfirmed";
        String SERVICES_BN_OTP_PAGE = "booknow_enterotp";
        String SERVICES_BN_LANDING_PAGE = "booknow_lp";
        String SERVICES_BN_TASK_SELECTION = "booknow_taskselection";
    }

    /**
     * Several labels hold a literal <subcat> marker that no code here replaces, and
     * SERVICES_BROWSE_ADS_CLICK and SERVICES_EVALUATE_CLICK carry the same text, so the text alone
     * does not tell them apart.
     */
    public static interface Label {
        String SERVICES_HOMEPAGE_SEARCH_CLICK = "_search_click";
        String SERVICES_SEARCH_RECENT_CLICK = "_recent_click";
        String SERVICES_SEARCH_SUBMIT_CLICK = "_submit_click";
        String SERVICES_SEARCH_LOCATION_CLICK = "_location_click";
        String SERVICES_BOOKNOW_CLICK = "_booknow_<subcat>_click";
        String SERVICES_BROWSE_ADS_CLICK = "_<subcat>_click";
        String SERVICES_BROWSE_ADS_HP_CLICK = "_browseads_<subcat>_click";
        String SERVICES_EVALUATE_CLICK = "_<subcat>_click";
        String SERVICES_EVALUATE_HP_CLICK = "_evaluate_<subcat>_click";
    }

    public static interface Action {
        String SERVICES_HOMEPAGE = "lannovelServices_hp";
        String SERVICES_SEARCH = "lannovelServices_search";
        String SERVICES_BROWSE_ADS = "lannovelServices_browseads";
        String SERVICES_EVALUATE = "lannovelServices_evaluate";
        String LOGIN_PAGE_LOADED = "login_pageLoad";
        String LOGGED_IN_WITH_NUMBER = "loggedIn_withNumber";
        String LOGGED_IN_WITHOUT_NUMBER = "loggedIn_withoutNumber";
        String SESSION_START = "session_start";
        String CITY_CHANGED = "cityChanged";
        String CITY_SELECTION_LOGIN = "citySelection_login";
        String CITY_SELECTION_IN_APP = "citySelection_inApp";
    }

    public static interface Category {
        String SERVICES = "lannovelServices";
        String EVENT = "Event";
        String BUTTON = "Button";
        String PAGE_VIEW = "PageView";
        String MENU_BUTTON = "MenuButton";
        String OVERLAY = "Overlay";
        String NOTIFICATION = "Notification";
    }

    /**
     * Each constant carries a tracking string distinct from its identifier, for example TALK_NOW
     * maps to talk_now and LANNOVEL_CONNECT to svc_instaconnect_start; two constants,
     * SCREEN_BOOK_NOW and BOOK_NOW_INTERMEDIATE_SCREEN, share screen_book_now.
     */
    public enum CODE {
        SERVICE_VIEW_AD_CLICK("svc_viewads"),
        LANNOVEL_CONNECT("svc_instaconnect_start"),
        TALK_NOW("talk_now"),
        CONNECT_NOW("connect_now"),
        BOOK_NOW("book_now"),
        SKIP_TALK_NOW("view_ads_skip_talk"),
        SKIP_CONNECT_NOW("view_ads_skip_connect"),
        SKIP_BOOK_NOW("view_ads_skip_book"),
        SKIP_TO_VIEW_ADS("view_ads"),
        TRY_INSTACONNECT_NOW("try_instaconnect"),
        SCREEN_TALK_NOW("screen_talk_now"),
        SCREEN_BOOK_NOW("screen_book_now"),
        SCREEN_CONNECT_NOW("screen_connect_now"),
        RESUME_INSTACONNECT("resume_instaConnect"),
        FINISH_INSTACONNECT("finish_instaConnect"),
        INSTACONNECT_NOTIFICATIONS("notification_instaConnect"),
        SEARCH_SERVICES("search_services"),
        SUGGEST_SERVICES("suggest_services"),
        HISTORY_SERVICES("history_services"),
        SERVICES_PROVIDER_TALK_YES("service_provider_yes_talk"),
        SERVICES_PROVIDER_TALK_NO("service_provider_no_talk"),
        SERVICES_PROVIDER_TALK_BACK("service_provider_back_talk"),
        SERVICES_PROVIDER_YES("service_provider_yes"),
        SERVICES_PROVIDER_NO("service_provider_no"),
        SERVICES_PROVIDER_BACK("service_provider_back"),
        HOME_SCREEN_VIEW("lannovel_hp_services"),
        BOOK_NOW_INTERMEDIATE_SCREEN("screen_book_now"),
        BOOK_NOW_INTERMEDIATE_CONTINUE("continue_book_now"),
        EVALUATE_INTERMEDIATE_SCREEN("screen_eval"),
        EVALUATE_INTERMEDIATE_CONTINUE("continue_eval"),
        BROWSE_ADS_CLICK("browse_ads_click"),
        BROWSE_ADS_INTERMEDIATE_SCREEN("screen_eval_ads"),
        GET_QUOTES_CTA("continue_eval_ads"),
        VIEW_ADS_CTA("view_ads_eval"),
        GET_QUOTES_STICKY_BUTTON("action_get_quotes_sticky_btn"),
        SERVICE_SELECTION_ACTION_BAR("action_service_selection"),
        CITY_SELECTION_ACTION_BAR("action_city_selection"),
        SUMMARY_PAGE_SUBMIT_BUTTON("action_summary_submit"),
        PAGEINFO_API_SUCCESS("pageinfo_api_success"),
        PAGEINFO_API_ERROR("pageinfo_api_error"),
        LIST_BUSINESS_BUTTON("action_list_business"),
        CALL_ME_BUTTON("action_call_me"),
        POPULAR_SERVICES_ITEM_CLICK("action_popular_service"),
        LANDING_PAGE("screen_landing_page");

        private final String name;

        private CODE(String s) {
            name = s;
        }

        /**
         * Returns the tracking string rather than the identifier; name() from Enum still returns
         * the identifier, since the private field does not replace that method.
         */
        public String toString() {
            return this.name;
        }

        /**
         * Filled in a static block because an enum's static fields are not yet initialized while
         * its constants are being constructed, so constructors cannot register themselves here.
         */
        private static final Map<String, CODE> stringToEnumMap =
                new HashMap<String, CODE>();
        static {
            // Later constants overwrite earlier ones with the same string, so screen_book_now maps
            // to BOOK_NOW_INTERMEDIATE_SCREEN, not SCREEN_BOOK_NOW.
            for (CODE label : CODE.values())
                stringToEnumMap.put(label.name, label);
        }

        /**
         * Reverse lookup from tracking string to constant; returns null for any string not in the
         * map, including null.
         */
        public static CODE valueFor(String label) {
            return stringToEnumMap.get(label);
        }

    }

}
