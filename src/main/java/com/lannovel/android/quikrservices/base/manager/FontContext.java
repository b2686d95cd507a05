package com.lannovel.android.quikrservices.base.manager;

import android.graphics.Typeface;

/**
 * Typefaces come from the host through this interface rather than being loaded here.
 */
public interface FontContext {
    /**
     * Returns roboto-bold font reference
     */
    Typeface getRobotoBoldFont();

    /**
     * Returns roboto-medium font reference
     */
    Typeface getRobotoMediumFont();

    /**
     * Returns roboto-regular font reference
     */
    Typeface getRobotoRegularFont();
}
