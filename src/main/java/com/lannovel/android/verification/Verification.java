package com.lannovel.android.verification;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * VerificationActivity loads implementations by class name, so they need a public no-arg
 * constructor. The activity calls init, setCallback, createView, registerReceiver, then
 * startVerification, in that order.
 */
public interface Verification {

    /**
     * Initialize the verification using the specified parameters
     * @param context
     * @param parameters
     */
    void init(Context context, Bundle parameters);

    /**
     * Specify the callback it will invoke after the verification is complete or in case of error
     * @param callback
     */
    void setCallback(VerificationCallback callback);

    /**
     * @return the root view of the verification UI
     */
    View createView();

    /**
     * Invoke this function to register any needed broadcast receivers etc
     */
    void registerReceiver();

    /**
     * Start the verification process
     */
    void startVerification();

    /**
     * Destroy and perform any necessary cleanup
     */
    void destroy();
}
