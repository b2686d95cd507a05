/*
 * Tells whether the app must be updated before use, read from the stored initial sync data.
 */
package com.lannovel.service.business.helpers;

import android.content.Context;

import com.lannovel.service.business.models.InitialSyncResponse;
import com.lannovel.service.business.utility.DataUtils;

public class AppConfigHelper {

    public static boolean isForceUpdateRequired(Context context) {
        InitialSyncResponse initialSyncResponse = DataUtils.getInitialSyncData(context);
        boolean forceUpdateRequired = false;

        // With no stored sync data or no data block, the result is false.
        if(initialSyncResponse != null && initialSyncResponse.data != null) {
            forceUpdateRequired = initialSyncResponse.data.update;
        }

        return forceUpdateRequired;
    }
}
