/*
 * Parcelable profile of an SME provider: company and owner details, address, contact numbers,
 * insta balance and status, a quote, notes, lists of services, packs, sub-categories, cities and
 * content, and several timestamps. Identity rests only on smeId, so equals and hashCode treat two
 * providers with the same id as one whatever their other fields hold. writeToParcel and the Parcel
 * constructor walk the fields in one fixed sequence that differs from declaration order, and
 * nested objects go through their own CREATORs.
 */
package com.lannovel.service.business.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannovel.service.business.models.profilev2.ContentDetail;

import java.util.ArrayList;

public class SmeProvider implements Parcelable {

    public String companyName;
    public long smeId;
    public String ownerName;
    public String email;
    public String addressLine1;
    public String addressLine2;
    public String state;
    public String city;
    public String locality;
    public String pincode;
    public String landmark;
    public int establishYear;
    public String listingContent;
    public String listingQualityScore;
    public int serviceClassification;
    public String companyLogo;
    public String phoneNumber;
    public String alternatePhoneNumber;
    public int instaBalance;
    public int instaConnectStatus;
    public boolean contactShared;
    public Quote quote;
    public String notes;
    public ArrayList<SearchServiceList> serviceList;
    public ArrayList<PackDetailsList> packDetails;
    public String website;
    public ArrayList<SubCatModel> subcatServiceDetails;
    public ArrayList<CityItem> citiesList;
    public long contactSharedTime;
    public long callBackTime;
    public long qouteSentTime;
    public long instaConnectedTime;
    public long category;
    /**
     * Private with no setter, so in the shown code only the Parcel constructor fills it.
     */
    private ArrayList<ContentDetail> content;
    public String workingHours;
    public int numberOfEmployees;
    public String estdYear;

    public ArrayList<ContentDetail> getContent() {
        return content;
    }

    public SmeProvider() {
    }

    @Override
    public boolean equals(Object obj) {
        // Compares smeId through its decimal String form, which matches exactly when the two longs
        // are equal: smeId 42 gives "42" on both sides. Returns false for null or for any
        // non-SmeProvider.
        return obj instanceof SmeProvider && String.valueOf(smeId).equals(String.valueOf(((SmeProvider) obj).smeId));
    }

    @Override
    public int hashCode() {
        // Hashes the same String that equals compares, so providers equal by smeId share a bucket
        // and a HashSet keeps one per id.
        return String.valueOf(smeId).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyName);
        dest.writeLong(this.smeId);
        dest.writeString(this.ownerName);
        dest.writeString(this.email);
        // website is written right after email although it is declared much later; the Parcel
        // constructor reads it at the same position, and both sides must keep this sequence.
        dest.writeString(this.website);
        dest.writeString(this.addressLine1);
        dest.writeString(this.addressLine2);
        dest.writeString(this.state);
        dest.writeString(this.city);
        dest.writeString(this.locality);
        dest.writeString(this.pincode);
        dest.writeString(this.landmark);
        dest.writeInt(this.establishYear);
        dest.writeString(this.listingContent);
        dest.writeString(this.listingQualityScore);
        dest.writeInt(this.serviceClassification);
        dest.writeString(this.companyLogo);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.alternatePhoneNumber);
        dest.writeInt(this.instaBalance);
        dest.writeInt(this.instaConnectStatus);
        dest.writeByte(this.contactShared ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name before the data, so a null quote is written as
        // null and read back as null using Quote's class loader.
        dest.writeParcelable(this.quote, flags);
        dest.writeString(this.notes);
        dest.writeTypedList(this.serviceList);
        dest.writeTypedList(this.packDetails);
        // Written with writeList, which tags each element's type, unlike the typed lists around
        // it, so the reader needs a prepared list and a class loader.
        dest.writeList(this.subcatServiceDetails);
        dest.writeTypedList(this.citiesList);
        dest.writeLong(this.contactSharedTime);
        dest.writeLong(this.callBackTime);
        dest.writeLong(this.qouteSentTime);
        dest.writeLong(this.instaConnectedTime);
        dest.writeLong(this.category);
        // Typed lists are written as a count followed by each element; a null list becomes a count
        // of -1 that createTypedArrayList turns back into null.
        dest.writeTypedList(this.content);
        dest.writeString(this.workingHours);
        dest.writeInt(this.numberOfEmployees);
        dest.writeString(this.estdYear);
    }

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
        this.establishYear = in.readInt();
        this.listingContent = in.readString();
        this.listingQualityScore = in.readString();
        this.serviceClassification = in.readInt();
        this.companyLogo = in.readString();
        this.phoneNumber = in.readString();
        this.alternatePhoneNumber = in.readString();
        this.instaBalance = in.readInt();
        this.instaConnectStatus = in.readInt();
        this.contactShared = in.readByte() != 0;
        this.quote = in.readParcelable(Quote.class.getClassLoader());
        this.notes = in.readString();
        this.serviceList = in.createTypedArrayList(SearchServiceList.CREATOR);
        this.packDetails = in.createTypedArrayList(PackDetailsList.CREATOR);
        // readList appends into an existing list, so the list is created first; as a result
        // subcatServiceDetails is never null after unparcelling, even if it was null when written.
        this.subcatServiceDetails = new ArrayList<>();
        in.readList(this.subcatServiceDetails, SubCatModel.class.getClassLoader());
        this.citiesList = in.createTypedArrayList(CityItem.CREATOR);
        this.contactSharedTime = in.readLong();
        this.callBackTime = in.readLong();
        this.qouteSentTime = in.readLong();
        this.instaConnectedTime = in.readLong();
        this.category = in.readLong();
        this.content = in.createTypedArrayList(ContentDetail.CREATOR);
        this.workingHours = in.readString();
        this.numberOfEmployees = in.readInt();
        this.estdYear = in.readString();
    }

    /**
     * Rebuilds providers through the Parcel constructor; newArray only allocates, leaving every
     * slot null.
     */
    public static final Creator<SmeProvider> CREATOR = new Creator<SmeProvider>() {
        @Override
        public SmeProvider createFromParcel(Parcel source) {
            return new SmeProvider(source);
        }

        @Override
        public SmeProvider[] newArray(int size) {
            return new SmeProvider[size];
        }
    };
}
