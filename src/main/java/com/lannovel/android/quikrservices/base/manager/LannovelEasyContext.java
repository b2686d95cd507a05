package com.lannovel.android.quikrservices.base.manager;

/**
 * Facade for accessing the different modules like preferences, font, location, and the facilities provided by the host module
 */

public interface LannovelEasyContext {

    /**
     * Getters for the modules the host provides.
     */
    PreferenceContext getPreferenceContext();

    FontContext getFontContext();

    AppContext getAppContext();

    ActivitiesContext getActivitiesContext();

    CitySelectorContext getCitySelectorContext();

    /**
     * This is the only getter that takes an argument: the callback that receives AUTH_STATE
     * updates for the returned context.
     */
    AuthenticationContext getAuthenticationContext(AuthenticationContext.AuthenticationCallback authenticationCallback);

    GATrackerContext getGATrackerContext();
}
