package com.lannovel.service.business.models.profilev2;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentDetail implements Parcelable {

    private long contentId;
    private String content;
    private String contentType;
    private String contentSubType;
    private String caption;
    private long serviceTypeId;
    private String status;

    public long getContentId() {
        return contentId;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentSubType() {
        return contentSubType;
    }

    public String getCaption() {
        return caption;
    }

    public long getServiceTypeId() {
        return serviceTypeId;
    }

    public String getStatus() {
        return status;
    }

    protected ContentDetail(Parcel in) {
        this.contentId = in.readLong();
        this.content = in.readString();
        this.contentType = in.readString();
        this.contentSubType = in.readString();
        this.caption = in.readString();
        this.serviceTypeId = in.readLong();
        this.status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.contentId);
        dest.writeString(this.content);
        dest.writeString(this.contentType);
        dest.writeString(this.contentSubType);
        dest.writeString(this.caption);
        dest.writeLong(this.serviceTypeId);
        dest.writeString(this.status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentDetail> CREATOR = new Creator<ContentDetail>() {
        @Override
        public ContentDetail createFromParcel(Parcel in) {
            return new ContentDetail(in);
        }

        @Override
        public ContentDetail[] newArray(int size) {
            return new ContentDetail[size];
        }
    };
}
