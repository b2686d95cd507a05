package com.lannovel.service.business.models.imageupload;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery images of one service type
 */
public class GridImageModel {

    private long groupId;
    private String groupName;
    private long serviceTypeId;
    private List<GalleryImageInfo> imageInfoList = new ArrayList<>();

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(long serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public List<GalleryImageInfo> getImageInfoList() {
        return imageInfoList;
    }

    public void addImageInfo(GalleryImageInfo imageInfo) {
        imageInfoList.add(imageInfo);
    }

    public void addImageInfo(int index, GalleryImageInfo imageInfo) {
        imageInfoList.add(index, imageInfo);
    }
}
