/*
 * Contract for a lead record. It exposes ids, timestamps, contact details, status, follow-up,
 * quote and contact-request fields through getter and setter pairs. K is the history type and T
 * the attributes type, both left to the implementation. Most numeric fields are boxed Long, so
 * implementations may return null.
 */
package com.lannovel.service.business.models;

import com.lannovel.service.business.AppConfig;

public interface ILeads<K, T>
{
	Long getLeadId();
	void setLeadId(Long id);
	
	/**
	 * The need id is what per-lead tasks carry; TaskCreator.createBookmarkTask reads it from here.
	 */
	Long getNeedId();
	void setNeedId(Long id);
	
	Long getCharge();
	void setCharge(Long charge);
	
	Long getCtime();
	void setCtime(Long time);
	
	Long getUtime();
	void setUtime(Long time);
	
	String getConsumerName();
	void setConsumerName(String name);
	
	String getPhoneNumber();
	void setPhoneNumber(String phoneNumber);
	
	String getCity();
	void setCity(String city);
	
	String getLocality();
	void setLocality(String locality);
	
	String getSubCat();
	void setSubCat(String cat);
	
	String getLatestStatus();
	void setLatestStatus(String status);
	
	String getSmeNote();
	void setSmeNote(String smeNote);

	/**
	 * History is read-only through this interface; no setter is declared.
	 */
	K getHistory();
	
	T getAttributes();
	void setAttributes(T attributes);
	
	String getService();
	void setService(String service);

	/**
	 * TaskCreator.setReminderTask sends follow-up times to the server in seconds. What unit an
	 * implementation stores here is up to that implementation.
	 */
	Long getFollowupTime();
	void setFollowupTime(Long time);
	
	Long getFollowupUpdateTime();
	void setFollowupUpdateTime(Long time);
	
	Long getCalendarEventId();
	void setCalendarEventId(Long eventId);
	
	boolean isBookmarked();
	void setBookmark(boolean isBookmark);
	
	/**
	 * A typed view of the status, alongside the raw string from getStatus. It has no setter of its
	 * own.
	 */
	AppConfig.LEAD_STATUS getStatusModel();
	
	String getStatus();
	void setStatus(String status);
	
	String getPackTypeName();
	void setPackTypeName(String packTypeName);

	Long getSaveNoteTime();
	void setSaveNoteTime(Long saveNoteTime);
	
	boolean isViewed();
	void setViewed(boolean isViewed);

	/**
	 * Unlike the boxed fields, this is a primitive int and cannot be null.
	 */
	int getRequestContactStatus();
	void setRequestContactStatus(int contactStatus);

	Long getContactRequestedTime();
	void setContactRequestedTime(Long contactRequestedTime);

	Long getContactSharedTime();
	void setContactSharedTime(Long contactSharedTime);

	String getFeedBack();
	void setFeedback(String feedback);

	String getQuoteDesc();
	void setQuoteDesc(String quoteDesc);

	Long getQuoteAmount();
	void setQuoteAmount(Long quoteAmount);

	Long getQuoteTime();
	void setQuoteTime(Long quoteTime);

	String getActionDetails();
	void setActionDetails(String actionDetails);

	int getLeadType();
	void setLeadType(int leadType);

	/**
	 * Validity rules belong to each implementation.
	 */
	boolean isValid();
}
