/*
 * Describes one pack: its id, type, sub-category, cities, services, activation time, promised
 * leads and payment, and two further lead counts. It is Parcelable, so the parcel constructor must
 * read the exact sequence that writeToParcel writes: three strings, two flagged string lists, a
 * flagged activationTime, three longs and a float.
 */
package com.lannovel.service.business.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PackDetailsList implements Parcelable
{

    public String packId;

    public String type;

    public String subCat;

    public ArrayList<String> cities;

    public ArrayList<String> services;

    /**
     * Unlike the other numbers, this is a boxed Long so it can be null; the parcel keeps that with
     * a flag byte.
     */
    public Long activationTime;

    public long leadsPromised;

    public long qcLeads;

    public long icLeads;

    public float paymentPromised;

    protected PackDetailsList(Parcel in) {
        packId = in.readString();
        type = in.readString();
        subCat = in.readString();
        // A list is read only when its flag byte is 0x01; otherwise the field becomes null, so
        // null and empty lists stay distinct after a round trip.
        if (in.readByte() == 0x01) {
            cities = new ArrayList<String>();
            in.readList(cities, String.class.getClassLoader());
        } else {
            cities = null;
        }
        if (in.readByte() == 0x01) {
            services = new ArrayList<String>();
            in.readList(services, String.class.getClassLoader());
        } else {
            services = null;
        }
        // A 0x00 flag means activationTime was null and no long follows; any other flag is
        // followed by the long.
        activationTime = in.readByte() == 0x00 ? null : Long.valueOf(in.readLong());
        leadsPromised = in.readLong();
        qcLeads = in.readLong();
        icLeads = in.readLong();
        paymentPromised = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packId);
        dest.writeString(type);
        dest.writeString(subCat);
        if (cities == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(cities);
        }
        if (services == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(services);
        }
        if (activationTime == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(activationTime);
        }
        dest.writeLong(leadsPromised);
        dest.writeLong(qcLeads);
        dest.writeLong(icLeads);
        dest.writeFloat(paymentPromised);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PackDetailsList> CREATOR = new Parcelable.Creator<PackDetailsList>() {
        @Override
        public PackDetailsList createFromParcel(Parcel in) {
            return new PackDetailsList(in);
        }

        @Override
        public PackDetailsList[] newArray(int size) {
            return new PackDetailsList[size];
        }
    };
}
