/*
 * Holds the one static LannovelEasyContext that initialize stores and getLannovelEasyContext
 * returns; the getter returns null until initialize runs, a null argument throws
 * IllegalArgumentException, and each later call replaces the stored context.
 */
package com.lannovel.android.quikrservices.base.manager;

import android.support.annotation.NonNull;

public class QsBaseModuleManager {

    private static LannovelEasyContext mLannovelEasyContext;

    private QsBaseModuleManager() {

    }

    public static void initialize(@NonNull LannovelEasyContext lannovelEasyContext) {
        if (null == lannovelEasyContext) {
            throw new IllegalArgumentException("LannovelEasyContext is null");
        }

        mLannovelEasyContext = lannovelEasyContext;
    }

    public static LannovelEasyContext getLannovelEasyContext() {
        return mLannovelEasyContext;
    }
}
