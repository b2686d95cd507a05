/*
 * Represents one service provider in search results. Listing widgets read it through the
 * ResultsTupleWidget getters, and it is carried between Android components as a Parcel. The Parcel
 * constructor reads fields in exactly the sequence writeToParcel writes them, so adding or moving
 * a field means changing both at the same position. Identity rests on smeId alone through equals
 * and hashCode. Some getters read from serviceTypeData instead of the same-named fields.
 */
package com.lannovel.service.business.models.quikrconnect;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannovel.android.quikrservices.ul.models.remote.listingresults.AttList;
import com.lannovel.android.quikrservices.ul.models.remote.listingresults.ContentDetail;
import com.lannovel.android.quikrservices.ul.models.remote.listingresults.ResultsTupleWidget;
import com.lannovel.android.quikrservices.ul.models.remote.listingresults.ServiceTypeData;
import com.lannovel.service.business.models.Quote;
import com.lannovel.service.business.models.SearchServiceList;

import java.util.ArrayList;
import java.util.List;

public class SmeProvider implements Parcelable, ResultsTupleWidget {

    public String companyName;

    public long smeId;

    public String ownerName;

    public String email;

    public String website;

    public String addressLine1;

    public String addressLine2;

    public String state;

    public String city;

    public String locality;

    public String pincode;

    public String landmark;

    public String estdYear;

    public String listingContent;

    public String listingQualityScore;

    public String serviceClassification;

    public String companyLogo;

    public String phoneNumber;

    public int connectStatus;

    public boolean contactShared;

    public Quote quote;

    public String notes;

    public long leadTime;
    public long contactSharedTime;
    public long callBackTime;
    public long qouteSentTime;
    public long instaConnectedTime;

    public ArrayList<String> serviceFilters;

    public ArrayList<SearchServiceList> serviceList;

    /**
     * The Parcel constructor replaces this default with the parceled value, so only instances
     * built with the no-arg constructor are sure to start as true.
     */
    public boolean isDetailed = true; // isDetailed is true by default

    public boolean isTried = false;

    public float rating;

    public String quoteAmount;

    public ArrayList<String> otherServices;

    public ArrayList<ContentDetail> smeContentDetails;

    /**
     * This field is parceled with the rest of the object, but getAttList reads serviceTypeData
     * instead of this field.
     */
    public List<AttList> attList;

    /**
     * This value is parceled, but getSmeType returns the pack type from serviceTypeData instead of
     * this value.
     */
    public String smeType;

    public ServiceTypeData serviceTypeData;

    public SmeProvider() {
    }

    /**
     * Rebuilds a provider by reading each field in the order writeToParcel wrote it. The Parcel
     * holds no field names, so a mismatch would shift every later value into the wrong field.
     * Booleans arrive as single bytes, and any nonzero value means true.
     */
    protected SmeProvider(Parcel in) {
        this.companyName = in.readString();
        this.smeId = in.readLong();
        this.ownerName = in.readString();
        this.email = in.readString();
        this.website = in.readString();
        this.addressLine1 = in.readString();
        this.addressLine2 = in.readString();
        this.state = in.readString();
        this.city = in.readString();
        this.locality = in.readString();
        this.pincode = in.readString();
        this.landmark = in.readString();
        this.estdYear = in.readString();
        this.listingContent = in.readString();
        this.listingQualityScore = in.readString();
        this.serviceClassification = in.readString();
        this.companyLogo = in.readString();
        this.phoneNumber = in.readString();
        this.connectStatus = in.readInt();
        this.contactShared = in.readByte() != 0;
        // readParcelable needs a class loader that can resolve the Quote class stored in the
        // Parcel.
        this.quote = in.readParcelable(Quote.class.getClassLoader());
        this.notes = in.readString();
        this.serviceFilters = in.createStringArrayList();
        this.serviceList = in.createTypedArrayList(SearchServiceList.CREATOR);
        this.contactSharedTime = in.readLong();
        this.callBackTime = in.readLong();
        this.qouteSentTime = in.readLong();
        this.instaConnectedTime = in.readLong();
        // leadTime comes after the four other timestamps here although it is declared before them,
        // which matches its position in writeToParcel.
        this.leadTime = in.readLong();
        this.isDetailed = in.readByte() != 0;
        this.isTried = in.readByte() != 0;
        this.rating = in.readFloat();
        this.quoteAmount = in.readString();
        this.otherServices = in.createStringArrayList();
        this.smeContentDetails = in.createTypedArrayList(ContentDetail.CREATOR);
        this.attList = in.createTypedArrayList(AttList.CREATOR);
        this.smeType = in.readString();
        this.serviceTypeData = in.readParcelable(ServiceTypeData.class.getClassLoader());
    }

    public static final Creator<SmeProvider> CREATOR = new Creator<SmeProvider>() {
        @Override
        public SmeProvider createFromParcel(Parcel in) {
            return new SmeProvider(in);
        }

        @Override
        public SmeProvider[] newArray(int size) {
            return new SmeProvider[size];
        }
    };

    /**
     * Two providers are equal when their smeId values match, whatever their other fields hold.
     * Comparing the decimal strings gives the same answer as comparing the longs, e.g. 42 and 42
     * both become "42". Any object that is not a SmeProvider, including null, gives false.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj instanceof SmeProvider) {
            return String.valueOf(smeId).equals(String.valueOf(((SmeProvider) obj).smeId));
        }

        return false;

    }

    @Override
    public int hashCode() {
        // Hashes the same decimal string that equals compares, so equal providers land in the same
        // hash bucket and providers with the same id count as duplicates in sets and maps.
        return String.valueOf(smeId).hashCode();
    }

    @Override
    public long getSmeId() {
        return smeId;
    }

    @Override
    public String getServiceClassification() {
        return serviceClassification;
    }

    @Override
    public String getCompanyName() {
        return companyName;
    }

    @Override
    public String getOwnerName() {
        return ownerName;
    }

    @Override
    public ArrayList<ContentDetail> getSmeContentDetails() {
        return smeContentDetails;
    }

    /**
     * Returns null when serviceTypeData is absent. The attList field is not consulted.
     */
    @Override
    public List<AttList> getAttList() {
        return (serviceTypeData!=null) ? serviceTypeData.getAttrList() : null;
    }

    @Override
    public String getSmeType() {
        // Falls back to an empty string, not null, when serviceTypeData is missing, so callers can
        // compare the result without a null check.
        return (serviceTypeData!=null) ? serviceTypeData.getSmePackType() : "";
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed sequence that the Parcel constructor mirrors. The flags are passed
     * through to the nested Quote and ServiceTypeData parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyName);
        dest.writeLong(this.smeId);
        dest.writeString(this.ownerName);
        dest.writeString(this.email);
        dest.writeString(this.website);
        dest.writeString(this.addressLine1);
        dest.writeString(this.addressLine2);
        dest.writeString(this.state);
        dest.writeString(this.city);
        dest.writeString(this.locality);
        dest.writeString(this.pincode);
        dest.writeString(this.landmark);
        dest.writeString(this.estdYear);
        dest.writeString(this.listingContent);
        dest.writeString(this.listingQualityScore);
        dest.writeString(this.serviceClassification);
        dest.writeString(this.companyLogo);
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.connectStatus);
        // Each boolean goes out as one byte, 1 or 0, and the reader turns any nonzero byte back
        // into true.
        dest.writeByte(this.contactShared ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.quote, flags);
        dest.writeString(this.notes);
        dest.writeStringList(this.serviceFilters);
        dest.writeTypedList(this.serviceList);
        dest.writeLong(this.contactSharedTime);
        dest.writeLong(this.callBackTime);
        dest.writeLong(this.qouteSentTime);
        dest.writeLong(this.instaConnectedTime);
        dest.writeLong(this.leadTime);
        dest.writeByte(this.isDetailed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTried ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.rating);
        dest.writeString(this.quoteAmount);
        dest.writeStringList(this.otherServices);
        dest.writeTypedList(this.smeContentDetails);
        dest.writeTypedList(this.attList);
        dest.writeString(this.smeType);
        dest.writeParcelable(this.serviceTypeData, flags);
    }
}
