/*
 * Wraps a generate reply's metadata, error list and GenerateOTPApplication; callers reach the OTP
 * id through getGenerateOTPApplication().
 */
package com.lannovel.android.verification.generate;

import java.util.ArrayList;
import java.util.List;

public class GenerateOTPApplicationResponse {
    /**
     * Fields are named exactly like their types, and the accessors spell those types out fully
     * qualified.
     */
    private MetaData MetaData;
    /**
     * Package-private, and starts as an empty list.
     */
    List<OtpError> errors = new ArrayList<>();

    public com.lannovel.android.verification.generate.MetaData getMetaData() {
        return MetaData;
    }
    public void setMetaData(com.lannovel.android.verification.generate.MetaData metaData) {
        MetaData = metaData;
    }
    public com.lannovel.android.verification.generate.GenerateOTPApplication getGenerateOTPApplication() {
        return GenerateOTPApplication;
    }
    public void setGenerateOTPApplication(com.lannovel.android.verification.generate.GenerateOTPApplication generateOTPApplication) {
        GenerateOTPApplication = generateOTPApplication;
    }
    private com.lannovel.android.verification.generate.GenerateOTPApplication GenerateOTPApplication;

}
