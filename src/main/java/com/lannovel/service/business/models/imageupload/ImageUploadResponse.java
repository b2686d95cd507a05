package com.lannovel.service.business.models.imageupload;

/**
 * Answer of the image upload server: status "success" and the stored file name
 */
public class ImageUploadResponse {

    private String status;
    private String filename;

    public String getStatus() {
        return status;
    }

    public String getFilename() {
        return filename;
    }
}
