package com.lannovel.service.business.models.profilev2;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentDetail implements Parcelable {

    private float amount;
    private String paymentUrl;

    public float getAmount() {
        return amount;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    protected PaymentDetail(Parcel in) {
        this.amount = in.readFloat();
        this.paymentUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.amount);
        dest.writeString(this.paymentUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentDetail> CREATOR = new Creator<PaymentDetail>() {
        @Override
        public PaymentDetail createFromParcel(Parcel in) {
            return new PaymentDetail(in);
        }

        @Override
        public PaymentDetail[] newArray(int size) {
            return new PaymentDetail[size];
        }
    };
}
