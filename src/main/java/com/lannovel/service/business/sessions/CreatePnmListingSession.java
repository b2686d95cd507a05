package com.lannovel.service.business.sessions;

import com.lannovel.service.business.models.locationselection.LocationItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * It stores the data of the pnm category flow
 */

public class CreatePnmListingSession {

    /**
     * Every list stays null until it is set. isSelected treats null the same as a list with
     * nothing checked.
     */
    private List<? extends LocationItem> internationalOriginCountryList;
    private List<? extends LocationItem> internationlDestinationCountryList;
    private List<? extends LocationItem> betweenCityOriginCityList;
    private List<? extends LocationItem> betweenCityDestinationCityList;
    private List<? extends LocationItem> betweenCityOriginStateList;
    private List<? extends LocationItem> betweenCityDestinationStateList;
    private List<? extends LocationItem> withinCityList;
    /* key- withinCityId for locality*/
    private Map<Long, List<? extends LocationItem>> withinCityOriginLocalityMap = new HashMap<>();
    private Map<Long, List<? extends LocationItem>> withinCityDestinationLocalityMap = new HashMap<>();
    /* key - withinCityId, value - flag depicting all locality is selected or not*/
    private Map<Long, Boolean> withinCityOriginLocalityAllMap = new HashMap<>();
    /* key - withinCityId, value - flag depicting all locality is selected or not*/
    private Map<Long, Boolean> withinCityDestinationLocalityAllMap = new HashMap<>();

    public List<? extends LocationItem> getInternationalOriginCountryList() {
        return internationalOriginCountryList;
    }

    public void setInternationalOriginCountryList(List<? extends LocationItem> internationalOriginCountryList) {
        this.internationalOriginCountryList = internationalOriginCountryList;
    }

    public List<? extends LocationItem> getInternationlDestinationCountryList() {
        return internationlDestinationCountryList;
    }

    public void setInternationlDestinationCountryList(List<? extends LocationItem> internationlDestinationCountryList) {
        this.internationlDestinationCountryList = internationlDestinationCountryList;
    }

    public List<? extends LocationItem> getBetweenCityOriginCityList() {
        return betweenCityOriginCityList;
    }

    public void setBetweenCityOriginCityList(List<? extends LocationItem> betweenCityOriginCityList) {
        this.betweenCityOriginCityList = betweenCityOriginCityList;
    }

    public List<? extends LocationItem> getBetweenCityDestinationCityList() {
        return betweenCityDestinationCityList;
    }

    public void setBetweenCityDestinationCityList(List<? extends LocationItem> betweenCityDestinationCityList) {
        this.betweenCityDestinationCityList = betweenCityDestinationCityList;
    }

    public List<? extends LocationItem> getBetweenCityOriginStateList() {
        return betweenCityOriginStateList;
    }

    public void setBetweenCityOriginStateList(List<? extends LocationItem> betweenCityOriginStateList) {
        this.betweenCityOriginStateList = betweenCityOriginStateList;
    }

    public List<? extends LocationItem> getBetweenCityDestinationStateList() {
        return betweenCityDestinationStateList;
    }

    public void setBetweenCityDestinationStateList(List<? extends LocationItem> betweenCityDestinationStateList) {
        this.betweenCityDestinationStateList = betweenCityDestinationStateList;
    }

    public List<? extends LocationItem> getWithinCityList() {
        return withinCityList;
    }

    public void setWithinCityList(List<? extends LocationItem> withinCityList) {
        this.withinCityList = withinCityList;
    }

    /**
     * Returns the live map, not a copy, so changes made through it change the session.
     */
    public Map<Long, List<? extends LocationItem>> getWithinCityOriginLocalitiesMap() {
        return withinCityOriginLocalityMap;
    }

    public Map<Long, List<? extends LocationItem>> getWithinCityDestinationLocalitiesMap() {
        return withinCityDestinationLocalityMap;
    }

    /**
     * get the locality list for a particular city
     */
    public List<? extends LocationItem> getWithinCityOriginLocalitiesForCity(long cityId) {
        return withinCityOriginLocalityMap.get(cityId);
    }

    /**
     * Stores the locality list against a city
     */
    public void setWithinCityOriginLocalitiesForCity(long cityId, List<? extends LocationItem> localitiesList) {
        withinCityOriginLocalityMap.put(cityId, localitiesList);
    }

    /**
     * get the locality list for a particular city
     */
    public List<? extends LocationItem> getWithinCityDestinationLocalitiesForCity(long cityId) {
        return withinCityDestinationLocalityMap.get(cityId);
    }

    /**
     * Stores the locality list against a city
     */
    public void setWithinCityDestinationLocalitiesForCity(long cityId,
                                                          List<? extends LocationItem> localitiesList) {
        withinCityDestinationLocalityMap.put(cityId, localitiesList);
    }

    /**
     * get the boolean value for all locality selection against a city
     */
    public boolean getWithinCityOriginLocalitiesAllMap(long cityId) {
        // The containsKey check returns false for an unknown city. The setter takes a primitive
        // boolean, so a stored value is never null and unboxing it cannot fail.
        if (withinCityOriginLocalityAllMap.containsKey(cityId)) {
            return withinCityOriginLocalityAllMap.get(cityId);
        } else {
            return false;
        }
    }

    /**
     * Stores the boolean value against a city
     */
    public void setWithinCityOriginLocalitiesAllMap(long cityId, boolean isAll) {
        // Putting the same cityId again overwrites the earlier flag.
        this.withinCityOriginLocalityAllMap.put(cityId, isAll);
    }

    /**
     * get the boolean value for all locality selection against a city
     */
    public boolean getWithinCityDestinationLocalitiesAllMap(long cityId) {
        // Same rule as the origin lookup: an unknown city gives false.
        if (withinCityDestinationLocalityAllMap.containsKey(cityId)) {
            return withinCityDestinationLocalityAllMap.get(cityId);
        } else {
            return false;
        }
    }

    /**
     * Stores the boolean value against a city
     */
    public void setWithinCityDestinationLocalitiesAllMap(long cityId, boolean isAll) {
        this.withinCityDestinationLocalityAllMap.put(cityId, isAll);
    }

    /**
     * Returns true if city for within city is selected else false
     */
    public boolean isWCCitySelected() {
        boolean isCitySelected = false;
        // A null or empty list gives false.
        if (withinCityList != null && !withinCityList.isEmpty()) {
            for (LocationItem cityItem : withinCityList) {
                if (cityItem.isChecked()) {
                    isCitySelected = true;
                    break;
                }
            }
        }
        return isCitySelected;
    }

    /**
     * Returns true if origin and destination localities are selected for the last checked
     * within city, else false
     */
    public boolean isWCLocalitySelected() {
        // Each checked city overwrites both flags, so only the last checked city in list order
        // decides. For example, if A is checked with both sides set and a later B is checked with
        // origin only, the result is false. With no checked city the result is false.
        boolean isOriginSelected = false;
        boolean isDestinationSelected = false;
        if (withinCityList != null) {
            for (LocationItem locationItem : withinCityList) {
                if (locationItem.isChecked()) {
                    // For each side, either the all-localities flag or at least one checked
                    // locality for that city counts as selected.
                    isOriginSelected = getWithinCityOriginLocalitiesAllMap(locationItem.getId())
                            || isSelected(withinCityOriginLocalityMap.get(locationItem.getId()));
                    isDestinationSelected = getWithinCityDestinationLocalitiesAllMap(locationItem.getId())
                            || isSelected(withinCityDestinationLocalityMap.get(locationItem.getId()));
                }
            }
        }
        return isOriginSelected && isDestinationSelected;
    }

    /**
     * Returns true if city or state for between city is selected else false
     */
    public boolean isBCLocalitySelected(boolean isOrigin) {
        // Only the requested side is checked. A checked city or a checked state on that side is
        // enough, and either list may be null.
        if (isOrigin) {
            if (isSelected(betweenCityOriginCityList) || isSelected(betweenCityOriginStateList)) {
                return true;
            }
        } else {
            if (isSelected(betweenCityDestinationCityList) || isSelected(betweenCityDestinationStateList)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if country is selected in both case ie origincountry and destination country
     * else false
     */
    public boolean isInternationalLocalitySelected() {
        // Both sides must have a checked country. One side alone returns false.
        return isSelected(internationalOriginCountryList) && isSelected(internationlDestinationCountryList);
    }

    /**
     * Stops at the first checked item. A null list or a list with no checked item gives false.
     */
    private boolean isSelected(List<? extends LocationItem> locationItems) {
        boolean isSelected = false;
        if (locationItems != null) {
            for (LocationItem locationItem : locationItems) {
                if (locationItem.isChecked()) {
                    isSelected = true;
                    break;
                }
            }
        }
        return isSelected;
    }
}
