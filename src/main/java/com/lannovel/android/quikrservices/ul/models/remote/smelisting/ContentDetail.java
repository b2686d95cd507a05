/*
 * A piece of listing content described by a type, a subtype, the content string and a caption. It
 * is Parcelable so Service can carry it through a Parcel.
 */
package com.lannovel.android.quikrservices.ul.models.remote.smelisting;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentDetail implements Parcelable {
    private String contentType;
    private String contentSubType;
    private String content;
    private String caption;

    /**
     * The four strings are read in exactly the order writeToParcel writes them. Reordering only
     * one side silently moves values between fields, for example the content would land in
     * caption.
     */
    protected ContentDetail(Parcel in) {
        contentType = in.readString();
        contentSubType = in.readString();
        content = in.readString();
        caption = in.readString();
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

    public String getContentType() {
        return contentType;
    }

    public String getContentSubType() {
        return contentSubType;
    }

    public String getContent() {
        return content;
    }

    public String getCaption() {
        return caption;
    }

    @Override
    public int describeContents() {
        // Zero flags, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentType);
        dest.writeString(contentSubType);
        dest.writeString(content);
        dest.writeString(caption);
    }
}
