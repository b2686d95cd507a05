/*
 * Builds VIEW intents for a URL and limits them to the package from
 * Utils.getMotherAppPackageName(), so only that app can resolve them. handleDeepLink starts the
 * activity at once and adds the AppConstants.INTERNAL_URL extra set to true; getDeepLinkIntent
 * leaves out that extra and hands the intent back for the caller to start.
 */
package com.lannovel.android.quikrservices.ul.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.ul.utils.AppConstants;
import com.lannovel.android.quikrservices.ul.utils.Utils;

/**
 * This class will handle all deeplinks
 */
public class DeepLinkHandler
{
    public static void handleDeepLink(Context context, String url)
    {
        LogUtils.LOGD("DeepLinkHandler", "handleDeepLink : " + url);
        // Exceptions from parsing or starting the activity are caught and ignored, so the call
        // returns normally whether or not anything was launched.
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra(AppConstants.INTERNAL_URL, true);
            intent.setData(Uri.parse(url));
            intent.setPackage(Utils.getMotherAppPackageName());
            context.startActivity(intent);
        }
        catch (Exception e)
        {
        }
    }

    public static Intent getDeepLinkIntent(Context context, String url)
    {
        LogUtils.LOGD("DeepLinkHandler", "getDeepLinkIntent : " + url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setPackage(Utils.getMotherAppPackageName());
        return intent;
    }
}
