/*
 * Wraps android.util.Log and puts "SME " in front of every tag it writes. The two-argument LOGD
 * and both LOGV overloads do nothing. The LOGD overload that takes a Throwable logs only when
 * Log.isLoggable allows DEBUG for the tag without the prefix.
 */
package com.lannovel.service.business.utility;

import android.util.Log;

public class LogUtils {

    private static final String LOG_PREFIX = "SME ";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static final int MAX_LOG_TAG_LENGTH = 23;

    /**
     * Keeps the prefixed tag within 23 characters. The 4-character prefix leaves room for 19, so a
     * name longer than 19 is cut to its first 18 characters: a 25-character name becomes "SME "
     * plus 18 characters, 22 in total. A name of 19 or fewer is kept whole. A null argument throws
     * NullPointerException.
     */
    public static String makeLogTag(String s) {
        if(s.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + s.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + s;
    }

    public static void LOGD(String tag, String str) {
        // NOP
    }

    public static void LOGD(String tag, String str, Throwable e) {
        if(Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(LOG_PREFIX + tag, str, e);
        }
    }

    public static void LOGV(String tag, String str) {
        // NOP
    }

    public static void LOGI(String tag, String str) {
        Log.i(LOG_PREFIX + tag, str);
    }

    public static void LOGI(String tag, String str, Throwable e) {
        Log.i(LOG_PREFIX + tag, str, e);
    }

    public static void LOGW(String tag, String str) {
        Log.w(LOG_PREFIX + tag, str);
    }

    public static void LOGW(String tag, String str, Throwable e) {
        Log.w(LOG_PREFIX + tag, str, e);
    }

    public static void LOGE(String tag, String str) {
        Log.e(LOG_PREFIX + tag, str);
    }

    public static void LOGE(String tag, String str, Throwable e) {
        Log.e(LOG_PREFIX + tag, str, e);
    }

    public static void LOGV(String tag, String str, Throwable e) {
        // NOP
    }
}
