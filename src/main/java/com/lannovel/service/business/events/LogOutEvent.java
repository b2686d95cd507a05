/*
 * Tells subscribers through isSuccess whether a log-out completed successfully.
 */
package com.lannovel.service.business.events;

public class LogOutEvent {
    private boolean mSuccess;

    public LogOutEvent(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

}
