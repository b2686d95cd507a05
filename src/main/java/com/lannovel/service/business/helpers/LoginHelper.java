/*
 * Copies a registration response's login fields into a Bundle under fixed extra keys, saves the
 * resulting credentials through the MyData singleton, and treats a bundled SME id of 0 as the mark
 * of a new user.
 */
package com.lannovel.service.business.helpers;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lannovel.service.business.models.RegisterResponse;

public class LoginHelper {

    public static void fillLoginDataBundle(@NonNull Bundle bundle, @NonNull RegisterResponse response) {
        // A null bundle, response or response.data writes nothing, so a later isNewUser call on
        // that bundle reads the missing id as 0.
        if (null == bundle || null == response || null == response.data) {
            return;
        }

        bundle.putInt("extra_listing_complete_status", response.data.completeStatus);
        // A null smeId is stored as 0, which isNewUser then counts as a new user.
        bundle.putLong("extra_sme_id", response.data.smeId == null ? 0 : response.data.smeId);
        bundle.putString("extra_token", response.data.token);
        bundle.putString("extra_mobile_number", response.data.phoneNumber);

    }

    /**
     * Each of the three values is saved with its own MyData write.
     */
    public static void saveLoginCredentials(@NonNull Context context,
                                            long smeId, @NonNull String token) {
        // Save the verification status
        MyData.getInstance(context).setVerifyStatus(true);

        // Save the smeId and token
        MyData.getInstance(context).setSmeId(smeId);
        MyData.getInstance(context).setSmeAuthToken(token);
    }

    public static boolean isNewUser(@NonNull Bundle loginBundle) {
        // getLong returns 0 for an absent key, so a bundle that was never filled also counts as
        // new.
        return loginBundle != null && loginBundle.getLong("extra_sme_id") == 0;
    }
}
