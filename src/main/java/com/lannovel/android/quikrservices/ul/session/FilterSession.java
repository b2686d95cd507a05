package com.lannovel.android.quikrservices.ul.session;

import com.lannovel.android.quikrservices.ul.helpers.FilterHelper;
import com.lannovel.android.quikrservices.ul.models.remote.categories.SubCatModel;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.Data;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.MetaData;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.OtherFlags;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.OtherService;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.SeoTags;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lannovel.android.quikrservices.base.LogUtils.LOGD;
import static com.lannovel.android.quikrservices.base.LogUtils.makeLogTag;

/**
 * Session of the consumer flow: the page information of the current service and city, the questions
 * (left pane items) with their answers, shared by the landing page, the get quotes flow and the filter screen.
 */
public class FilterSession {

    private static final String TAG = makeLogTag(FilterSession.class.getSimpleName());

    private static FilterSession sInstance;

    private Data mPageInfoV3;
    private List<LeftPaneItem> mLeftPaneItems;

    private List<SelectionItem> mPackersMoversOriginCities;
    private List<SelectionItem> mPackersMoversDestinationCities;
    private int mOriginCityId = -1;
    private int mDestinationCityId = -1;

    private List<com.lannovel.android.quikrservices.ul.models.remote.tsplist.Data> mTspList;
    private long mTspServiceTypeId;
    private com.lannovel.android.quikrservices.ul.models.remote.tspform.Data mTspFormResponse;

    private final Map<Long, List<SubCatModel>> mSubcatMap = new HashMap<>();

    private FilterSession() {
    }

    public static synchronized FilterSession getInstance() {
        if (sInstance == null) {
            sInstance = new FilterSession();
        }
        return sInstance;
    }

    public Data getPageInfoV3() {
        return mPageInfoV3;
    }

    public void setPageInfoV3(Data pageInfoV3) {
        mPageInfoV3 = pageInfoV3;
    }

    public MetaData getPageInfoMetaData() {
        return mPageInfoV3 == null ? null : mPageInfoV3.getMetaData();
    }

    public SeoTags getPageInfoSeoTags() {
        if (mPageInfoV3 == null || mPageInfoV3.getPageTextDetails() == null) {
            return null;
        }
        return mPageInfoV3.getPageTextDetails().getSeoTags();
    }

    public OtherFlags getPageInfoOtherFlags() {
        if (mPageInfoV3 == null || mPageInfoV3.getPageTextDetails() == null) {
            return null;
        }
        return mPageInfoV3.getPageTextDetails().getOtherFlags();
    }

    public List<OtherService> getOtherServices() {
        return mPageInfoV3 == null ? null : mPageInfoV3.getOtherServices();
    }

    public boolean isLocalityEnabled() {
        OtherFlags otherFlags = getPageInfoOtherFlags();
        return otherFlags != null && Boolean.parseBoolean(otherFlags.getAskLocality());
    }

    public boolean isServiceTypeEnabled() {
        OtherFlags otherFlags = getPageInfoOtherFlags();
        return otherFlags != null && Boolean.parseBoolean(otherFlags.getAskServiceTypes());
    }

    public boolean isTimeOfServiceEnabled() {
        OtherFlags otherFlags = getPageInfoOtherFlags();
        return otherFlags != null && Boolean.parseBoolean(otherFlags.getAskServiceNeedTime());
    }

    public List<LeftPaneItem> getLeftPaneItems() {
        return mLeftPaneItems;
    }

    public void setLeftPaneItems(List<LeftPaneItem> leftPaneItems) {
        mLeftPaneItems = leftPaneItems;
    }

    /**
     * Un-marks the clicked state of every question
     */
    public void resetClickSelection() {
        if (mLeftPaneItems == null) {
            return;
        }
        for (LeftPaneItem item : mLeftPaneItems) {
            item.setClicked(false);
        }
    }

    /**
     * Clears every answer and removes the child questions the answers had added
     */
    public void resetAll() {
        LOGD(TAG, "resetAll");
        if (mLeftPaneItems == null) {
            return;
        }
        for (int i = mLeftPaneItems.size() - 1; i >= 0; i--) {
            LeftPaneItem item = mLeftPaneItems.get(i);
            if (item.isChild()) {
                FilterHelper.resetChildAttributeSelection(item);
                mLeftPaneItems.remove(i);
            } else if (item.getRightPaneItems() != null) {
                for (SelectionItem selectionItem : item.getRightPaneItems()) {
                    selectionItem.setSelected(false);
                }
            }
        }
        mOriginCityId = -1;
        mDestinationCityId = -1;
    }

    /**
     * When an answer of a single select question is picked, the other answers are un-selected: the child
     * questions those answers had added are removed.
     */
    public void removeChildForUnselectedItemForSingleSelect(SelectionItem selectionItem) {
        if (mLeftPaneItems == null || selectionItem == null) {
            return;
        }
        LeftPaneItem parent = null;
        for (LeftPaneItem item : mLeftPaneItems) {
            if (item.getRightPaneItems() != null && item.getRightPaneItems().contains(selectionItem)) {
                parent = item;
                break;
            }
        }
        if (parent == null || parent.isMultiSelect()) {
            return;
        }
        for (SelectionItem sibling : parent.getRightPaneItems()) {
            if (sibling != selectionItem && !sibling.isSelected()) {
                removeChildQuestions(sibling);
            }
        }
    }

    private void removeChildQuestions(SelectionItem selectionItem) {
        if (selectionItem.getChildAttributeList() == null) {
            return;
        }
        for (LeftPaneItem child : selectionItem.getChildAttributeList()) {
            if (mLeftPaneItems.contains(child)) {
                if (child.getRightPaneItems() != null) {
                    for (SelectionItem childItem : child.getRightPaneItems()) {
                        removeChildQuestions(childItem);
                    }
                }
                FilterHelper.resetChildAttributeSelection(child);
                mLeftPaneItems.remove(child);
                LOGD(TAG, "removeChildQuestions : removed - " + child.getTitle());
            }
        }
    }

    public List<SelectionItem> getPackersMoversOriginCities() {
        return mPackersMoversOriginCities;
    }

    public void setPackersMoversOriginCities(List<SelectionItem> cities) {
        mPackersMoversOriginCities = cities;
    }

    public List<SelectionItem> getPackersMoversDestinationCities() {
        return mPackersMoversDestinationCities;
    }

    public void setPackersMoversDestinationCities(List<SelectionItem> cities) {
        mPackersMoversDestinationCities = cities;
    }

    public int getOriginCityId() {
        return mOriginCityId;
    }

    public void setOriginCityId(int originCityId) {
        mOriginCityId = originCityId;
    }

    public int getDestinationCityId() {
        return mDestinationCityId;
    }

    public void setDestinationCityId(int destinationCityId) {
        mDestinationCityId = destinationCityId;
    }

    public void setTspList(List<com.lannovel.android.quikrservices.ul.models.remote.tsplist.Data> tspList) {
        mTspList = tspList;
    }

    public long getTspServiceTypeId() {
        return mTspServiceTypeId;
    }

    public void setTspServiceTypeId(long tspServiceTypeId) {
        mTspServiceTypeId = tspServiceTypeId;
    }

    public com.lannovel.android.quikrservices.ul.models.remote.tspform.Data getTspFormResponse() {
        return mTspFormResponse;
    }

    public void setTspFormResponse(com.lannovel.android.quikrservices.ul.models.remote.tspform.Data tspFormResponse) {
        mTspFormResponse = tspFormResponse;
    }

    /**
     * Sub categories (with their service types) of a category, as fetched by the service type selection
     */
    public List<SubCatModel> getSubcatList(long catId) {
        return mSubcatMap.get(catId);
    }

    public void setSubcatList(long catId, List<SubCatModel> subcatList) {
        mSubcatMap.put(catId, subcatList);
    }

    /**
     * Forgets the page information and everything answered for it
     */
    public void clear() {
        LOGD(TAG, "clear");
        mPageInfoV3 = null;
        mLeftPaneItems = null;
        mPackersMoversOriginCities = null;
        mPackersMoversDestinationCities = null;
        mOriginCityId = -1;
        mDestinationCityId = -1;
        mTspList = null;
        mTspServiceTypeId = 0;
        mTspFormResponse = null;
    }
}
