/*
 * Supplies Intents for screens that the shared services module requests through ActivitiesContext.
 * As a stateless single-instance enum, it builds a fresh Intent from the caller's Context on each
 * call.
 */
package com.lannovel.service.business.di;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lannovel.android.quikrservices.base.manager.ActivitiesContext;
import com.lannovel.android.verification.VerificationActivity;
import com.lannovel.service.business.activity.SearchProcessing;
import com.lannovel.service.business.activity.WebViewActivity;
import com.lannovel.service.business.verification.ICMobileOTPVerification;

public enum  ActivitiesContextImpl implements ActivitiesContext {
    INSTANCE;

    @Override
    public Intent getLannovelConnectActivity(Context context) {
         return new Intent(context, SearchProcessing.class);
    }

    @Override
    public Intent getOTPVerificationIntent(Context context, String mobileNo) {
        // The title goes straight onto the Intent, while the OTP handler's class name, the client
        // id and the mobile number travel together in one Bundle that putExtras merges in
        // afterwards.
        Bundle mBundle = new Bundle();
        Intent mIntent = new Intent(context, VerificationActivity.class);
        mIntent.putExtra("title", "Verifying OTP");
        mBundle.putString("className", ICMobileOTPVerification.class.getName());
        mBundle.putString("clientId", "3");
        mBundle.putString("mobile", mobileNo);
        mIntent.putExtras(mBundle);
        return mIntent;
    }

    @Override
    public Intent getWebViewIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // "URL" and "from" are plain string extras, so any code that reads them must use these
        // exact key spellings.
        intent.putExtra("URL", url);
        intent.putExtra("from", "Services");
        return intent;
    }
}
