package com.lannovel.android.api;

import com.lannovel.android.network.NetworkManager;
import com.lannovel.android.network.VolleyNetworkManagerImpl;

/**
 * Entry point of the network library: holds the app's {@link LannovelContext} and the {@link NetworkManager}
 * every {@link LannovelRequest} goes out through (Volley, on the shared VolleyManager request queue).
 */
public final class LannovelNetwork {

    private static LannovelContext sLannovelContext;
    private static NetworkManager sNetworkManager;

    private LannovelNetwork() {
    }

    public static synchronized void initialize(LannovelContext lannovelContext) {
        sLannovelContext = lannovelContext;
        sNetworkManager = new VolleyNetworkManagerImpl(lannovelContext.getApplicationContext());
    }

    public static LannovelContext getLannovelContext() {
        return sLannovelContext;
    }

    public static NetworkManager getNetworkManager() {
        return sNetworkManager;
    }
}
