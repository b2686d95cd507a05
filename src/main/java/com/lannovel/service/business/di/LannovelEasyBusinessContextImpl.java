/*
 * Serves as the single entry point the shared services module uses to reach this app's
 * implementations. Most getters return enum singletons, but authentication is built anew on each
 * call and preferences come from MyData. The constructor initialises FontContextImpl, so fonts
 * work as soon as this object exists.
 */
package com.lannovel.service.business.di;

import android.content.Context;

import com.lannovel.android.quikrservices.base.manager.ActivitiesContext;
import com.lannovel.android.quikrservices.base.manager.AppContext;
import com.lannovel.android.quikrservices.base.manager.AuthenticationContext;
import com.lannovel.android.quikrservices.base.manager.CitySelectorContext;
import com.lannovel.android.quikrservices.base.manager.FontContext;
import com.lannovel.android.quikrservices.base.manager.GATrackerContext;
import com.lannovel.android.quikrservices.base.manager.PreferenceContext;
import com.lannovel.android.quikrservices.base.manager.LannovelEasyContext;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.verification.AuthenticationManagerImpl;

public class LannovelEasyBusinessContextImpl implements LannovelEasyContext {

    /**
     * Stored exactly as passed in, and later handed to AuthenticationManagerImpl and MyData.
     */
    private Context mContext;


    public LannovelEasyBusinessContextImpl(Context context) {
        mContext = context;
        FontContextImpl.INSTANCE.init(context);
    }

    @Override
    public FontContext getFontContext() {
        return FontContextImpl.INSTANCE;
    }

    @Override
    public CitySelectorContext getCitySelectorContext() {
        return CitySelectorContextImpl.INSTANCE;
    }

    @Override
    public AppContext getAppContext() {
        return AppContextImpl.INSTANCE;
    }

    @Override
    public AuthenticationContext getAuthenticationContext(AuthenticationContext.AuthenticationCallback mCallback) {
        // Creates a new manager on every call, each carrying the callback passed in, so two calls
        // never share a manager through this class.
        return new AuthenticationManagerImpl(mContext, mCallback);
    }

    @Override
    public ActivitiesContext getActivitiesContext() {
        return ActivitiesContextImpl.INSTANCE;
    }

    @Override
    public GATrackerContext getGATrackerContext() {
        return GATrackerContextImpl.INSTANCE;
    }

    @Override
    public PreferenceContext getPreferenceContext() {
        return MyData.getInstance(mContext);
    }

}
