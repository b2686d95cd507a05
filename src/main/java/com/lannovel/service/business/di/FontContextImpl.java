/*
 * Serves typefaces to the shared module by delegating to Utils with the Context held in the enum
 * singleton. init must run before any getter, or Utils receives a null Context.
 */
package com.lannovel.service.business.di;

import android.content.Context;
import android.graphics.Typeface;

import com.lannovel.android.quikrservices.base.manager.FontContext;
import com.lannovel.service.business.utility.Utils;

public enum  FontContextImpl implements FontContext{
    INSTANCE;

    private Context mContext;

    public void init(Context context) {
        // Keeping the application Context instead of the caller's avoids holding an Activity for
        // the singleton's lifetime.
        mContext = context.getApplicationContext();
    }

    @Override
    public Typeface getRobotoBoldFont() {
        return Utils.getRobotoBoldFont(mContext);
    }

    @Override
    public Typeface getRobotoMediumFont() {
        return Utils.getRobotoMediumFont(mContext);
    }

    @Override
    public Typeface getRobotoRegularFont() {
        return Utils.getRobotoRegularFont(mContext);
    }

}
