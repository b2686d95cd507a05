/*
 * One service offered by a listing, with its sub-category, preferred localities, attribute lists
 * and content, made Parcelable so it can travel between Android components. Parcelling covers only
 * the name, the two ids, the sub-category name and the three typed lists. Working hours, start and
 * end times and other localities are Object-typed and are not written, so an unparcelled copy has
 * them null.
 */
package com.lannovel.android.quikrservices.ul.models.remote.smelisting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Service implements Parcelable {

    private String serviceName;
    private long serviceId;
    private long subCatId;
    private String subCatName;
    private List<Object> workingHours;
    private Object startTime;
    private Object endTime;
    private List<PreferredLocality> preferredLocalities;
    private List<Object> otherLocalities;
    private List<AttList> attList;
    private List<ContentDetail> contentDetails;

    /**
     * Read order must mirror writeToParcel exactly: two strings and two longs interleaved, then
     * three lists. For example, swapping the serviceId and subCatId reads would exchange the two
     * ids.
     */
    protected Service(Parcel in) {
        serviceName = in.readString();
        serviceId = in.readLong();
        subCatId = in.readLong();
        subCatName = in.readString();
        // Each nested element is rebuilt by its own type's CREATOR, and a list that was written as
        // null comes back null.
        preferredLocalities = in.createTypedArrayList(PreferredLocality.CREATOR);
        attList = in.createTypedArrayList(AttList.CREATOR);
        contentDetails = in.createTypedArrayList(ContentDetail.CREATOR);
    }

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    public List<Object> getWorkingHours() {
        return workingHours;
    }

    public String getServiceName() {
        return serviceName;
    }

    public long getServiceId() {
        return serviceId;
    }

    public long getSubCatId() {
        return subCatId;
    }

    public String getSubCatName() {
        return subCatName;
    }

    public Object getStartTime() {
        return startTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public List<PreferredLocality> getPreferredLocalities() {
        return preferredLocalities;
    }

    public List<Object> getOtherLocalities() {
        return otherLocalities;
    }

    public List<AttList> getAttList() {
        return attList;
    }

    public List<ContentDetail> getContentDetails() {
        return contentDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceName);
        dest.writeLong(serviceId);
        dest.writeLong(subCatId);
        dest.writeString(subCatName);
        // writeTypedList calls each element's own writeToParcel, so the nested field order is also
        // kept by those classes.
        dest.writeTypedList(preferredLocalities);
        dest.writeTypedList(attList);
        dest.writeTypedList(contentDetails);
    }
}
