/*
 * Declares the mobile-number authentication contract a host implements: launching the OTP login or
 * add-mobile screen from a Fragment or an Activity with a request code, validating a
 * ConsumerDetailsContext, and handling each screen's finish. Implementations report progress
 * through AuthenticationCallback using AUTH_STATE values.
 */
package com.lannovel.android.quikrservices.base.manager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public interface AuthenticationContext {

    void launchOTPLoginActivity(Fragment fragment, String authMessage, String number, int requestCode);

    void launchAddMobileActivity(Fragment fragment, String authMessage, String existingConsumerNumber,int requestCode);

    void launchOTPLoginActivity(Activity fragment, String authMessage, String number, int requestCode);

    void launchAddMobileActivity(Activity fragment, String authMessage, String existingConsumerNumber, int requestCode);

    void validate(final ConsumerDetailsContext consumerDetailsContext);

    /**
     * Takes a VALIDATION_TYPE naming miss-call or OTP validation, which the one-argument form does
     * not receive.
     */
    void validate(final ConsumerDetailsContext consumerDetailsContext, VALIDATION_TYPE validationType);

    void reValidate(long newConsumerNumber, ConsumerDetailsContext consumerDetailsContext);

    void onAddMobileFinished(ConsumerDetailsContext consumerDetailsContext);

    void onMissCallFinished(ConsumerDetailsContext consumerDetailsContext);

    void onOTPLoginFinished(Intent intent, ConsumerDetailsContext consumerDetailsContext);

    void stop();

    public enum VALIDATION_TYPE {
        VALIDATION_MISS_CALL,VALIDATION_OTP
    }

    /**
     * These states are the values authenticationStatus receives; the trailing comma after
     * AUTH_CANCELLED is allowed by Java.
     */
    public enum AUTH_STATE {
        AUTH_CREATE_USER_BY_OTP,AUTH_CREATE_USER_BY_MISS_CALL,AUTH_ADD_NUMBER_TO_EXISTING_USER_OTP,
                                    AUTH_IN_PROGRESS,AUTH_VALIDATION_FINISHED,AUTH_VALIDATION_ERROR,
                                    AUTH_NETWORK_FAILURE, AUTH_CANCELLED,
    }

    public interface AuthenticationCallback {
        void authenticationStatus(AUTH_STATE status);
    }

}
