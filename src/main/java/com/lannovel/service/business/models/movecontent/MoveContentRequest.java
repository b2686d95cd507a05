package com.lannovel.service.business.models.movecontent;

/**
 * Plain request holder with no validation. Unset ids stay 0 and unset strings stay null, so
 * callers must fill every field before sending.
 */
public class MoveContentRequest {

    // The id of the content that needs to be updated.
    private long contentId;

    // The service type which the content needs to be move to.
    private long serviceTypeId;

    // The user performing the operation.
    private String updatedUser;

    //Sub type of content
    private String contentSubType;

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public long getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(long serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getUpdatedUser() {
        return updatedUser;
    }

    public void setUpdatedUser(String updatedUser) {
        this.updatedUser = updatedUser;
    }

    public String getContentSubType() {
        return contentSubType;
    }

    public void setContentSubType(String contentSubType) {
        this.contentSubType = contentSubType;
    }
}
