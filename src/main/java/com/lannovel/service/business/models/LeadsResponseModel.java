/*
 * Models a server reply that lists leads. Data carries the Leads records, a Counts breakdown and
 * several time values, and each Leads owns a list of Attributes, each a name with string values.
 * Data and Counts have no setters here, so their fields are filled from outside this class and
 * only read through getters. Leads and Attributes implement Parcelable, so a lead and its
 * attributes can be written to a Parcel and rebuilt through their CREATOR objects.
 * Leads.writeToParcel nests each Attributes with writeList, and the Leads parcel constructor reads
 * them back using the Attributes class loader.
 */
package com.lannovel.service.business.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannovel.service.business.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level reply wrapper; getData returns whatever was stored in data, which stays null unless
 * filled from outside this class.
 */
public class LeadsResponseModel
{
    private Data data;

    public Data getData()
    {
        return data;
    }

    // ============================================= inner classes ====================================== //

    public static class Data
    {
        /**
         * These values are boxed Long, so a value missing from the reply reads as null rather than
         * 0; a caller that unboxes one must check for null first.
         */
        private Long            leadsUpdated;

        private Long            leadsCreated;

        /**
         * The list of lead records; it is null if the reply carried none, since nothing here gives
         * it a default.
         */
        private ArrayList<Leads>           leads;

        private Counts          counts;

        private Long            searchTime;

        private Long            lastLeadUpdateTime;

        public Long getSearchTime()
        {
            return searchTime;
        }

        public Long getLastLeadUpdateTime()
        {
            return lastLeadUpdateTime;
        }

        public Long getLeadsUpdated()
        {
            return leadsUpdated;
        }

        public Long getLeadsCreated()
        {
            return leadsCreated;
        }

        public ArrayList<Leads> getLeadsList()
        {
            return leads;
        }

        public Counts getCounts()
        {
            return counts;
        }
    }

    /**
     * One lead record. Most numeric fields are boxed Long so a missing value stays null, and the
     * parcel format keeps that with a flag byte per value. leadType and requestContactStatus are
     * primitive ints and default to 0.
     */
    public static class Leads implements Parcelable, ILeads<List<String>, List<Attributes>>
    {
        private Long          needId;

        private Long          leadId;

        private Long          utime;

        private Long          ctime;

        private Long          charge;

        private Long          quoteTime;

        private Long          quoteAmount;

        private Long          contactSharedTime;

        private Long          contactRequestedTime;

        private Long          followupTime;

        private int             leadType;

        private int             requestContactStatus;

        private String 			feedback;

        private String          consumerName;

        private String          subCat;

        private String          service;

        private String          city;

        private String          locality;

        private String          smeNote;

        private String          quoteDesc;

        private String          phoneNumber;

        private boolean         bookmarked;

        private boolean         isViewed;

        private String        status;

        /**
         * Starts as an empty list, but the parcel constructor replaces it with a new list or with
         * null depending on the presence flag, and setAttributes can store null, so callers of
         * getAttributes must handle null.
         */
        private List<Attributes> attributes = new ArrayList<>();

        private Long           followupUpdateTime;

        private Long           calendarEventId;

        private Long saveNoteTime;

        private String packTypeName;

        private String latestStatus;

        private String actionDetails;

        /**
         * Rebuilds a lead from a Parcel written by writeToParcel and reads every value in exactly
         * the order written, which is not the field declaration order: calendarEventId comes right
         * after followupTime, and status comes before consumerName. Adding, removing or moving a
         * value on one side without the same change on the other shifts every later read onto the
         * wrong bytes.
         */
        protected Leads(Parcel in) {
            // Each nullable Long is a flag byte followed, only when the flag is nonzero, by the
            // long itself. A needId of 5 is read as byte 1 then 5, while a null needId is a single
            // 0 byte with no long after it.
            needId = in.readByte() == 0x00 ? null : in.readLong();
            leadId = in.readByte() == 0x00 ? null : in.readLong();
            utime = in.readByte() == 0x00 ? null : in.readLong();
            ctime = in.readByte() == 0x00 ? null : in.readLong();
            charge = in.readByte() == 0x00 ? null : in.readLong();
            quoteTime = in.readByte() == 0x00 ? null : in.readLong();
            quoteAmount = in.readByte() == 0x00 ? null : in.readLong();
            contactSharedTime = in.readByte() == 0x00 ? null : in.readLong();
            contactRequestedTime = in.readByte() == 0x00 ? null : in.readLong();
            followupTime = in.readByte() == 0x00 ? null : in.readLong();
            calendarEventId = in.readByte() == 0x00 ? null : in.readLong();
            leadType = in.readInt();
            requestContactStatus = in.readInt();
            status = in.readString();
            consumerName = in.readString();
            subCat = in.readString();
            service = in.readString();
            city = in.readString();
            locality = in.readString();
            smeNote = in.readString();
            quoteDesc = in.readString();
            phoneNumber = in.readString();
            feedback = in.readString();
            // The attributes flag is tested for exactly 0x01, while the Long flags treat any
            // nonzero byte as present. writeToParcel emits only 0x00 or 0x01, so both tests agree
            // on its output.
            if (in.readByte() == 0x01) {
                attributes = new ArrayList<Attributes>();
                // Passing the Attributes class loader lets readList find the Attributes CREATOR
                // for each element that writeList recorded.
                in.readList(attributes, Attributes.class.getClassLoader());
            } else {
                attributes = null;
            }
            followupUpdateTime = in.readByte() == 0x00 ? null : in.readLong();
            saveNoteTime = in.readByte() == 0x00 ? null : in.readLong();
            packTypeName = in.readString();
            latestStatus = in.readString();
            // The two booleans travel as single bytes; any nonzero byte reads as true.
            bookmarked = in.readByte() != 0x00;
            isViewed = in.readByte() != 0x00;
            actionDetails = in.readString();
        }

        @Override
        public List<Attributes> getAttributes()
        {
            return attributes;
        }

        @Override
        public Long getCtime()
        {
            return ctime;
        }
        @Override
        public Long getNeedId()
        {
            return needId;
        }
        @Override
        public Long getLeadId()
        {
            return leadId;
        }
        @Override
        public Long getUtime()
        {
            return utime;
        }
        @Override
        public Long getCharge()
        {
            return charge;
        }
        @Override
        public Long getQuoteTime()
        {
            return quoteTime;
        }
        @Override
        public Long getQuoteAmount()
        {
            return quoteAmount;
        }
        @Override
        public Long getContactSharedTime()
        {
            return contactSharedTime;
        }

        @Override
        public Long getContactRequestedTime()
        {
            return contactRequestedTime;
        }

        @Override
        public void setFollowupTime(Long followupTime)
        {
            this.followupTime = followupTime;
        }

        @Override
        public Long getFollowupTime()
        {
            return followupTime;
        }



        @Override
        public int getLeadType()
        {
            return leadType;
        }
        @Override
        public String getConsumerName()
        {
            return consumerName;
        }
        @Override
        public String getSubCat()
        {
            return subCat;
        }
        @Override
        public String getService()
        {
            return service;
        }
        @Override
        public String getCity()
        {
            return city;
        }
        @Override
        public String getLocality()
        {
            return locality;
        }
        @Override
        public String getSmeNote()
        {
            return smeNote;
        }
        @Override
        public String getQuoteDesc()
        {
            return quoteDesc;
        }
        @Override
        public String getPhoneNumber()
        {
            return phoneNumber;
        }

        @Override
        public String getFeedBack()
        {
            return feedback;
        }

        @Override
        public void setFeedback(String feedback)
        {
           this.feedback=feedback;
        }

        @Override
        public int getRequestContactStatus() {
            return requestContactStatus;
        }

        @Override
        public void setRequestContactStatus(int requestContactStatus) {
            this.requestContactStatus=requestContactStatus;
        }

        @Override
        public void setQuoteAmount(Long quoteAmount)
        {
            this.quoteAmount = quoteAmount;
        }

        @Override
        public void setSmeNote(String smeNote)
        {
            this.smeNote = smeNote;
        }

        @Override
        public void setQuoteDesc(String quoteDesc)
        {
            this.quoteDesc = quoteDesc;
        }

        @Override
        public boolean isViewed()
        {
            return isViewed;
        }

        @Override
        public void setViewed(boolean isViewed) {
            this.isViewed = isViewed;
        }

        @Override
        public String getStatus() {
            return status;
        }

        @Override
        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Maps the raw status string to a LEAD_STATUS by scanning the constants in declaration
         * order and returning the first whose display text equals status exactly, case included. A
         * status that matches no display text, such as a value the enum does not contain, yields
         * UNREAD.
         */
        @Override
        public AppConfig.LEAD_STATUS getStatusModel() {
            if (AppConfig.LEAD_STATUS.values() !=null&&AppConfig.LEAD_STATUS.values().length > 0) {
                for (AppConfig.LEAD_STATUS leadStatus : AppConfig.LEAD_STATUS.values()) {
                    if (leadStatus.getDisplayText().equals( status)) {
                        return  leadStatus;
                    }
                }
            }
            return AppConfig.LEAD_STATUS.UNREAD;
        }

        /**
         * @return the bookmarked
         */
        @Override
        public boolean isBookmarked() {
            return bookmarked;
        }

        /**
         * @param bookmarked the bookmarked to set
         */
        @Override
        public void setBookmark(boolean bookmarked) {
            this.bookmarked = bookmarked;
        }

        @Override
        public void setCtime(Long ctime) {
            this.ctime=ctime;
            
        }

        @Override
        public void setNeedId(Long needId) {
            this.needId=needId;
            
        }

        @Override
        public void setLeadId(Long leadId) {
            this.leadId=leadId;
            
        }

        @Override
        public void setUtime(Long utime) {
            this.utime=utime;
            
        }

        @Override
        public void setCharge(Long charge) {
            this.charge=charge;
            
        }

        @Override
        public void setQuoteTime(Long quotetime) {
            this.quoteTime=quotetime;
            
        }

        @Override
        public void setContactSharedTime(Long contactSharedTime) {
            this.contactSharedTime=contactSharedTime;
        }

        @Override
        public void setContactRequestedTime(Long contactRequestedTime) {
            this.contactRequestedTime=contactRequestedTime;
            
        }

        @Override
        public void setLeadType(int leadtype) {
            this.leadType=leadtype;
            
        }

        @Override
        public void setConsumerName(String name) {
            this.consumerName=name;
        }

        @Override
        public void setSubCat(String subCat) {
            this.subCat=subCat;
            
        }

        @Override
        public void setService(String service) {
            this.service=service;
            
        }

        @Override
        public void setCity(String city) {
            this.city=city;
            
        }

        @Override
        public void setLocality(String locality) {
            this.locality=locality;
            
        }

        @Override
        public void setPhoneNumber(String phonenumber) {
            this.phoneNumber=phonenumber;
            
        }

        @Override
        public void setAttributes(List<Attributes> attributes) {
            this.attributes=attributes;
        }

        /**
         * Reports every lead as valid; no field is checked.
         */
        @Override
        public boolean isValid() {
            return true;
        }
        @Override
        public Long getFollowupUpdateTime() {
           return followupUpdateTime;
        }

        @Override
        public void setFollowupUpdateTime(Long followupUpdateTime) {
            this.followupUpdateTime = followupUpdateTime;
        }

        @Override
        public Long getSaveNoteTime() {
            return saveNoteTime;
        }

        @Override
        public void setSaveNoteTime(Long saveNoteTime) {
            this.saveNoteTime = saveNoteTime;
        }

        @Override
        public String getPackTypeName() {
            return packTypeName;
        }

        @Override
        public void setPackTypeName(String packTypeName) {
            this.packTypeName = packTypeName;
        }

        @Override
        public String getLatestStatus() {
            return latestStatus;
        }

        @Override
        public void setLatestStatus(String latestStatus) {
            this.latestStatus = latestStatus;
        }

        @Override
        public String getActionDetails() {
            return actionDetails;
        }

        @Override
        public void setActionDetails(String actionDetails) {
            this.actionDetails = actionDetails;
        }

        /**
         * This model keeps no history list and returns null, so code calling through the interface
         * must handle null here.
         */
        @Override
        public List<String> getHistory() {
            return null;
        }

        @Override
        public void setCalendarEventId(Long calendarEventId) {
            this.calendarEventId=calendarEventId;
        }

        @Override
        public Long getCalendarEventId() {
            return calendarEventId;
        }

        /**
         * Zero declares that the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the layout the Parcel constructor reads: eleven flag-prefixed Longs, two ints,
         * ten strings, the flagged attributes list, two more flag-prefixed Longs, two strings, two
         * boolean bytes and actionDetails last. Any change here must be made at the same position
         * in the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (needId == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeLong(needId);
            }
            if (leadId == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeLong(leadId);
            }
            if (utime == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeLong(utime);
            }
            if (ctime == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeLong(ctime);
            }
            if (charge == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeLong(charge);
            }
            if (quoteTime == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeLong(quoteTime);
            }
            if (quoteAmount == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeLong(quoteAmount);
            }
            if (contactSharedTime == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeLong(contactSharedTime);
            }
            if (contactRequestedTime == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeLong(contactRequestedTime);
            }
            if (followupTime == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeLong(followupTime);
            }
            if (calendarEventId == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeLong(calendarEventId);
            }
            dest.writeInt(leadType);
            dest.writeInt(requestContactStatus);
            dest.writeString(status);
            dest.writeString(consumerName);
            dest.writeString(subCat);
            dest.writeString(service);
            dest.writeString(city);
            dest.writeString(locality);
            dest.writeString(smeNote);
            dest.writeString(quoteDesc);
            dest.writeString(phoneNumber);
            dest.writeString(feedback);
            // The flag keeps a null list distinct from an empty one after the round trip: null
            // writes only 0x00, while an empty list writes 0x01 followed by an empty list.
            if (attributes == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(attributes);
            }
            if (followupUpdateTime == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeLong(followupUpdateTime);
            }
            if (saveNoteTime == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeLong(saveNoteTime);
            }
            dest.writeString(packTypeName);
            dest.writeString(latestStatus);
            dest.writeByte((byte) (bookmarked ? 0x01 : 0x00));
            dest.writeByte((byte) (isViewed ? 0x01 : 0x00));
            dest.writeString(actionDetails);
        }

        /**
         * Android's Parcel machinery finds this field by its name to rebuild Leads, including
         * leads read back from a list, so it must stay public, static and named CREATOR.
         */
        @SuppressWarnings("unused")
        public static final Parcelable.Creator<Leads> CREATOR = new Parcelable.Creator<Leads>() {
            @Override
            public Leads createFromParcel(Parcel in) {
                return new Leads(in);
            }

            @Override
            public Leads[] newArray(int size) {
                return new Leads[size];
            }
        };
    }


    /**
     * Three lead totals held as boxed Long; each is null when not filled, and this class has no
     * setters for them.
     */
    public  static  class Counts
    {
        private   Long  allLeads;

        private   Long  smsLeads;

        private   Long  callLeads;

        public Long getAllLeads() {
            return allLeads;
        }

        public Long getSmsLeads() {
            return smsLeads;
        }
        public Long getCallLeads() {
            return callLeads;
        }


    }

    /**
     * A named attribute of a lead with its string values. It is parcelled as the name, then a flag
     * byte, then the values list when the flag is 0x01.
     */
    public static class Attributes implements Parcelable,IAttributes<List<String>>
    {
        private String          name;

        /**
         * Starts empty, but the parcel constructor replaces it with null when the flag byte is not
         * 0x01, so getValues can return null.
         */
        private List<String>    values = new ArrayList<>();

        protected Attributes(Parcel in) {
            name = in.readString();
            if (in.readByte() == 0x01) {
                values = new ArrayList<String>();
                // The String class loader is enough here because writeList stores plain strings,
                // which need no custom CREATOR.
                in.readList(values, String.class.getClassLoader());
            } else {
                values = null;
            }
        }

        @Override
        public String getName()
        {
            return name;
        }

        @Override
        public List<String> getValues()
        {
            return values;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(name);
            // Same flag scheme as in Leads: null writes 0x00 alone, so a null list and an empty
            // list come back as different values.
            if (values == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(values);
            }
        }

        /**
         * Looked up by name when a Leads parcel reads its attributes list, so Leads can be rebuilt
         * only while this field exists.
         */
        @SuppressWarnings("unused")
        public static final Parcelable.Creator<Attributes> CREATOR = new Parcelable.Creator<Attributes>() {
            @Override
            public Attributes createFromParcel(Parcel in) {
                return new Attributes(in);
            }

            @Override
            public Attributes[] newArray(int size) {
                return new Attributes[size];
            }
        };
    }
    

}
