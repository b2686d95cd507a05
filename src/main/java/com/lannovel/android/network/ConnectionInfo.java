/*
 * Mutable holder for connect and read timeouts in milliseconds; HTTPRequest applies both to its
 * connection when one is given.
 */
package com.lannovel.android.network;

public class ConnectionInfo {
    /**
     * 20 * 1000 ms is 20 seconds; for HttpURLConnection, 0 would mean wait forever.
     */
    private int mConnectionTimeout = 20 * 1000;
    private int mReadTimeout = 20 * 1000;

    public int getConnectionTimeout() {
        return mConnectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        mConnectionTimeout = connectionTimeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }
}
