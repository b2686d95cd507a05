/*
 * Declares the Intent factories a host supplies for opening a web page by URL, the connect screen,
 * and OTP verification for a mobile number.
 */
package com.lannovel.android.quikrservices.base.manager;

import android.content.Context;
import android.content.Intent;

public interface ActivitiesContext {

    /**
     * Get Webview page intent instance
     */
    Intent getWebViewIntent(Context context, String url);

    Intent getLannovelConnectActivity(Context context);

    Intent getOTPVerificationIntent(Context context, String mobileNumber);

}
