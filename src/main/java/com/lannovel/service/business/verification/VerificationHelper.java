/*
 * Holds the shared string keys for the verification intent extras, plus the result value that
 * success is compared against.
 */
package com.lannovel.service.business.verification;

public class VerificationHelper {
    public static String PARAM_MOBILE = "mobile";
    public static String PARAM_VERIFICATION_TYPE;
    public static String VERIFICATION_RESULT = "verification_result";
    public static String VERIFICATION_RESPONSE = "response";
    public static String VERIFICATION_SUCCESS = "success";
    public static String ACTIVITY_TITLE;
}
