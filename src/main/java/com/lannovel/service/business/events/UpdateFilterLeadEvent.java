/*
 * Describes a change to one lead, identified by its need id. Status and bookmark are optional, are
 * set after construction, and default to null and false.
 */
package com.lannovel.service.business.events;

public class UpdateFilterLeadEvent {
    private String status;
    private long needid;
    private boolean bookmarked;

    public UpdateFilterLeadEvent(long needId) {
        needid = needId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getNeedid() {
        return needid;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmark(boolean bookmark ) {
        bookmarked = bookmark;
    }
}
