package com.lannovel.service.business.models.deletecontent;

/**
 * Changes the status of a content (status 3 deletes it)
 */
public class DeleteContentRequest {

    private long contentId;
    private int status;
    private String updatedUser;

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedUser(String updatedUser) {
        this.updatedUser = updatedUser;
    }
}
