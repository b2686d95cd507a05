package com.lannovel.service.business.activity;

import android.os.Bundle;

/**
 * Host of the loginv2 screens (splash, user redirect, verification, OTP, tutorial).
 */
public interface ILoginV2Controller extends ILoginController {

    /**
     * Leaves the splash once the initial config is there.
     */
    void proceedToNextScreen();

    /**
     * Shows the login screen with this fragment TAG.
     */
    void navigateToFragment(String fragmentTag);

    /**
     * Data collected during login (phone number, sme id, token, listing status), handed to the next screens.
     */
    Bundle getSessionBundle();
}
