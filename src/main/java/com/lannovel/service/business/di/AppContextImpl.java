/*
 * Hands fixed configuration values to the shared services module through AppContext: base
 * addresses, package name and channel tag. Every getter returns a constant, and nothing is stored
 * or computed.
 */
package com.lannovel.service.business.di;

import com.lannovel.android.quikrservices.base.manager.AppContext;

public enum  AppContextImpl implements AppContext {
    INSTANCE;

    @Override
    public String getBaseUrl() {
        return "https://api.service.example";
    }

    @Override
    public String getBaseImageUrl() {
        return "http://images.service.example";
    }

    @Override
    public String getMotherAppPackageName() {
        return "com.lannovel.service.business";
    }

    @Override
    public String getHomeDeepLink() {
        return "";
    }

    @Override
    public String getChannel() {
        return "smeAndroid";
    }

    @Override
    public String getHeaderAppClient() {
        return null;
    }


}
