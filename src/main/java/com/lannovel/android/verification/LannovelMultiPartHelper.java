package com.lannovel.android.verification;

import com.lannovel.android.network.body.MultiPartRequestBody;

import java.util.Iterator;
import java.util.Map;

/**
 * LannovelMultiPartHelper with static factory methods and default settings
 */

public class LannovelMultiPartHelper {
    /**
     * One fixed part boundary is shared by every builder, so it must never occur inside any part's
     * content.
     */
    private static final String BOUNDARY = "s2retfgsGSRFsERFGHfgdfgw734yhFHW567TYHSrf4yarg";

    public static MultiPartRequestBody.Builder newFormDataBuilder() {
        return new MultiPartRequestBody.Builder(BOUNDARY).setContentType("multipart/form-data");
    }

    /**
     * @param params map of string key value pairs
     * @return a new MultiPartRequestBody.Builder containing set of formData string pairs
     */
    public static MultiPartRequestBody.Builder newFormDataBuilder(Map<String, String> params) {
        MultiPartRequestBody.Builder builder = new MultiPartRequestBody.Builder(BOUNDARY).setContentType("multipart/form-data");
        // A null map gives an empty form-data builder rather than an error.
        if (params == null) {
            return builder;
        }


        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // Each entry becomes one form field, added in the map's iteration order.
            builder.addFormData(null, entry.getKey(), entry.getValue());
        }

        return builder;
    }
}
