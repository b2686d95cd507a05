/*
 * Holds one provider record from the listing results, carried between Android components as a
 * Parcelable. It is also exposed as a ResultsTupleWidget through a set of plain getters. Equality
 * and hashing use only smeId, so two instances with different details but the same id count as the
 * same provider in sets and lookups. The Parcel constructor and writeToParcel must read and write
 * fields in exactly the same order, because a Parcel stores values positionally with no field
 * names.
 */
package com.lannovel.android.quikrservices.ul.models.remote.listingresults;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing both interfaces lets one object be moved between screens as a Parcelable and shown
 * through the ResultsTupleWidget view of its fields.
 */
public class SmeProvider implements Parcelable ,ResultsTupleWidget{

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
    public ArrayList<String> serviceFilters;
    public ArrayList<SearchServiceList> serviceList;
    public long contactSharedTime;
    public long callBackTime;
    public long qouteSentTime;
    public long instaConnectedTime;
    public long leadTime;
    /**
     * These defaults (true and false) apply only to the no-argument constructor; the Parcel
     * constructor overwrites both with the stored bytes.
     */
    public boolean isDetailed = true;
    public boolean isTried = false;
    public float rating;
    public String quoteAmount;
    public ArrayList<String> otherServices;

    public ArrayList<ContentDetail> smeContentDetails;
    public List<AttList> attList;
    public String smeType;


    @Override
    public boolean equals(Object obj) {
        // Both ids are turned into decimal strings before comparing, which gives the same result
        // as comparing the longs: ids 42 and 42 give "42".equals("42"), so the result is true,
        // while 42 and 420 give false. A null or non-SmeProvider argument fails the instanceof
        // check and returns false.
        if ((obj instanceof SmeProvider) && (String.valueOf(smeId).equals(String.valueOf(((SmeProvider)obj).smeId)))) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing the same string form of smeId keeps hashCode consistent with equals, so equal
        // providers land in the same hash bucket.
        return String.valueOf(smeId).hashCode();
    }

    /**
     * Reads fields in the same sequence that writeToParcel writes them. Adding, removing or
     * reordering a field on one side only shifts every later read and corrupts the rebuilt object.
     */
    protected SmeProvider(Parcel in) {
        companyName = in.readString();
        smeId = in.readLong();
        ownerName = in.readString();
        email = in.readString();
        website = in.readString();
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        state = in.readString();
        city = in.readString();
        locality = in.readString();
        pincode = in.readString();
        landmark = in.readString();
        estdYear = in.readString();
        listingContent = in.readString();
        listingQualityScore = in.readString();
        serviceClassification = in.readString();
        companyLogo = in.readString();
        phoneNumber = in.readString();
        connectStatus = in.readInt();
        // A boolean travels as a single byte; any nonzero byte reads back as true, matching the 1
        // or 0 written by writeToParcel.
        contactShared = in.readByte() != 0;
        // Quote's class loader is passed so the nested Parcelable can be found when it is
        // unpacked. A null quote written by writeParcelable comes back as null.
        quote = in.readParcelable(Quote.class.getClassLoader());
        notes = in.readString();
        // A list written as null reads back as null rather than as an empty list.
        serviceFilters = in.createStringArrayList();
        serviceList = in.createTypedArrayList(SearchServiceList.CREATOR);
        contactSharedTime = in.readLong();
        callBackTime = in.readLong();
        qouteSentTime = in.readLong();
        instaConnectedTime = in.readLong();
        leadTime = in.readLong();
        isDetailed = in.readByte() != 0;
        isTried = in.readByte() != 0;
        rating = in.readFloat();
        quoteAmount = in.readString();
        otherServices = in.createStringArrayList();
        smeContentDetails = in.createTypedArrayList(ContentDetail.CREATOR);
        attList = in.createTypedArrayList(AttList.CREATOR);
        smeType = in.readString();
    }

    public SmeProvider() {
    }

    /**
     * The Android Parcelable mechanism looks up this static CREATOR field to rebuild instances and
     * arrays from a Parcel.
     */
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

    @Override
    public List<AttList> getAttList() {
        return attList;
    }

    @Override
    public String getSmeType() {
        return smeType;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyName);
        dest.writeLong(smeId);
        dest.writeString(ownerName);
        dest.writeString(email);
        dest.writeString(website);
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(state);
        dest.writeString(city);
        dest.writeString(locality);
        dest.writeString(pincode);
        dest.writeString(landmark);
        dest.writeString(estdYear);
        dest.writeString(listingContent);
        dest.writeString(listingQualityScore);
        dest.writeString(serviceClassification);
        dest.writeString(companyLogo);
        dest.writeString(phoneNumber);
        dest.writeInt(connectStatus);
        dest.writeByte((byte) (contactShared ? 1 : 0));
        dest.writeParcelable(quote, flags);
        dest.writeString(notes);
        dest.writeStringList(serviceFilters);
        dest.writeTypedList(serviceList);
        dest.writeLong(contactSharedTime);
        dest.writeLong(callBackTime);
        dest.writeLong(qouteSentTime);
        dest.writeLong(instaConnectedTime);
        dest.writeLong(leadTime);
        dest.writeByte((byte) (isDetailed ? 1 : 0));
        dest.writeByte((byte) (isTried ? 1 : 0));
        dest.writeFloat(rating);
        dest.writeString(quoteAmount);
        dest.writeStringList(otherServices);
        dest.writeTypedList(smeContentDetails);
        dest.writeTypedList(attList);
        dest.writeString(smeType);
    }
}
