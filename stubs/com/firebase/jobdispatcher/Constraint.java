// Stand-in for Firebase JobDispatcher (not served here): conditions a job waits for, as bit flags.
package com.firebase.jobdispatcher;

public final class Constraint {

    /** Run only with a network connection of any kind. */
    public static final int ON_ANY_NETWORK = 2;

    private Constraint() {
    }
}
