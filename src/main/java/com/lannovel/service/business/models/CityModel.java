/*
 * City node with an id, a name and a nested list of child cities.
 */
package com.lannovel.service.business.models;

import java.util.ArrayList;

public class CityModel
{
	public long cityId;
	
	/*
	 * name of the city
	 */
	public String cityName;
	
	public ArrayList<CityModel> citiesList;
}
