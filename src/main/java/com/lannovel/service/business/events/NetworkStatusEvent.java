/*
 * Announces a connectivity change; isConnected returns the state captured when the event was
 * built.
 */
package com.lannovel.service.business.events;

public class NetworkStatusEvent {
    private boolean isConnected;

    public NetworkStatusEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
