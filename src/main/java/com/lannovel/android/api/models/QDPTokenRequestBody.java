/*
 * Gson request body that serializes an app identifier and a signature as the JSON fields appId and
 * signature.
 */
package com.lannovel.android.api.models;

import com.google.gson.annotations.SerializedName;

public class QDPTokenRequestBody {

    @SerializedName("appId") public String appId;
    @SerializedName("signature") public String signature;
}
