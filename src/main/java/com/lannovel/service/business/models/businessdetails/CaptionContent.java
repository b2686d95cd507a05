/*
 * Extends Content with a long contentId, which reads 0 until setContentId is called.
 */
package com.lannovel.service.business.models.businessdetails;

public class CaptionContent extends Content {
    private long contentId;

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

}
