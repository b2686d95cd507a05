package com.lannovel.android.quikrservices.base.manager;

/**
 * Host configuration: base URLs, header client value, channel, and the host's package name.
 */
public interface AppContext {

    /**
     * The deep link for launching the home page of the mother app
     */
    String getHomeDeepLink();

    /**
     * Returns the base Url
     */
    String getBaseUrl();

    /**
     * Returns the base image Url
     */
    String getBaseImageUrl();

    String getHeaderAppClient();

    String getChannel();

    String getMotherAppPackageName();

}
