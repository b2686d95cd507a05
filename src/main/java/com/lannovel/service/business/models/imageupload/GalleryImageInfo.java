/*
 * Describes one image in an upload gallery, holding its caption, its local Uri or file path, its
 * remote URLs, upload progress, ids and the service type it belongs to. Callers fill it through
 * the setters, and it crosses Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. The ContentDetail, ServiceTypeModel,
 * ImageType and Uri fields are written as nested Parcelables.
 */
package com.lannovel.service.business.models.imageupload;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.lannovel.service.business.models.profilev2.ContentDetail;

/**
 * Model class for  Gallery images
 */

public class GalleryImageInfo implements Parcelable {
    private String imageCaption;
    private Uri uri;
    private boolean isAddMore;
    private String remoteUrl;
    private int progress; // loading progress of image;
    /**
     * Kept apart from serviceTypeModel's own mappingId; neither setter updates the other.
     */
    private long mappingId;
    private ContentDetail contentDetail;
    private ServiceTypeModel serviceTypeModel;
    private ImageType imageType;
    private String remoteSmallUrl;
    /**
     * Stored and parcelled only; nothing in this class reads it.
     */
    private long mappingIdBeforeMove;
    /**
     * Kept apart from serviceTypeModel's serviceTypeId; setServiceType does not copy it here.
     */
    private long serviceTypeId;
    private boolean isFirst;
    private String fileAbsolutePath;

    public GalleryImageInfo() {
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getImageCaption() {
        return imageCaption;
    }

    public void setImageCaption(String imageCaption) {
        this.imageCaption = imageCaption;
    }

    public boolean isAddMore() {
        return isAddMore;
    }

    public void setAddMore(boolean addMore) {
        isAddMore = addMore;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getMappingId() {
        return mappingId;
    }

    public void setMappingId(long mappingId) {
        this.mappingId = mappingId;
    }

    public ContentDetail getContentDetail() {
        return contentDetail;
    }

    public void setContentDetail(ContentDetail contentDetail) {
        this.contentDetail = contentDetail;
    }

    /**
     * Returns the serviceTypeModel field and is null until setServiceType or unparcelling supplies
     * one.
     */
    public ServiceTypeModel getServiceType() {
        return serviceTypeModel;
    }

    public void setServiceType(ServiceTypeModel serviceType) {
        this.serviceTypeModel = serviceType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format, not the declaration order: isFirst comes before
        // mappingIdBeforeMove and serviceTypeId. A write added, removed or moved without the same
        // change in the Parcel constructor makes every later field read the wrong bytes.
        dest.writeString(this.imageCaption);
        dest.writeParcelable(this.uri, flags);
        // Parcel here stores the boolean as one byte, 1 or 0; the constructor turns any non-zero
        // byte back into true.
        dest.writeByte(this.isAddMore ? (byte) 1 : (byte) 0);
        dest.writeString(this.remoteUrl);
        dest.writeInt(this.progress);
        dest.writeLong(this.mappingId);
        // writeParcelable writes a null marker for a null field, so contentDetail,
        // serviceTypeModel and imageType may be unset; readParcelable then returns null.
        dest.writeParcelable(this.contentDetail, flags);
        dest.writeParcelable(this.serviceTypeModel, flags);
        dest.writeParcelable(this.imageType, flags);
        dest.writeString(this.remoteSmallUrl);
        dest.writeByte(this.isFirst ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mappingIdBeforeMove);
        dest.writeLong(this.serviceTypeId);
        dest.writeString(this.fileAbsolutePath);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected GalleryImageInfo(Parcel in) {
        this.imageCaption = in.readString();
        // Each nested Parcelable is read with its own class's loader so its Creator can be found.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.isAddMore = in.readByte() != 0;
        this.remoteUrl = in.readString();
        this.progress = in.readInt();
        this.mappingId = in.readLong();
        this.contentDetail = in.readParcelable(ContentDetail.class.getClassLoader());
        this.serviceTypeModel = in.readParcelable(ServiceTypeModel.class.getClassLoader());
        this.imageType = in.readParcelable(ImageType.class.getClassLoader());
        this.remoteSmallUrl = in.readString();
        this.isFirst = in.readByte() != 0;
        this.mappingIdBeforeMove = in.readLong();
        this.serviceTypeId = in.readLong();
        this.fileAbsolutePath = in.readString();
    }

    /**
     * Zero means the parcelled data holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The Android Parcelable contract looks up this static field to rebuild instances and arrays.
     */
    public static final Creator<GalleryImageInfo> CREATOR = new Creator<GalleryImageInfo>() {
        public GalleryImageInfo createFromParcel(Parcel source) {
            return new GalleryImageInfo(source);
        }

        public GalleryImageInfo[] newArray(int size) {
            return new GalleryImageInfo[size];
        }
    };

    public ImageType getImageType() {
        return imageType;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }

    public String getRemoteSmallUrl() {
        return remoteSmallUrl;
    }

    public void setRemoteSmallUrl(String remoteSmallUrl) {
        this.remoteSmallUrl = remoteSmallUrl;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setMappingIdBeforeMove(long mappingIdBeforeMove) {
        this.mappingIdBeforeMove = mappingIdBeforeMove;
    }

    public long getMappingIdBeforeMove() {
        return mappingIdBeforeMove;
    }

    public void setServiceTypeId(long serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public long getServiceTypeId() {
        return serviceTypeId;
    }

    public void setFileAbsolutePath(String fileAbsolutePath) {
        this.fileAbsolutePath = fileAbsolutePath;
    }

    public String getFileAbsolutePath() {
        return fileAbsolutePath;
    }
}
