package com.quikrservices.android.network;

import com.lannovel.android.api.LannovelNetwork;
import com.lannovel.service.business.networkmanager.NetworkContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Network set-up of the app, and the one place the backend address can be redirected.
 */
public final class LannovelServicesNetwork {

    /** System property: when set (e.g. "http://127.0.0.1:8080"), it replaces scheme and host of backend urls. */
    public static final String BACKEND_PROPERTY = "lannovel.backend";

    /** The app's backend hosts (API, payment, OTP, upload and image servers). */
    private static final Set<String> BACKEND_HOSTS = new HashSet<>(Arrays.asList(
            "api.classifieds.example", "secure.classifieds.example", "api.marketplace.example",
            "api.smeservices.example", "api.service.example", "upload.example", "media.example",
            "images.example", "images.service.example", "192.168.124.85"));

    private LannovelServicesNetwork() {
    }

    public static void initialize(NetworkContext networkContext) {
        LannovelNetwork.initialize(networkContext);
    }

    /**
     * Returns the url with scheme and host of a backend host replaced by the {@link #BACKEND_PROPERTY} value;
     * any other url, or every url when the property is not set, is returned as it is.
     */
    public static String resolveUrl(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        int hostStart = url == null ? -1 : url.indexOf("://");
        if (backend == null || backend.isEmpty() || hostStart < 0) {
            return url;
        }
        hostStart += 3;
        int hostEnd = hostStart;
        while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) {
            hostEnd++;
        }
        if (!BACKEND_HOSTS.contains(url.substring(hostStart, hostEnd).toLowerCase(Locale.US))) {
            return url;
        }
        if (backend.endsWith("/")) {
            backend = backend.substring(0, backend.length() - 1);
        }
        return backend + url.substring(hostEnd);
    }
}
