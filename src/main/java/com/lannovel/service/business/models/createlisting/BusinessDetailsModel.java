/*
 * Carries a business listing's detail data as plain strings plus two numeric ids, with getters and
 * setters and no logic beyond one null check.
 */
package com.lannovel.service.business.models.createlisting;

public class BusinessDetailsModel {
	private String dynamicAttrData;

	private String staticAttrData;

	private String preferredLocalities;

	private Long servicedCatId;

	private String otherLocalityList;

	private Long mappingId;


	public String getDynamicAttrData() {
		return dynamicAttrData;
	}

	public void setDynamicAttrData(String dynamicAttrData) {
		this.dynamicAttrData = dynamicAttrData;
	}

	public String getStaticAttrData() {
		return staticAttrData;
	}

	public void setStaticAttrData(String staticAttrData) {
		this.staticAttrData = staticAttrData;
	}

	public String getPreferredLocalities() {
		return preferredLocalities;
	}

	public void setPreferredLocalities(String preferredLocalities) {
		this.preferredLocalities = preferredLocalities;
	}

	/**
	 * Unboxes the nullable field, returning 0 when it was never set. This means callers never hit
	 * a NullPointerException here, unlike getMappingId, which can return null.
	 */
	public long getServicedCatId() {
		return servicedCatId == null ? 0L : servicedCatId;
	}

	/**
	 * Takes a primitive, so once this setter is called the field can no longer be null.
	 */
	public void setServicedCatId(long servicedCatId) {
		this.servicedCatId = servicedCatId;
	}

	public String getOtherLocalityList() {
		return otherLocalityList;
	}

	public void setOtherLocalityList(String otherLocalityList) {
		this.otherLocalityList = otherLocalityList;
	}

	public Long getMappingId() {
		return mappingId;
	}


	public void setMappingId(Long mappingId) {
		this.mappingId = mappingId;
	}
}
