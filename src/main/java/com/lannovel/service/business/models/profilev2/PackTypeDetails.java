/*
 * Carries a pack type's id, name, family id and family name, and its delivery type. It is
 * Parcelable so that Allocation can nest it with writeParcelable and readParcelable. The five
 * values are written and read in one fixed order: long, string, string, long, string.
 */
package com.lannovel.service.business.models.profilev2;

import android.os.Parcel;
import android.os.Parcelable;

public class PackTypeDetails implements Parcelable {

    private long packTypeId;
    private String packTypeName;
    private String familyName;
    private long familyId;
    private String deliveryType;

    public long getPackTypeId() {
        return packTypeId;
    }

    public void setPackTypeId(long packTypeId) {
        this.packTypeId = packTypeId;
    }

    public String getPackTypeName() {
        return packTypeName;
    }

    public void setPackTypeName(String packTypeName) {
        this.packTypeName = packTypeName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    /**
     * deliveryType has a getter but no setter, so in this class only the Parcel constructor
     * assigns it.
     */
    public String getDeliveryType() {
        return deliveryType;
    }

    /**
     * The long and String reads must line up with writeToParcel; reading familyId before
     * familyName would take bytes of the string as the long.
     */
    protected PackTypeDetails(Parcel in) {
        packTypeId = in.readLong();
        packTypeName = in.readString();
        familyName = in.readString();
        familyId = in.readLong();
        deliveryType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(packTypeId);
        dest.writeString(packTypeName);
        dest.writeString(familyName);
        dest.writeLong(familyId);
        dest.writeString(deliveryType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PackTypeDetails> CREATOR = new Creator<PackTypeDetails>() {
        @Override
        public PackTypeDetails createFromParcel(Parcel in) {
            return new PackTypeDetails(in);
        }

        @Override
        public PackTypeDetails[] newArray(int size) {
            return new PackTypeDetails[size];
        }
    };
}
