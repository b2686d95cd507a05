package com.lannovel.android.quikrservices.ul.models.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannovel.android.quikrservices.base.manager.ConsumerDetailsContext;

/**
 * Details the consumer entered (name, mobile, email), kept as json in the host app's preferences
 * and handed to the host's authentication
 */
public class ConsumerDetails implements ConsumerDetailsContext {

    private String consumerName;
    private long mobileNumber;
    private String address;
    private String consumerEmail;

    public ConsumerDetails() {
    }

    protected ConsumerDetails(Parcel in) {
        consumerName = in.readString();
        mobileNumber = in.readLong();
        address = in.readString();
        consumerEmail = in.readString();
    }

    public static final Parcelable.Creator<ConsumerDetails> CREATOR = new Parcelable.Creator<ConsumerDetails>() {
        @Override
        public ConsumerDetails createFromParcel(Parcel in) {
            return new ConsumerDetails(in);
        }

        @Override
        public ConsumerDetails[] newArray(int size) {
            return new ConsumerDetails[size];
        }
    };

    @Override
    public void setConsumerName(String name) {
        consumerName = name;
    }

    @Override
    public String getConsumerName() {
        return consumerName;
    }

    @Override
    public void setMobileNumber(long number) {
        mobileNumber = number;
    }

    @Override
    public long getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setConsumerEmail(String email) {
        consumerEmail = email;
    }

    @Override
    public String getConsumerEmail() {
        return consumerEmail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(consumerName);
        dest.writeLong(mobileNumber);
        dest.writeString(address);
        dest.writeString(consumerEmail);
    }
}
