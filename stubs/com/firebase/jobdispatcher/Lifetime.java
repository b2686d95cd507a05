// Stand-in for Firebase JobDispatcher (not served here): how long a scheduled job lasts.
package com.firebase.jobdispatcher;

public final class Lifetime {

    /** The job survives reboots (a persisted JobInfo). */
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
