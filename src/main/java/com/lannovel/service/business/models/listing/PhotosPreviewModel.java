package com.lannovel.service.business.models.listing;

public class PhotosPreviewModel {

    private String imageUrl;
    private String imageType;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
