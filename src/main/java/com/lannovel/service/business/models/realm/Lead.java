/*
 * Stores one lead as a Realm object and exposes it through the ILeads interface, with Realm lists
 * of History and LeadAttributes as its collection types. Every public getter and setter forwards
 * to a matching realmGet$ or realmSet$ method, and those methods are the only code here that reads
 * or writes the fields directly. The constructor gives both child lists a value before any caller
 * sees the object. getStatusModel turns the stored status text back into an AppConfig.LEAD_STATUS
 * constant. An unmanaged instance keeps its values in plain fields, while a Realm proxy instance
 * injects its context at construction and can override the realmGet$/realmSet$ methods to reach
 * stored data.
 */
package com.lannovel.service.business.models.realm;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.models.ILeads;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_lannovel_service_business_models_realm_LeadRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Implementing the generated proxy interface puts a realmGet$/realmSet$ pair on this class for
 * every persisted field, and those pairs are the hook a Realm proxy subclass overrides.
 */
public class Lead extends RealmObject
        implements ILeads<RealmList<History>, RealmList<LeadAttributes>>,
        com_lannovel_service_business_models_realm_LeadRealmProxyInterface {

    /**
     * Realm's primary key identifies the stored Lead, so two Leads in one Realm cannot share a
     * needId.
     */
    @PrimaryKey
    private Long needId;

    private String consumerName;
    private String phoneNumber;
    /**
     * Boxed Long fields like this one can hold null, unlike the int and boolean fields, which
     * start at 0 and false on a new unmanaged Lead.
     */
    private Long ctime;
    private String smeNote;
    private String locality;
    private String city;
    private String service;
    private String subCat;
    /**
     * Kept as free text, and getStatusModel recognises it only when it matches a constant's
     * display text exactly.
     */
    private String status;
    private Long followupTime;
    private boolean isViewed;
    private int leadType;
    private int requestContactStatus;
    private String feedback;
    private Long leadId;
    private Long utime;
    private Long charge;
    private Long quoteTime;
    private Long quoteAmount;
    private String quoteDesc;
    private Long contactSharedTime;
    private Long contactRequestedTime;
    /**
     * The constructor starts this as an empty list, and setAttributes replaces it as a whole.
     */
    private RealmList<LeadAttributes> attributes;
    /**
     * Separate from followupTime, and written only by setFollowupUpdateTime and
     * realmSet$followupUpdateTime.
     */
    private Long followupUpdateTime;
    private String packTypeName;
    private Long saveNoteTime;
    /**
     * Reachable only through realmGet$isDirtyFlag and realmSet$isDirtyFlag, because no ILeads
     * accessor exposes it.
     */
    private boolean isDirtyFlag;
    private String latestStatus;
    private String actionDetails;
    private boolean bookmarked;
    /**
     * Read by getSmeId, but only realmSet$smeId writes it.
     */
    private String smeId;
    private Long calendarEventId;
    /**
     * The constructor starts this as an empty list, and only realmSet$history replaces it, since
     * there is no public setter.
     */
    private RealmList<History> history;

    public Lead() {
        // The Realm context is injected first, so that on a proxy instance the realmSet$ calls
        // below already run against a ready proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Both lists start empty, so getAttributes and getHistory return an empty list rather than
        // null on a new unmanaged Lead until something replaces them.
        realmSet$attributes(new RealmList<LeadAttributes>());
        realmSet$history(new RealmList<History>());
    }

    public String getSmeId() {
        return realmGet$smeId();
    }

    @Override
    public String getStatus() {
        return realmGet$status();
    }

    @Override
    public void setStatus(String status) {
        realmSet$status(status);
    }

    /**
     * Walks the LEAD_STATUS constants in declaration order and returns the first whose display
     * text equals the stored status exactly, case included. A status that was never set, or text
     * matching no constant, falls through to UNREAD.
     */
    @Override
    public AppConfig.LEAD_STATUS getStatusModel() {
        if (AppConfig.LEAD_STATUS.values() != null
                && AppConfig.LEAD_STATUS.values().length > 0) {
            for (AppConfig.LEAD_STATUS statusModel : AppConfig.LEAD_STATUS
                    .values()) {
                // Calling equals on the display text rather than on the stored status means a null
                // status compares as false instead of throwing.
                if (statusModel.getDisplayText().equals(realmGet$status())) {
                    return statusModel;
                }
            }
        }
        // This is the fallback for a null or unrecognised status.
        return AppConfig.LEAD_STATUS.UNREAD;
    }

    @Override
    public boolean isBookmarked() {
        return realmGet$bookmarked();
    }

    @Override
    public void setBookmark(boolean bookmark) {
        realmSet$bookmarked(bookmark);
    }

    @Override
    public Long getCtime() {
        return realmGet$ctime();
    }

    @Override
    public void setCtime(Long ctime) {
        realmSet$ctime(ctime);
    }

    /**
     * Because the field is a boxed Long, this returns null on an unmanaged Lead until setNeedId
     * runs.
     */
    @Override
    public Long getNeedId() {
        return realmGet$needId();
    }

    @Override
    public void setNeedId(Long needId) {
        // Realm rejects a change of primary key on an object that is already stored, so needId has
        // to be set before the Lead is written.
        realmSet$needId(needId);
    }

    @Override
    public Long getLeadId() {
        return realmGet$leadId();
    }

    @Override
    public void setLeadId(Long leadId) {
        realmSet$leadId(leadId);
    }

    @Override
    public Long getUtime() {
        return realmGet$utime();
    }

    @Override
    public void setUtime(Long utime) {
        realmSet$utime(utime);
    }

    @Override
    public Long getCharge() {
        return realmGet$charge();
    }

    @Override
    public void setCharge(Long charge) {
        realmSet$charge(charge);
    }

    @Override
    public Long getQuoteTime() {
        return realmGet$quoteTime();
    }

    @Override
    public void setQuoteTime(Long quoteTime) {
        realmSet$quoteTime(quoteTime);
    }

    @Override
    public Long getQuoteAmount() {
        return realmGet$quoteAmount();
    }

    @Override
    public void setQuoteAmount(Long quoteAmount) {
        realmSet$quoteAmount(quoteAmount);
    }

    @Override
    public Long getContactSharedTime() {
        return realmGet$contactSharedTime();
    }

    @Override
    public void setContactSharedTime(Long contactSharedTime) {
        realmSet$contactSharedTime(contactSharedTime);
    }

    @Override
    public Long getContactRequestedTime() {
        return realmGet$contactRequestedTime();
    }

    @Override
    public void setContactRequestedTime(Long contactRequestedTime) {
        realmSet$contactRequestedTime(contactRequestedTime);
    }

    /**
     * requestContactStatus therefore changes only through realmSet$requestContactStatus, which is
     * the value getRequestContactStatus reads.
     */
    @Override
    public void setRequestContactStatus(int requestContactStatus) {
        // Intentionally a no-op.
    }

    @Override
    public Long getFollowupTime() {
        return realmGet$followupTime();
    }

    @Override
    public void setFollowupTime(Long followupTime) {
        realmSet$followupTime(followupTime);
    }

    @Override
    public int getLeadType() {
        return realmGet$leadType();
    }

    @Override
    public void setLeadType(int leadType) {
        realmSet$leadType(leadType);
    }

    @Override
    public int getRequestContactStatus() {
        return realmGet$requestContactStatus();
    }

    @Override
    public boolean isViewed() {
        return realmGet$isViewed();
    }

    /**
     * Writes the isViewed field, whose Realm accessors keep the "is" prefix as realmGet$isViewed
     * and realmSet$isViewed.
     */
    @Override
    public void setViewed(boolean viewed) {
        realmSet$isViewed(viewed);
    }

    @Override
    public String getConsumerName() {
        return realmGet$consumerName();
    }

    @Override
    public void setConsumerName(String consumerName) {
        realmSet$consumerName(consumerName);
    }

    @Override
    public String getSubCat() {
        return realmGet$subCat();
    }

    @Override
    public void setSubCat(String subCat) {
        realmSet$subCat(subCat);
    }

    @Override
    public String getService() {
        return realmGet$service();
    }

    @Override
    public void setService(String service) {
        realmSet$service(service);
    }

    @Override
    public String getCity() {
        return realmGet$city();
    }

    @Override
    public void setCity(String city) {
        realmSet$city(city);
    }

    @Override
    public String getLocality() {
        return realmGet$locality();
    }

    @Override
    public void setLocality(String locality) {
        realmSet$locality(locality);
    }

    @Override
    public String getSmeNote() {
        return realmGet$smeNote();
    }

    @Override
    public void setSmeNote(String smeNote) {
        realmSet$smeNote(smeNote);
    }

    @Override
    public String getQuoteDesc() {
        return realmGet$quoteDesc();
    }

    @Override
    public void setQuoteDesc(String quoteDesc) {
        realmSet$quoteDesc(quoteDesc);
    }

    @Override
    public String getPhoneNumber() {
        return realmGet$phoneNumber();
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        realmSet$phoneNumber(phoneNumber);
    }

    @Override
    public String getFeedBack() {
        return realmGet$feedback();
    }

    @Override
    public void setFeedback(String feedback) {
        realmSet$feedback(feedback);
    }

    /**
     * On an unmanaged Lead this is the field's own list and not a copy, so editing the returned
     * list edits the lead's attributes.
     */
    @Override
    public RealmList<LeadAttributes> getAttributes() {
        return realmGet$attributes();
    }

    /**
     * Replaces the whole list, and passing null leaves getAttributes returning null on an
     * unmanaged Lead.
     */
    @Override
    public void setAttributes(RealmList<LeadAttributes> attributes) {
        realmSet$attributes(attributes);
    }

    @Override
    public Long getFollowupUpdateTime() {
        return realmGet$followupUpdateTime();
    }

    /**
     * Writes followupUpdateTime, not followupTime, even though the parameter is named
     * followupTime.
     */
    @Override
    public void setFollowupUpdateTime(Long followupTime) {
        realmSet$followupUpdateTime(followupTime);
    }

    @Override
    public Long getSaveNoteTime() {
        return realmGet$saveNoteTime();
    }

    @Override
    public void setSaveNoteTime(Long saveNoteTime) {
        realmSet$saveNoteTime(saveNoteTime);
    }

    @Override
    public String getPackTypeName() {
        return realmGet$packTypeName();
    }

    @Override
    public void setPackTypeName(String packTypeName) {
        realmSet$packTypeName(packTypeName);
    }

    @Override
    public String getLatestStatus() {
        return realmGet$latestStatus();
    }

    @Override
    public void setLatestStatus(String latestStatus) {
        realmSet$latestStatus(latestStatus);
    }

    @Override
    public String getActionDetails() {
        return realmGet$actionDetails();
    }

    @Override
    public void setActionDetails(String actionDetails) {
        realmSet$actionDetails(actionDetails);
    }

    @Override
    public void setCalendarEventId(Long calendarEventId) {
        realmSet$calendarEventId(calendarEventId);
    }

    @Override
    public Long getCalendarEventId() {
        return realmGet$calendarEventId();
    }

    /**
     * Hands back the same list object that realmGet$history returns, so any edits go straight to
     * the lead's history.
     */
    @Override
    public RealmList<History> getHistory() {
        return realmGet$history();
    }

    /**
     * The realmGet$/realmSet$ methods below are plain field accessors on an unmanaged Lead, and
     * routing every public accessor above through them lets a Realm proxy override them.
     */
    @Override
    public String realmGet$actionDetails() {
        return actionDetails;
    }

    /**
     * The proxy interface declares a raw RealmList here, and getAttributes returns it as
     * RealmList<LeadAttributes> through an unchecked conversion.
     */
    @Override
    public RealmList realmGet$attributes() {
        return attributes;
    }

    @Override
    public boolean realmGet$bookmarked() {
        return bookmarked;
    }

    @Override
    public Long realmGet$calendarEventId() {
        return calendarEventId;
    }

    @Override
    public Long realmGet$charge() {
        return charge;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$consumerName() {
        return consumerName;
    }

    @Override
    public Long realmGet$contactRequestedTime() {
        return contactRequestedTime;
    }

    @Override
    public Long realmGet$contactSharedTime() {
        return contactSharedTime;
    }

    @Override
    public Long realmGet$ctime() {
        return ctime;
    }

    @Override
    public String realmGet$feedback() {
        return feedback;
    }

    @Override
    public Long realmGet$followupTime() {
        return followupTime;
    }

    @Override
    public Long realmGet$followupUpdateTime() {
        return followupUpdateTime;
    }

    @Override
    public RealmList realmGet$history() {
        return history;
    }

    /**
     * This is the only read path for isDirtyFlag in the class.
     */
    @Override
    public boolean realmGet$isDirtyFlag() {
        return isDirtyFlag;
    }

    @Override
    public boolean realmGet$isViewed() {
        return isViewed;
    }

    @Override
    public String realmGet$latestStatus() {
        return latestStatus;
    }

    @Override
    public Long realmGet$leadId() {
        return leadId;
    }

    @Override
    public int realmGet$leadType() {
        return leadType;
    }

    @Override
    public String realmGet$locality() {
        return locality;
    }

    @Override
    public Long realmGet$needId() {
        return needId;
    }

    @Override
    public String realmGet$packTypeName() {
        return packTypeName;
    }

    @Override
    public String realmGet$phoneNumber() {
        return phoneNumber;
    }

    @Override
    public Long realmGet$quoteAmount() {
        return quoteAmount;
    }

    @Override
    public String realmGet$quoteDesc() {
        return quoteDesc;
    }

    @Override
    public Long realmGet$quoteTime() {
        return quoteTime;
    }

    @Override
    public int realmGet$requestContactStatus() {
        return requestContactStatus;
    }

    @Override
    public Long realmGet$saveNoteTime() {
        return saveNoteTime;
    }

    @Override
    public String realmGet$service() {
        return service;
    }

    @Override
    public String realmGet$smeId() {
        return smeId;
    }

    @Override
    public String realmGet$smeNote() {
        return smeNote;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$subCat() {
        return subCat;
    }

    @Override
    public Long realmGet$utime() {
        return utime;
    }

    /**
     * These setters assign without any checks, so every reference-typed field accepts null, and
     * the int and boolean fields take any value.
     */
    @Override
    public void realmSet$actionDetails(String value) {
        this.actionDetails = value;
    }

    @Override
    public void realmSet$attributes(RealmList value) {
        this.attributes = value;
    }

    @Override
    public void realmSet$bookmarked(boolean value) {
        this.bookmarked = value;
    }

    @Override
    public void realmSet$calendarEventId(Long value) {
        this.calendarEventId = value;
    }

    @Override
    public void realmSet$charge(Long value) {
        this.charge = value;
    }

    @Override
    public void realmSet$city(String value) {
        this.city = value;
    }

    @Override
    public void realmSet$consumerName(String value) {
        this.consumerName = value;
    }

    @Override
    public void realmSet$contactRequestedTime(Long value) {
        this.contactRequestedTime = value;
    }

    @Override
    public void realmSet$contactSharedTime(Long value) {
        this.contactSharedTime = value;
    }

    @Override
    public void realmSet$ctime(Long value) {
        this.ctime = value;
    }

    @Override
    public void realmSet$feedback(String value) {
        this.feedback = value;
    }

    @Override
    public void realmSet$followupTime(Long value) {
        this.followupTime = value;
    }

    @Override
    public void realmSet$followupUpdateTime(Long value) {
        this.followupUpdateTime = value;
    }

    @Override
    public void realmSet$history(RealmList value) {
        this.history = value;
    }

    @Override
    public void realmSet$isDirtyFlag(boolean value) {
        this.isDirtyFlag = value;
    }

    @Override
    public void realmSet$isViewed(boolean value) {
        this.isViewed = value;
    }

    @Override
    public void realmSet$latestStatus(String value) {
        this.latestStatus = value;
    }

    @Override
    public void realmSet$leadId(Long value) {
        this.leadId = value;
    }

    @Override
    public void realmSet$leadType(int value) {
        this.leadType = value;
    }

    @Override
    public void realmSet$locality(String value) {
        this.locality = value;
    }

    @Override
    public void realmSet$needId(Long value) {
        this.needId = value;
    }

    @Override
    public void realmSet$packTypeName(String value) {
        this.packTypeName = value;
    }

    @Override
    public void realmSet$phoneNumber(String value) {
        this.phoneNumber = value;
    }

    @Override
    public void realmSet$quoteAmount(Long value) {
        this.quoteAmount = value;
    }

    @Override
    public void realmSet$quoteDesc(String value) {
        this.quoteDesc = value;
    }

    @Override
    public void realmSet$quoteTime(Long value) {
        this.quoteTime = value;
    }

    @Override
    public void realmSet$requestContactStatus(int value) {
        this.requestContactStatus = value;
    }

    @Override
    public void realmSet$saveNoteTime(Long value) {
        this.saveNoteTime = value;
    }

    @Override
    public void realmSet$service(String value) {
        this.service = value;
    }

    @Override
    public void realmSet$smeId(String value) {
        this.smeId = value;
    }

    @Override
    public void realmSet$smeNote(String value) {
        this.smeNote = value;
    }

    @Override
    public void realmSet$status(String value) {
        this.status = value;
    }

    @Override
    public void realmSet$subCat(String value) {
        this.subCat = value;
    }

    @Override
    public void realmSet$utime(Long value) {
        this.utime = value;
    }
}
