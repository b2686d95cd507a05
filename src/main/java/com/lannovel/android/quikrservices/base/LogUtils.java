/*
 * Builds prefixed logcat tags and forwards messages to android.util.Log at debug, verbose, info,
 * warning and error levels, cutting every tag to at most 23 characters first. makeLogTag produces
 * the prefixed tag a class keeps, and each LOG method passes its tag through resolveTag before
 * logging. Two helpers format view measurement data into debug lines, and KeyValueLogBuilder joins
 * typed key/value pairs into one comma-separated message for those methods.
 */
package com.lannovel.android.quikrservices.base;

import android.util.Log;
import android.view.View;

public class LogUtils {
    private static final String LOG_PREFIX = "lannovel_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    /**
     * Both makeLogTag and resolveTag cap tags at this length.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;

    private LogUtils() {
    }

    /**
     * Keeps the whole name when it fits in the 14 characters left after the 9-character prefix;
     * otherwise keeps only 13, so a long tag ends at 22 characters rather than 23. For example,
     * the 20-character name MainActivityFragment becomes lannovel_MainActivityF. A null name
     * throws NullPointerException.
     */
    public static String makeLogTag(String str) {
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }
        return LOG_PREFIX + str;
    }

    /**
     * Decodes each spec into its mode name and size and logs both at debug level, e.g. Width:
     * (EXACTLY, 300)  Height: (AT_MOST, 500). Any mode other than AT_MOST or EXACTLY is reported
     * as UNSPECIFIED.
     */
    static public void logMeasureSpec(String tag, int widthMeasureSpec, int heightMeasureSpec) {
        String widthSpec = null;
        String heightSpec = null;
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        switch (widthMode) {
            case View.MeasureSpec.AT_MOST:
                widthSpec = "AT_MOST";
                break;

            case View.MeasureSpec.EXACTLY:
                widthSpec = "EXACTLY";
                break;

            case View.MeasureSpec.UNSPECIFIED:
            default:
                widthSpec = "UNSPECIFIED";
                break;
        }

        // widthMode is reused here to hold the height mode.
        widthMode = View.MeasureSpec.getMode(heightMeasureSpec);
        switch (widthMode) {
            case View.MeasureSpec.AT_MOST:
                heightSpec = "AT_MOST";
                break;

            case View.MeasureSpec.EXACTLY:
                heightSpec = "EXACTLY";
                break;

            case View.MeasureSpec.UNSPECIFIED:
            default:
                heightSpec = "UNSPECIFIED";
                break;
        }

        LogUtils.LOGD(tag, "Width: (" + widthSpec + ", " + measuredWidth + ")  Height: (" + heightSpec + ", " + measuredHeight + ")");
    }

    /**
     * Logs a notice rather than throwing when view is null; otherwise emits the measured size in
     * the form Width:120, Height:48.
     */
    static public void logViewMeasuredDimensions(String tag, View view) {
        if (view == null) {
            LogUtils.LOGD(tag, "View is null. Cannot log dimensions");
            return;
        }

        KeyValueLogBuilder builder = LogUtils.newKeyValueLogBuilder().appendInt("Width", view.getMeasuredWidth())
                .appendInt("Height", view.getMeasuredHeight());
        LogUtils.LOGD(tag, builder.build());
    }

    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }

    public static void LOGD(final String tag, String message) {
        Log.d(resolveTag(tag), message);
    }

    /**
     * The Throwable overloads hand the cause to Log so its stack trace is written after the
     * message.
     */
    public static void LOGD(final String tag, String message, Throwable cause) {
        Log.d(resolveTag(tag), message, cause);
    }

    public static void LOGV(final String tag, String message) {
        Log.v(resolveTag(tag), message);
    }

    public static void LOGV(final String tag, String message, Throwable cause) {
        Log.v(resolveTag(tag), message, cause);
    }

    /**
     * Tags longer than 23 characters are cut to their first 23, so tags built elsewhere still meet
     * the limit makeLogTag keeps; a null tag throws NullPointerException, so every LOG method
     * needs a non-null tag.
     */
    private static String resolveTag(final String tag) {
        if (tag.length() > MAX_LOG_TAG_LENGTH) {
            return tag.substring(0, MAX_LOG_TAG_LENGTH);
        }

        return tag;
    }

    public static void LOGI(final String tag, String message) {
        Log.i(resolveTag(tag), message);
    }

    public static void LOGI(final String tag, String message, Throwable cause) {
        Log.i(resolveTag(tag), message, cause);
    }

    public static void LOGW(final String tag, String message) {
        Log.w(resolveTag(tag), message);
    }

    public static void LOGW(final String tag, String message, Throwable cause) {
        Log.w(resolveTag(tag), message, cause);
    }

    public static void LOGE(final String tag, String message) {
        Log.e(resolveTag(tag), message);
    }

    public static void LOGE(final String tag, String message, Throwable cause) {
        Log.e(resolveTag(tag), message, cause);
    }

    public static KeyValueLogBuilder newKeyValueLogBuilder() {
        return new KeyValueLogBuilder();
    }

    /**
     * Accumulates key:value entries in one StringBuilder; each append method returns this so calls
     * chain.
     */
    public static class KeyValueLogBuilder {

        private static String ENTITY_SEPARATOR = ", ";
        private static char KEY_VALUE_SEPARATOR = ':';

        private StringBuilder messageBuilder;

        public KeyValueLogBuilder() {
            messageBuilder = new StringBuilder();
        }

        /**
         * Adds the separator before every entry except the first, which gives key:value, key:value
         * with no trailing separator.
         */
        private StringBuilder getBuilder() {
            if (messageBuilder.length() > 0) {
                messageBuilder.append(ENTITY_SEPARATOR);
            }

            return messageBuilder;
        }

        public KeyValueLogBuilder appendBoolean(String key, boolean value) {
            getBuilder().append(key).append(KEY_VALUE_SEPARATOR).append(value);
            return this;
        }

        public KeyValueLogBuilder appendInt(String key, int value) {
            getBuilder().append(key).append(KEY_VALUE_SEPARATOR).append(value);
            return this;
        }

        public KeyValueLogBuilder appendLong(String key, long value) {
            getBuilder().append(key).append(KEY_VALUE_SEPARATOR).append(value);
            return this;
        }

        public KeyValueLogBuilder appendFloat(String key, float value) {
            getBuilder().append(key).append(KEY_VALUE_SEPARATOR).append(value);
            return this;
        }

        public KeyValueLogBuilder appendDouble(String key, double value) {
            getBuilder().append(key).append(KEY_VALUE_SEPARATOR).append(value);
            return this;
        }

        public KeyValueLogBuilder append(String key, String value) {
            getBuilder().append(key).append(KEY_VALUE_SEPARATOR).append(value);
            return this;
        }

        /**
         * Does not clear the buffer, so later appends extend the same message and a second build
         * returns the longer text; with no entries the result has length zero.
         */
        public String build() {
            return messageBuilder.toString();
        }
    }
}
