package com.lannovel.android.verification;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Intent keys, result values and timeouts shared across the verification flow, plus OTP extraction
 * from SMS text.
 */
public class VerificationHelper {

    /** Time-out delay while verification in background, in millis */
    public static final int BACKGROUND_TIMEOUT_DELAY = 330000; // 5 mins 30 sec

    /** time out delay, in millis */
    public static final int OTP_TIMEOUT = 60000;  // 1 min

    /** The client id parameter */
    public static final String PARAM_CLIENT_ID = "clientId";

    /** The class name for mobile verification */
    public static final String MOBILE_VERIFICATION = "com.lannovel.android.verification.mobile.MobileVerification";

    /** The mobile number parameter */
    public static final String PARAM_MOBILE = "mobile";

    /** The email parameter */
    public static final String PARAM_EMAIL = "email";

    /** The name of the class to use for handling verification. Default is MobileVerification */
    public static final String PARAM_VERIFICATION_CLASS = "className";

    /** The name of the intent parameter that specifies the result of verification */
    public static final String VERIFICATION_RESULT = "verification_result";

    /** The name of the intent parameter that holds the response of verification */
    public static final String VERIFICATION_RESPONSE = "response";

    /** Signals a verification failure */
    public static final String VERIFICATION_ERROR = "error";

    /** Signals a verification time-out */
    public static final String VERIFICATION_TIMEOUT = "timeout";

    /** Signals a verification success */
    public static final String VERIFICATION_SUCCESS = "success";

    /**
     * Intent extra for the action bar title. When it is absent, the activity shows
     * R.string.verification.
     */
    public static final String ACTIVITY_TITLE = "title";

    /**
     * Helper method that parses out and extract the otp from an incoming sms message.
     * @param message The message to parse
     * @return String if a valid otp code is found otherwise null
     */
    public static String extractOtpFromMessage(String message) {
        if (TextUtils.isEmpty(message)) return null;

        // Takes the first standalone run of exactly four digits. For example, "Code 4821, valid 10
        // min" gives "4821", while "48210" gives nothing because \b needs a boundary on both
        // sides.
        Pattern pattern = Pattern.compile("(\\b\\d{4}\\b)");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * Reads the PDUs of an SMS_RECEIVED broadcast. Returns the first four-digit code from a sender
     * whose display address contains "lannovel" in any case, otherwise null.
     */
    public static String extractOtpFromIntent(Intent intent) {
        String otp = null;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Object[] pdus = (Object[]) bundle.get("pdus");
            // PDUs are checked in order, and the first matching code wins.
            for (int i = 0; i < pdus.length; i++) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);
                String sender = sms.getDisplayOriginatingAddress();
                String messageBody = sms.getDisplayMessageBody();
                if (sender != null && sender.toLowerCase().contains("lannovel")) {
                    Pattern pattern = Pattern.compile("(\\b\\d{4}\\b)");
                    Matcher matcher = pattern.matcher(messageBody);
                    if (matcher.find()) {
                        return matcher.group();
                    }
                }
            }
        }
        return otp;
    }
}
