/*
 * Signals a bookmark toggle; isBookmark returns the flag given at construction.
 */
package com.lannovel.service.business.events;

public class ToggleBookmarkEvent {
    private boolean isBookmark;

    public boolean isBookmark() {
        return isBookmark;
    }

    public ToggleBookmarkEvent(boolean bookmark) {
        isBookmark = bookmark;
    }
}
