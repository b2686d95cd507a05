/*
 * Response holder for a city list: a success flag, a version string and the CityItem data.
 */
package com.lannovel.service.business.models;

import com.lannovel.service.business.models.locationselection.LocationItem;

import java.util.ArrayList;
import java.util.List;

public class CityList
{
	public boolean success;
	public String version;
	public ArrayList<CityItem> data;

	/**
	 * Returns the same list typed as LocationItem, so callers cannot add elements through this
	 * view.
	 */
	public List<? extends LocationItem> getData() {
		return data;
	}
}
