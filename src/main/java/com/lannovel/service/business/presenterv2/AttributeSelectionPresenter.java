/*
 * Steps through the services listed in the bundle one at a time. For each one it requests the
 * service's attributes, shows them in the view, and records the response in a map keyed by the
 * service's category id. The first request starts when the view attaches, and each add-button
 * click moves on to the next service. When no services remain, the click posts a finish event and
 * an AttributeMapEvent carrying the map, the service list and the category id, then closes the
 * view. Selection state lives on the SearchValueModel objects, and the string helpers read it from
 * them.
 */
package com.lannovel.service.business.presenterv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lannovel.service.business.events.AttributeMapEvent;
import com.lannovel.service.business.events.FinishServiceSelectionScreenEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.AttributeHelper;
import com.lannovel.service.business.models.createlisting.Category;
import com.lannovel.service.business.models.createlisting.attributes.SearchAttributeModel;
import com.lannovel.service.business.models.createlisting.attributes.SearchAttributeResponse;
import com.lannovel.service.business.models.createlisting.attributes.SearchValueModel;
import com.lannovel.service.business.mvpcontract.AttributeSelectionContract;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributeSelectionPresenter extends BasePresenter<AttributeSelectionContract.View>
        implements AttributeSelectionContract.Presenter {

    public static final String TAG = LogUtils.makeLogTag(AttributeSelectionPresenter.class.getSimpleName());

    public static final String EXTRA_SELECTED_SERVICE_LIST = "selectedServiceList";
    private final Bundle mBundle;

    /**
     * Index of the next service to fetch, not the one on screen. It is incremented as soon as a
     * request is issued, so a re-attach continues from here instead of restarting at zero.
     */
    private int mServiceListIndex = 0;

    private ArrayList<Category> mServiceList;

    /**
     * Holds only the latest request; detachView cancels it so callbacks stop after the view goes
     * away.
     */
    private LannovelNetworkRequest<SearchAttributeResponse> mAttributeRequest;
    /**
     * Keyed by service category id, holding that service's top-level attribute models. An entry is
     * added only for a non-empty response, so a failed or empty fetch leaves that service out of
     * the posted map.
     */
    private Map<Long, ArrayList<SearchAttributeModel>> attribServiceTypeMap = new HashMap<>();

    public AttributeSelectionPresenter(@NonNull Context context, Bundle bundle) {
        super(context);
        mBundle = bundle;
    }

    @Override
    public void attachView(@NonNull AttributeSelectionContract.View v) {
        LogUtils.LOGD(TAG, "attachView: ");
        super.attachView(v);

        // The list may be null if the extra is absent; fetchAttributesForServiceAt checks for that
        // before indexing.
        mServiceList = mBundle.getParcelableArrayList(EXTRA_SELECTED_SERVICE_LIST);

        fetchAttributesForServiceAt(mServiceListIndex);
    }

    @Override
    public void detachView() {
        LogUtils.LOGD(TAG, "detachView: ");
        // Cancelling before super.detachView means a response already in flight is dropped rather
        // than delivered to a detached presenter.
        if (mAttributeRequest != null) {
            mAttributeRequest.cancel();
        }
        super.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Fetches attributes for Service at index {@code index}
     *
     * @param index position of the service in the selected service list
     * @return true if fetching attributes for the given service type,
     * false if no more services left to fetch attributes for
     */
    private boolean fetchAttributesForServiceAt(int index) {
        LogUtils.LOGD(TAG, "fetchAttributesForServiceAt: index - " + index);
        // Index 0 of a 2-item list returns true and moves the index to 1; a later call with 2
        // returns false, which onAddAttributeButtonClick treats as the signal to finish.
        if (null != mServiceList && index < mServiceList.size()) {
            getAttributes(mServiceList.get(index).getCatId(), mServiceList.get(index).getCatName());
            // The index advances even when getAttributes returns early because no view is
            // attached.
            mServiceListIndex++;
            return true;
        } else return false;
    }

    private void getAttributes(final long serviceTypeId, String title) {
        LogUtils.LOGD(TAG, "getAttributes: serviceTypeId - " + serviceTypeId);
        // Without a view there is nothing to show progress on, so no request is made.
        if (!isViewAttached()) {
            return;
        }

        getMvpView().showProgressBar("");
        getMvpView().updateTitle(title);

        mAttributeRequest = ApiManager.getAttributes(serviceTypeId, new LannovelNetworkRequest.Callback<SearchAttributeResponse>() {
            @Override
            public void onSuccess(SearchAttributeResponse searchAttributeResponse) {
                LogUtils.LOGD(TAG, "getAttributes: onSuccess");
                // The view may have detached between request and response, so both callbacks check
                // again before touching it.
                if (!isViewAttached()) {
                    return;
                }

                // The progress bar is hidden before the emptiness check, so an empty response
                // still clears it.
                getMvpView().hideProgressBar();

                if (null == searchAttributeResponse || null == searchAttributeResponse.data || searchAttributeResponse.data.isEmpty()) {
                    return;
                }

                // The view is updated before the map entry is stored; both use the same list
                // instance, so later selection changes made through the view are seen by the map.
                updateView(searchAttributeResponse.data);

                attribServiceTypeMap.put(serviceTypeId, searchAttributeResponse.data);

            }

            @Override
            public void onError(int error, String msg) {
                LogUtils.LOGD(TAG, "getAttributes: onError");
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
            }
        });
        mAttributeRequest.execute();
    }

    private void updateView(ArrayList<SearchAttributeModel> searchAttributeModels) {
        for (SearchAttributeModel searchAttributeModel : searchAttributeModels) {
            // One view update per attribute; a value of 1 in acceptMultipleValuesSme is the only
            // case treated as multi-select.
            getMvpView().updateAttributesView(searchAttributeModel.attributeValues,
                    searchAttributeModel.blpDisplayName,
                    searchAttributeModel.acceptMultipleValuesSme == 1);
        }
    }


    /**
     * Walks the attribute tree depth-first, descending through each value's childAttributes, and
     * clears every selected flag it meets. A null list ends that branch. The returned string
     * carries no data.
     */
    private String restSelectedAttributes(final ArrayList<SearchAttributeModel> searchAttributeModels, boolean isRecursiveCall) {
        LogUtils.LOGD(TAG, "getSelectedAttributesRecursion : " + "isRecursiveCall - " + isRecursiveCall);
        if (null == searchAttributeModels) {
            return "";
        }

        for (SearchAttributeModel searchAttributeModel : searchAttributeModels) {
            LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  searchAttributeModel - " + searchAttributeModel.blpDisplayName);
            if (null != searchAttributeModel.attributeValues) {
                for (SearchValueModel model : searchAttributeModel.attributeValues) {
                    LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  SearchValueModel - " + model.valueName);
                    if (model.isSelected()) {
                        LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  SearchValueModel -SELECTED " + model.valueName);
                        model.setSelected(false);
                    }

                    if (model.childAttributes != null && !model.childAttributes.isEmpty()) {
                        LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  model.childAttributes Start Recursion");
                        restSelectedAttributes(model.childAttributes, true);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Walks the same tree as restSelectedAttributes but only logs each attribute and value,
     * recursing into children; it changes no state and returns an empty string.
     */
    private String getSelectedAttributesRecursion(final ArrayList<SearchAttributeModel> searchAttributeModels, boolean isRecursiveCall) {
        LogUtils.LOGD(TAG, "getSelectedAttributesRecursion : " + "isRecursiveCall - " + isRecursiveCall);
        for (SearchAttributeModel searchAttributeModel : searchAttributeModels) {
            LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  searchAttributeModel - " + searchAttributeModel.blpDisplayName);
            if (null != searchAttributeModel.attributeValues) {
                for (SearchValueModel model : searchAttributeModel.attributeValues) {
                    LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  SearchValueModel - " + model.valueName);
                    if (model.isSelected()) {
                        LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  SearchValueModel -SELECTED " + model.valueName);
                    }

                    if (model.childAttributes != null && !model.childAttributes.isEmpty()) {
                        LogUtils.LOGD(TAG, "getSelectedAttributesRecursion  model.childAttributes Start Recursion");
                        getSelectedAttributesRecursion(model.childAttributes, true);
                    }
                }
            }
        }
        return "";
    }


    /**
     * Builds "attributeId:valueIds" pairs joined by "|", using top-level attributes only. For
     * example, attribute 5 with values 1 and 3 selected plus attribute 7 with none gives "5:1,3|",
     * trimmed to "5:1,3".
     */
    private String getSelectedAttributes(ArrayList<SearchAttributeModel> searchAttributeModels) {
        String output = "";
        for (SearchAttributeModel searchAttributeModel : searchAttributeModels) {
            if (null != searchAttributeModel.attributeValues) {
                final String attributeIdText = searchAttributeModel.attributeId + ":";
                final String formattedValue = getFormattedValue(searchAttributeModel.attributeValues);

                // Attributes with no selected value are omitted entirely rather than written as
                // "id:".
                if (!formattedValue.isEmpty()) {
                    output += attributeIdText + formattedValue + "|";
                }
            }
        }

        if (output.endsWith("|")) {
            output = output.substring(0, output.length() - 1);
        }

        LogUtils.LOGD(TAG, "getSelectedAttributes  output - " + output);

        return output;
    }

    /**
     * Accept List and returns comma separate string value for selected attributes
     *
     * @param attributeValues attribute values to read the selection from
     * @return comma separated value
     */
    public static String getFormattedValue(List<SearchValueModel> attributeValues) {
        LogUtils.LOGD(TAG, "getFormattedValue");
        if (null == attributeValues) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // A comma is added after each selected value unless it is the last element. For [A
        // selected, B not, C selected] this gives "A,C". For [A selected, B selected, C not] it
        // gives "A,B,", which the trim below turns into "A,B".
        for (int i = 0, attrValuesSize = attributeValues.size(); i < attrValuesSize; i++) {
            if (attributeValues.get(i).isSelected()) {
                stringBuilder.append(attributeValues.get(i).valueId);
                if (i < attrValuesSize - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        String output = stringBuilder.toString();
        if (output.endsWith(",")) {
            output = output.substring(0, output.length() - 1);
        }
        return output;
    }

    @Override
    public void updateChildAttributesView(SearchValueModel searchValueModel) {
        LogUtils.LOGD(TAG, "updateChildAttributesView: ");
        // Only values that have children update the view; the children are shown by the same
        // per-attribute calls as the top level.
        if (searchValueModel != null && searchValueModel.childAttributes != null && !searchValueModel.childAttributes.isEmpty()) {
            updateView(searchValueModel.childAttributes);
        }
    }

    @Override
    public void checkAndResetSelection(final SearchValueModel model) {
        LogUtils.LOGD(TAG, "checkAndResetSelection: ");
        // Runs only when the value has just become unselected, so a deselected parent leaves no
        // selected descendants anywhere in its subtree.
        if (!model.isSelected() && model.childAttributes != null && !model.childAttributes.isEmpty()) {
            restSelectedAttributes(model.childAttributes, false);
        }
    }

    @Override
    public void onAddAttributeButtonClick() {
        LogUtils.LOGD(TAG, "onAddAttributeButtonClick: ");
        // The call itself starts the next fetch when one remains, so the branch below only reacts
        // to that result.
        boolean fetchingAttributesForService = fetchAttributesForServiceAt(mServiceListIndex);
        //returns true if fetching attributes for another service, returns false, if no more services left
        if (fetchingAttributesForService) {
            // Each stored service's attributes are turned into a mapped request string here, but
            // the result is only logged.
            Collection<ArrayList<SearchAttributeModel>> collection = attribServiceTypeMap.values();
            for (ArrayList<SearchAttributeModel> arrayList : collection) {
                String mappedRequest = AttributeHelper.getAttrHashBuilder(arrayList);
                LogUtils.LOGD(TAG, "onAddAttributeButtonClick: mapped request - " + mappedRequest);
            }
            if (isViewAttached()) {
                // Clears the previous service's attributes from the screen. The new fetch has
                // already been issued at this point.
                getMvpView().clearView();
            }
        } else {
            // Bundle.getLong returns 0 when the key is absent.
            long category = mBundle.getLong("selectedCategoryId");
            LogUtils.LOGD(TAG, "onAddAttributeButtonClick: categoryId - " + category);
            // The finish event is posted before the map event, and the view is closed last.
            SMEEventBus.post(new FinishServiceSelectionScreenEvent());
            SMEEventBus.post(new AttributeMapEvent(attribServiceTypeMap, mServiceList, category));

            if (isViewAttached()) {
                getMvpView().finish();
            }
        }
    }
}
