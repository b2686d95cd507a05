/*
 * Wraps host-app services for this module: city and location, in-app screens, authentication,
 * analytics, app configuration and stored consumer details. Each call reads the shared context
 * from QsBaseModuleManager on every call. A few standalone helpers cover phone dialing, permission
 * checks, text ellipsis detection and string cleanup.
 */
package com.lannovel.android.quikrservices.ul.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.manager.AuthenticationContext;
import com.lannovel.android.quikrservices.base.manager.GATrackerContext;
import com.lannovel.android.quikrservices.base.manager.QsBaseModuleManager;

/**
 * Helper wrapper class to abstract Lannovel specific apis
 */
public class Utils {
    public static final String TAG = "Utils";

    public static GATrackerContext getGATrackerContext() {
        return QsBaseModuleManager.getLannovelEasyContext().getGATrackerContext();
    }

    /**
     * The city getters return the user's selected city as a name, a geo id or a babel id, all
     * taken from the city selector context.
     */
    public static String getCityName() {
        return QsBaseModuleManager.getLannovelEasyContext().getCitySelectorContext().getUserCityName();
    }

    public static long getGeoCityId() {
        return QsBaseModuleManager.getLannovelEasyContext().getCitySelectorContext().getUserCityId();
    }

    public static long getBabelCityId(){
        return QsBaseModuleManager.getLannovelEasyContext().getCitySelectorContext().getUserBabelCityId();
    }

    public static Intent getLocationIntent(Context context) {
        return QsBaseModuleManager.getLannovelEasyContext().getCitySelectorContext().getLocationIntent(context);
    }

    /**
     * Passes the result data back to the city selector so it can record the new location; it is
     * meant to pair with the intent from getLocationIntent.
     */
    public static void updateLocation(Intent data) {
        QsBaseModuleManager.getLannovelEasyContext().getCitySelectorContext().updateLocation(data);
    }

    public static Intent getOTPVerificationIntent(Context context, String phoneNumber) {
        return QsBaseModuleManager.getLannovelEasyContext().getActivitiesContext().getOTPVerificationIntent(context, phoneNumber);
    }

    /**
     * The callback goes to the host's authentication context, which reports results through it.
     */
    public static AuthenticationContext getAuthenticationContext(AuthenticationContext.AuthenticationCallback authenticationCallback) {
        return QsBaseModuleManager.getLannovelEasyContext().getAuthenticationContext(authenticationCallback);
    }

    public static Intent getWebViewIntent(Context context, String url){
        return QsBaseModuleManager.getLannovelEasyContext().getActivitiesContext().getWebViewIntent(context,url);
    }

    public static Intent getLannovelConnectActivity(Context context){
        return QsBaseModuleManager.getLannovelEasyContext().getActivitiesContext().getLannovelConnectActivity(context);
    }

    public static String getMotherAppPackageName(){
        return QsBaseModuleManager.getLannovelEasyContext().getAppContext().getMotherAppPackageName();
    }

    /**
     * Base URLs, the client header value, the home deep link and the channel all come from the
     * host app's configuration context.
     */
    public static String getBaseUrl(){
        return QsBaseModuleManager.getLannovelEasyContext().getAppContext().getBaseUrl();
    }

    public static String getBaseImageUrl(){
        return QsBaseModuleManager.getLannovelEasyContext().getAppContext().getBaseImageUrl();
    }

    public static String getHeaderAppClient(){
        return QsBaseModuleManager.getLannovelEasyContext().getAppContext().getHeaderAppClient();
    }

    public static String getHomePageDeepLink(){
        return QsBaseModuleManager.getLannovelEasyContext().getAppContext().getHomeDeepLink();
    }

    public static String getChannel(){
        return QsBaseModuleManager.getLannovelEasyContext().getAppContext().getChannel();
    }

    /**
     * Reads and writes the consumer details as one string in the host's preferences; any structure
     * inside that string is up to the callers.
     */
    public static String getConsumerDetails() {
        return QsBaseModuleManager.getLannovelEasyContext().getPreferenceContext().getConsumerDetails();

    }

    public static void setConsumerDetails(String value) {
        QsBaseModuleManager.getLannovelEasyContext().getPreferenceContext().setConsumerDetails(value);
    }


    /**
     * Returns true only when the permission is granted right now; it never requests the
     * permission.
     */
    public static boolean hasPermission(Context context, String permission){
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Without CALL_PHONE permission it opens the dialer with the number filled in; with the
     * permission it places the call directly. The number becomes a tel: URI.
     */
    public static void callNumber(Context context, String number) {
        Intent myActivity;
        if(!hasPermission(context, Manifest.permission.CALL_PHONE)){
            myActivity = new Intent(Intent.ACTION_DIAL);
        } else {
            myActivity = new Intent(Intent.ACTION_CALL);
        }
        myActivity.setData(Uri.parse("tel:" + number));
        // The context is cast to Activity, so callers must pass an Activity.
        Activity activity = (Activity) context;
        activity.startActivity(myActivity);
    }

    /**
     * Returns false for a null view or a view not yet laid out. Otherwise the text is ellipsized
     * exactly when the layout's text differs from the view's full text.
     */
    public static boolean isEllipsized(TextView textView) {
        if (textView == null) {
            return false;
        }
        if (textView.getLayout() == null) {
            return false;
        }
        if (textView.getLayout().getText() == null) {
            return false;
        }
        CharSequence layoutText = textView.getLayout().getText();
        CharSequence tvText = textView.getText();
        return !layoutText.toString().equals(tvText.toString());
    }

    /**
     * Removes slashes, ampersands and hyphens, then collapses each run of spaces into one. For
     * example, "Home / Office & Shop" becomes "Home Office Shop".
     */
    public static String removeSpecialChars(String string) {
        try {
            // Any exception is swallowed and the input is returned as given; a null input
            // therefore comes back as null.
            string = string.replaceAll("[/&-]", "").replaceAll(" +", " ");
        } catch (Exception ignored) {
        }
        return string;
    }

}
