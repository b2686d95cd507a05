package com.lannovel.service.business.models.createuser;

/**
 * About text of the company as sent to and read from the listing APIs: content and its content id
 */
public class AboutCompany {

    private Long contentId;
    private String content;

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
