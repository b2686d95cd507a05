package com.lannovel.service.business.models.businessdetails;

/**
 * An image of a service type (banner, business image or rate card) with its caption
 */
public class Content {

    private String content;
    private String caption;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
