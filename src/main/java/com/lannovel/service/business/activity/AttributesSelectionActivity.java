package com.lannovel.service.business.activity;

import android.os.Bundle;

import com.lannovel.service.business.R;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.events.AttributeMapEvent;
import com.lannovel.service.business.events.FinishServiceSelectionScreenEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.fragments.createlisting.AttributeSelectionController;
import com.lannovel.service.business.fragments.createlisting.AttributesSelectionFragment;
import com.lannovel.service.business.models.createlisting.Category;
import com.lannovel.service.business.models.createlisting.attributes.SearchAttributeModel;
import com.lannovel.service.business.mvpcontract.AttributesSelectionContract;
import com.lannovel.service.business.sessions.CreateListingSession;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the attributes of each selected service type in turn ("extra_services" of the category "extra_cat_id").
 * At the end the attribute selection goes to the listing session through an {@link AttributeMapEvent}; in edit mode
 * ("extra_edit_mode") the session is updated directly.
 */
public class AttributesSelectionActivity extends ToolbarFragmentActivity implements AttributeSelectionController {

    private static final String TAG = LogUtils.makeLogTag(AttributesSelectionActivity.class.getSimpleName());

    public static final String EXTRA_CAT_ID = "extra_cat_id";
    public static final String EXTRA_SERVICES = "extra_services";
    private static final String STATE_INDEX = "service_index";
    private static final String STATE_SERVICE_IDS = "service_ids";
    private static final String STATE_ATTRIBS_PREFIX = "service_attribs_";

    private ArrayList<Category> mServices;
    private int mServiceIndex;
    private boolean mIsEditMode;
    private HashMap<Long, ArrayList<SearchAttributeModel>> mAttribServiceTypeMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        mServices = getIntent().getParcelableArrayListExtra(EXTRA_SERVICES);
        mIsEditMode = getIntent().getBooleanExtra(AttributesSelectionContract.EXTRA_EDIT_MODE, false);
        setContentViewWithToolbar(R.layout.activity_toolbar_fragment, null);
        if (mServices == null || mServices.isEmpty()) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            showServiceAt(0);
        } else {
            mServiceIndex = savedInstanceState.getInt(STATE_INDEX);
            long[] savedIds = savedInstanceState.getLongArray(STATE_SERVICE_IDS);
            if (savedIds != null) {
                for (long savedId : savedIds) {
                    ArrayList<SearchAttributeModel> savedList =
                            savedInstanceState.getParcelableArrayList(STATE_ATTRIBS_PREFIX + savedId);
                    if (savedList != null) {
                        mAttribServiceTypeMap.put(savedId, savedList);
                    }
                }
            }
            setToolbarTitle(mServices.get(mServiceIndex).getCatName());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_INDEX, mServiceIndex);
        long[] ids = new long[mAttribServiceTypeMap.size()];
        int i = 0;
        for (Map.Entry<Long, ArrayList<SearchAttributeModel>> entry : mAttribServiceTypeMap.entrySet()) {
            ids[i++] = entry.getKey();
            outState.putParcelableArrayList(STATE_ATTRIBS_PREFIX + entry.getKey(), entry.getValue());
        }
        outState.putLongArray(STATE_SERVICE_IDS, ids);
    }

    @Override
    public void onAttributesSelectionCompleted(long serviceTypeId, List<SearchAttributeModel> searchAttributeModels) {
        LogUtils.LOGD(TAG, "onAttributesSelectionCompleted: serviceTypeId - " + serviceTypeId);
        mAttribServiceTypeMap.put(serviceTypeId, new ArrayList<>(searchAttributeModels));
        if (mServiceIndex + 1 < mServices.size()) {
            showServiceAt(mServiceIndex + 1);
            return;
        }
        long categoryId = getIntent().getLongExtra(EXTRA_CAT_ID, 0);
        AttributeMapEvent event = new AttributeMapEvent(mAttribServiceTypeMap, mServices, categoryId);
        event.setEditMode(mIsEditMode);
        if (mIsEditMode) {
            CreateListingSession session = SmeApplication.getInstance().getCreateListingSession();
            if (session.getAttribServiceTypeMap() == null) {
                session.setAttribServiceTypeMap(new HashMap<Long, ArrayList<SearchAttributeModel>>());
            }
            session.getAttribServiceTypeMap().putAll(mAttribServiceTypeMap);
        } else {
            SMEEventBus.post(new FinishServiceSelectionScreenEvent());
        }
        SMEEventBus.post(event);
        finish();
    }

    private void showServiceAt(int index) {
        mServiceIndex = index;
        Category service = mServices.get(index);
        Bundle args = new Bundle();
        args.putLong(AttributesSelectionContract.EXTRA_SERVICE_TYPE_ID, service.getCatId());
        Map<Long, ArrayList<SearchAttributeModel>> sessionAttributes =
                SmeApplication.getInstance().getCreateListingSession().getAttribServiceTypeMap();
        if (mIsEditMode && sessionAttributes != null && sessionAttributes.get(service.getCatId()) != null) {
            args.putParcelableArrayList(AttributesSelectionContract.EXTRA_ATTRIBUTES, sessionAttributes.get(service.getCatId()));
        }
        setToolbarTitle(service.getCatName());
        showFragment(AttributesSelectionFragment.newInstance(args), AttributesSelectionFragment.FRAG_TAG);
    }
}
