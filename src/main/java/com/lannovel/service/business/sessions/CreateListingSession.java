/*
 * Holds in memory the data gathered across a multi-step create-listing flow. This covers contact
 * and company fields, address ids, working times, category ids, attribute payload strings and the
 * city and locality selection. Most members are plain getters and setters over fields left at Java
 * defaults. City selection lives in two places: cityList, the full list whose items carry an
 * isChecked flag, and mCityLocalityModelMap, one LocalityModel per checked city keyed by city id.
 * updateCityAndLocalityList builds that map from the checked cities, so it must run before
 * updateLocalityModelForCityMap, isAllLocalitiesSelected, getSelectedCitiesName or
 * getLocalityModelList can see those cities.
 */
package com.lannovel.service.business.sessions;

import android.graphics.Bitmap;
import android.support.v4.util.LongSparseArray;

import com.lannovel.service.business.models.CityItem;
import com.lannovel.service.business.models.LocalityItem;
import com.lannovel.service.business.models.SmeProvider;
import com.lannovel.service.business.models.createlisting.BusinessClassificationModel;
import com.lannovel.service.business.models.createlisting.BusinessDetailsModel;
import com.lannovel.service.business.models.createlisting.Category;
import com.lannovel.service.business.models.createlisting.EmployeeCountModel;
import com.lannovel.service.business.models.createlisting.LocalityModel;
import com.lannovel.service.business.models.createlisting.WorkingDaysModel;
import com.lannovel.service.business.models.createlisting.WorkingTimeModel;
import com.lannovel.service.business.models.createlisting.attributes.SearchAttributeModel;
import com.lannovel.service.business.models.createuser.AboutCompany;
import com.lannovel.service.business.models.createuser.CompanyLogoDetails;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Create Listing session stores the temporary data till the entire create listing
 * flow is executed successfully
 */

public class CreateListingSession {

    private long smeId;
    private String token;
    private CompanyLogoDetails companyLogoDetails;
    private String companyName;
    private String ownerName;
    private String mobileNumber;
    private String email;
    private boolean isCompanyLogoAdded;
    private WorkingTimeModel fromTime;
    private WorkingTimeModel toTime;
    private String estdYear;
    /**
     * Starts at -1 rather than 0, so -1 means setNumberOfEmployees has not been called since
     * construction.
     */
    private int numberOfEmployees = -1;
    private String website;
    /**
     * Stays null until getPnmListingSession first runs, so read it through that getter rather than
     * the field.
     */
    private CreatePnmListingSession pnmListingSession;
    private SmeProvider listingDetails;
    public SmeProvider getListingDetails() {
        return listingDetails;
    }

    public void setListingDetails(SmeProvider listingDetails) {
        this.listingDetails = listingDetails;
    }

    private String addressLine1;
    private String addressLine2;
    private String pincode;
    private String alternateMobile;
    private long stateId;
    private long cityId;
    private long localityId;
    private String otherLocalityList;
    private List<WorkingTimeModel> workingTimeIntervalList;
    private List<WorkingDaysModel> workingDaysList;
    private List<EmployeeCountModel> employeeCountModels;
    private String aboutCompanyContent;
    private List<BusinessClassificationModel> serviceClassificationModels;
    private ArrayList<Category> serviceList;
    private String dynamicAttrData;
    private String staticAttrData;
    private boolean isCategoryUpdatedToServer;
    private long category;
    private ArrayList<BusinessDetailsModel> businessDetailsModelList;



    private List<String> establishedYearList;


    /**
     * Returns the live map, not a copy. updateCityAndLocalityList swaps in a new instance, so a
     * reference taken before that call keeps pointing at the old map.
     */
    public LongSparseArray<LocalityModel> getCityLocalityModelMap() {
        return mCityLocalityModelMap;
    }

    private AboutCompany aboutCompany;
    private Map<Long, ArrayList<SearchAttributeModel>> attribServiceTypeMap;
    private long servicedCatId;

    private long mappingId;

    /**
     * Stays -1 until setServiceClassification is called.
     */
    private int serviceClassification = -1;
    /**
     * Never reassigned, only refilled by setAllCityList, so a list obtained from getCityList sees
     * later replacements of its contents.
     */
    private ArrayList<CityItem> cityList = new ArrayList<>();

    private Bitmap companyLogoBitmap;

    /**
     * Creates the nested session on first call and returns the same instance afterwards, so
     * pnm-flow data persists for the life of this session.
     */
    public CreatePnmListingSession getPnmListingSession() {
        if (pnmListingSession == null) {
            pnmListingSession = new CreatePnmListingSession();
        }
        return pnmListingSession;
    }

    public int getServiceClassification() {
        return serviceClassification;
    }

    public void setServiceClassification(int serviceClassification) {
        this.serviceClassification = serviceClassification;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isCompanyLogoAdded() {
        return isCompanyLogoAdded;
    }

    public void setCompanyLogoAdded(boolean companyLogoAdded) {
        isCompanyLogoAdded = companyLogoAdded;
    }

    public WorkingTimeModel getFromTime() {
        return fromTime;
    }

    public void setFromTime(WorkingTimeModel fromTime) {
        this.fromTime = fromTime;
    }

    public WorkingTimeModel getToTime() {
        return toTime;
    }

    public void setToTime(WorkingTimeModel toTime) {
        this.toTime = toTime;
    }

    public String getEstdYear() {
        return estdYear;
    }

    public void setEstdYear(String estdYear) {
        this.estdYear = estdYear;
    }

    public int getNumberOfEmployees() {
        return numberOfEmployees;
    }

    public void setNumberOfEmployees(int numberOfEmployees) {
        this.numberOfEmployees = numberOfEmployees;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public AboutCompany getAboutCompany() {
        return aboutCompany;
    }

    public void setAboutCompany(AboutCompany aboutCompany) {
        this.aboutCompany = aboutCompany;
    }

    /**
     * Holds one LocalityModel per city id that was checked at the last updateCityAndLocalityList
     * call. It starts empty, so the locality methods below see no cities until that call.
     */
    private LongSparseArray<LocalityModel> mCityLocalityModelMap = new LongSparseArray<>();



    public ArrayList<CityItem> getCityList() {
        return cityList;
    }

    /**
     * Empties the existing list and copies the given items in, keeping the same list object. A
     * null argument empties the list and then throws NullPointerException from addAll.
     */
    public void setAllCityList(ArrayList<CityItem> mCityList) {
        cityList.clear();
        cityList.addAll(mCityList);
    }

    /**
     * get the concatenated string of all the selected cities
     */
    public String getSelectedCitiesName() {
        // Works from the city-locality map, not from cityList flags. LongSparseArray keeps keys in
        // ascending order, so names follow city id order, not the order of selection. With cities
        // 12 and 5 selected, it yields the name for 5, then ", ", then the name for 12. An empty
        // map gives an empty string.
        StringBuilder selectedCities = new StringBuilder();
        for (int i=0; i < mCityLocalityModelMap.size(); i++) {
            Long key = mCityLocalityModelMap.keyAt(i);
            LocalityModel localityModel = mCityLocalityModelMap.get(key);
            selectedCities.append(localityModel.getCityName());
            // The separator is added after every entry except the last, so there is no trailing ",
            // ".
            if(i < mCityLocalityModelMap.size() -1) {
                selectedCities.append(", ");
            }
        }
        return selectedCities.toString();
    }

    /**
     * get the list of all the selected cities
     */
    public ArrayList<CityItem> getSelectedCities() {
        // Reads the isChecked flags on cityList directly, so the result can differ from the
        // map-based methods if flags changed after the last updateCityAndLocalityList call.
        ArrayList<CityItem> selectedCityList = new ArrayList<>();
        for(CityItem cityItem : cityList) {
            if(cityItem.isChecked) {
                selectedCityList.add(cityItem);
            }
        }
        return selectedCityList;
    }

    /**
     * get the locality model for selected city
     */
    public LocalityModel getLocalityModelByCity(long cityId) {
        // Returns null for a city id that is not in the map, meaning the city was not checked at
        // the last update.
        return mCityLocalityModelMap.get(cityId);
    }

    /**
     * Rebuilds the city-locality map from the checked items. A city that is still checked keeps
     * its existing LocalityModel and the localities already chosen for it. A newly checked city
     * gets a fresh LocalityModel built from its id and name. An unchecked city is dropped.
     * Example: the map holds 5 and 12, and the items check 12 and 20. The new map holds the old
     * model for 12 and a new one for 20, and 5 is gone. A null argument leaves an empty map.
     */
    public void updateCityAndLocalityList(ArrayList<CityItem> cityItems) {
        List<CityItem> selectedCityItems = new ArrayList<>();
        Set<Long> mEditedCityIds = new HashSet<>();
        LongSparseArray<LocalityModel> mLatestCityLocalityMap = new LongSparseArray<>();

        if (cityItems != null) {
            for (CityItem cityItem : cityItems) {
                if (cityItem.isChecked) {
                    selectedCityItems.add(cityItem);
                    mEditedCityIds.add(cityItem.cityId);
                    LocalityModel localityModel = mCityLocalityModelMap.get(cityItem.cityId);
                    if (localityModel != null) {
                        mLatestCityLocalityMap.put(cityItem.cityId, localityModel);
                    } else {
                        mLatestCityLocalityMap.put(cityItem.cityId, new LocalityModel(cityItem.cityId, cityItem.cityName));
                    }
                }
            }
        }
        // The old map is replaced whole by the rebuilt one, which is how cities that are no longer
        // checked lose their locality data.
        mCityLocalityModelMap = mLatestCityLocalityMap;
    }

    public CompanyLogoDetails getCompanyLogoDetails() {
        return companyLogoDetails;
    }

    public void setCompanyLogoDetails(CompanyLogoDetails companyLogoDetails) {
        this.companyLogoDetails = companyLogoDetails;
    }

    public long getSmeId() {
        return smeId;
    }

    public void setSmeId(long smeId) {
        this.smeId = smeId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getAlternateMobile() {
        return alternateMobile;
    }

    public void setAlternateMobile(String alternateMobile) {
        this.alternateMobile = alternateMobile;
    }

    public long getStateId() {
        return stateId;
    }

    public void setStateId(long stateId) {
        this.stateId = stateId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getLocalityId() {
        return localityId;
    }

    public void setLocalityId(long localityId) {
        this.localityId = localityId;
    }


    public List<WorkingTimeModel> getWorkingTimeIntervalList() {
        return workingTimeIntervalList;
    }

    public void setWorkingTimeIntervalList(List<WorkingTimeModel> workingTimeIntervalList) {
        this.workingTimeIntervalList = workingTimeIntervalList;
    }

    public List<WorkingDaysModel> getWorkingDaysList() {
        return workingDaysList;
    }

    public void setWorkingDaysList(List<WorkingDaysModel> workingDaysList) {
        this.workingDaysList = workingDaysList;
    }

    public List<EmployeeCountModel> getEmployeeCountModels() {
        return employeeCountModels;
    }

    public void setEmployeeCountModels(List<EmployeeCountModel> employeeCountModels) {
        this.employeeCountModels = employeeCountModels;
    }

    public String getAboutCompanyContent() {
        return aboutCompanyContent;
    }

    public void setAboutCompanyContent(String aboutCompanyContent) {
        this.aboutCompanyContent = aboutCompanyContent;
    }

    public Bitmap getCompanyLogoBitmap() {
        return companyLogoBitmap;
    }

    public void setCompanyLogoBitmap(Bitmap companyLogoBitmap) {
        this.companyLogoBitmap = companyLogoBitmap;
    }

    public List<BusinessClassificationModel> getServiceClassificationModels() {
        return serviceClassificationModels;
    }

    public void setServiceClassificationModels(List<BusinessClassificationModel> serviceClassificationModels) {
        this.serviceClassificationModels = serviceClassificationModels;
    }

    public Map<Long, ArrayList<SearchAttributeModel>> getAttribServiceTypeMap() {
        return attribServiceTypeMap;
    }

    public void setAttribServiceTypeMap(Map<Long, ArrayList<SearchAttributeModel>> attribServiceTypeMap) {
        this.attribServiceTypeMap = attribServiceTypeMap;
    }

    public ArrayList<Category> getServiceList() {
        return serviceList;
    }

    public void setServiceList(ArrayList<Category> serviceList) {
        this.serviceList = serviceList;
    }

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

    public String getOtherLocalityList() {
        return otherLocalityList;
    }

    public void setOtherLocalityList(String otherLocalityList) {
        this.otherLocalityList = otherLocalityList;
    }

    public long getServicedCatId() {
        return servicedCatId;
    }

    public void setServicedCatId(long servicedCatId) {
        this.servicedCatId = servicedCatId;
    }

    public long getMappingId() {
        return mappingId;
    }

    public void setMappingId(long mappingId) {
        this.mappingId = mappingId;
    }

    public boolean isCategoryUpdatedToServer() {
        return isCategoryUpdatedToServer;
    }

    public void setCategoryUpdatedToServer(boolean categoryUpdatedToServer) {
        isCategoryUpdatedToServer = categoryUpdatedToServer;
    }

    public long getCategory() {
        return category;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public ArrayList<BusinessDetailsModel> getBusinessDetailsModelList() {
        return businessDetailsModelList;
    }

    public void setBusinessDetailsModelList(ArrayList<BusinessDetailsModel> businessDetailsModelList) {
        this.businessDetailsModelList = businessDetailsModelList;
    }

    public List<String> getEstablishedYearList() {
        return establishedYearList;
    }

    public void setEstablishedYearList(List<String> establishedYearList) {
        this.establishedYearList = establishedYearList;
    }

    /**
     * update the locality model for the selected city in cityLocalitiesMap
     */
    public void updateLocalityModelForCityMap(long cityId, ArrayList<LocalityItem> localityItemList, boolean isDoneClicked) {
        // Does nothing for a city id that is not in the map, so the city must have been checked
        // before the last updateCityAndLocalityList call. It updates the stored LocalityModel in
        // place; no new entry is created.
        if (mCityLocalityModelMap != null && mCityLocalityModelMap.get(cityId) != null) {
            LocalityModel selectedLocalityModel = mCityLocalityModelMap.get(cityId);
            // The isDoneClicked flag becomes the model's all-localities flag.
            // isAllLocalitiesSelected reads that flag when the locality list is empty.
            selectedLocalityModel.setAllLocalitySelected(isDoneClicked);
            selectedLocalityModel.setLocalityList(localityItemList);
        }
    }

    /**
     * A city passes if it has a non-empty locality list or its all-localities flag is set. The
     * loop stops at the first city that has neither. Example: city A with list [x] passes, and
     * city B with an empty list and a false flag makes the result false. An empty map returns
     * true.
     */
    public boolean isAllLocalitiesSelected() {
        boolean isAllLocalitiesSelected = true;
        for (int i=0; i < mCityLocalityModelMap.size(); i++) {
            Long key = mCityLocalityModelMap.keyAt(i);
            LocalityModel localityModel = mCityLocalityModelMap.get(key);
            if ((localityModel.getLocalityList() == null  || localityModel.getLocalityList().isEmpty() )&& !localityModel.isAllLocalitySelected()) {
                isAllLocalitiesSelected = false;
                break;
            }
        }
        return isAllLocalitiesSelected;
    }

    /**
     * get the list of all selected locality models
     */
    public List<LocalityModel> getLocalityModelList() {
        // Entries come in ascending city id order. The list is new, but it holds the same
        // LocalityModel objects as the map, so changes to them change the session.
        List<LocalityModel> localityModelList = new ArrayList<>();
        for (int i=0; i < mCityLocalityModelMap.size(); i++) {
            Long key = mCityLocalityModelMap.keyAt(i);
            localityModelList.add(mCityLocalityModelMap.get(key));
        }
        return localityModelList;
    }

}
