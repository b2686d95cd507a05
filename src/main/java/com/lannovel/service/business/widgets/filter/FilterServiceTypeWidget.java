/*
 * Lets the user pick subcategories and service types as filter criteria in a collapsible panel,
 * and writes those picks into the shared filter request. The first expand that finds profile data
 * in the home session builds the checkbox tree: each subcategory gets a checkbox that sets every
 * service checkbox beneath it, and services sit two to a row. Checkbox clicks keep two observable
 * maps, from id to display name, in step with what is ticked. Map changes go to the widget
 * controller as enable signals. When the collapse animation ends, the ticked service names appear
 * as a comma-separated summary, and setFilter copies both maps into the request.
 */
package com.lannovel.service.business.widgets.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.animutils.AnimUtils;
import com.lannovel.service.business.animutils.DropDownAnimation;
import com.lannovel.service.business.animutils.IAnimation;
import com.lannovel.service.business.models.profilev2.Data;
import com.lannovel.service.business.models.profilev2.Service;
import com.lannovel.service.business.models.profilev2.SubcatServiceDetail;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.ObservableHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterServiceTypeWidget extends BaseFilterWidget implements IAnimation, ObservableHashMap.MapObserver {

    private static final String TAG = LogUtils.makeLogTag(FilterServiceTypeWidget.class.getSimpleName());
    @BindView(R.id.type_checkbox_container)
    LinearLayout mCheckBoxContainer;

    @BindView(R.id.arrow)
    ImageView mArrow;

    @BindView(R.id.type_layout)
    LinearLayout mStatusMainLayout;

    @BindView(R.id.selected_text)
    TextView mSelectedValuesTv;

    /**
     * Ticked service types, keyed by the service id stored as the checkbox tag and valued by its
     * label; setFilter and the collapsed summary read it.
     */
    private ObservableHashMap<Long, String> mServiceTypeMap;
    /**
     * Ticked subcategories, keyed by subcategory id and valued by name; only the subcategory
     * checkbox handler writes it.
     */
    private ObservableHashMap<Long, String> mSubCatMap;
    /**
     * Both animations report their start and end to onAnimation, which swaps the arrow icon and
     * the summary line.
     */
    private DropDownAnimation mExpandAnimation;
    private DropDownAnimation mCollapseAnimation;

    public FilterServiceTypeWidget(Context context) {
        super(context);
        mServiceTypeMap = new ObservableHashMap<>();
        mSubCatMap = new ObservableHashMap<>();
        initView();
    }

    public FilterServiceTypeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mServiceTypeMap = new ObservableHashMap<>();
        mSubCatMap = new ObservableHashMap<>();
        initView();
    }

    public FilterServiceTypeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mServiceTypeMap = new ObservableHashMap<>();
        mSubCatMap = new ObservableHashMap<>();
        initView();
    }

    /**
     * Both maps share this widget as their observer, so a change in either one reaches
     * onMapChange.
     */
    @Override
    public void registerObserver() {
        mServiceTypeMap.setObserver(this);
        mSubCatMap.setObserver(this);
    }

    /**
     * init runs before mStatusMainLayout is touched, because the header view is used straight
     * after it.
     */
    private void initView() {
        initSession();
        init(R.layout.filter_servicetype_widget);
        mStatusMainLayout.setOnClickListener(this);
        mExpandAnimation = new DropDownAnimation(true);
        mExpandAnimation.setAnimateListener(this);
        mCollapseAnimation = new DropDownAnimation(false);
        mCollapseAnimation.setAnimateListener(this);
    }

    /**
     * Builds, once, a subcategory checkbox with its service type checkboxes for every
     * subcategory in the session data.
     */
    private void makeViews() {
        // Once rows exist the tree is kept, so later expands reuse the existing checkboxes and
        // their ticks.
        if (mCheckBoxContainer.getChildCount() > 0)
            return;
        // If the profile data or its subcategory list is missing, the panel stays empty and only a
        // log line is written; the container is still empty, so the next expand tries again.
        Data smeDetails = SmeApplication.getInstance().getHomeSession().getSmeData();
        if (null != smeDetails && null != smeDetails.getSubcatServiceDetails()) {
            List<SubcatServiceDetail> subcatServiceDetails = smeDetails.getSubcatServiceDetails();

            for (SubcatServiceDetail subcatServiceDetail : subcatServiceDetails) {
                View view = mInflater.inflate(R.layout.filter_servicetype_subview, this, false);
                final LinearLayout mSubViewContainer = (LinearLayout) view.findViewById(R.id.subViewContainer);

                CheckBox checkBox = (CheckBox) view.findViewById(R.id.subCatCheckBox);
                checkBox.setText(subcatServiceDetail.getCatName());
                // The subcategory id travels in the tag and becomes the mSubCatMap key when the
                // box is ticked.
                checkBox.setTag(Long.valueOf(subcatServiceDetail.getCatId()));
                checkBox.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final CheckBox parent = (CheckBox) view;
                        final int count = mSubViewContainer.getChildCount();
                        // Index 0 of the subview container is skipped; every later child is read
                        // as a row added by addServiceTypeRow, holding two checkboxes.
                        for (int i = 1; i < count; i++) {
                            LinearLayout childContainer = (LinearLayout) mSubViewContainer.getChildAt(i);
                            CheckBox checkBoxOne = (CheckBox) childContainer.getChildAt(0);
                            CheckBox checkBoxTwo = (CheckBox) childContainer.getChildAt(1);
                            // Each row takes the parent's new state, so ticking the subcategory
                            // ticks every service below it, and unticking clears them all.
                            boolean checked = parent.isChecked();
                            checkBoxOne.setChecked(checked);
                            checkBoxTwo.setChecked(checked);
                            if (checked) {
                                // The subcategory entry is put once per row; because it is a map
                                // key, the repeats leave one entry.
                                mSubCatMap.put((Long) parent.getTag(), parent.getText().toString());
                                mServiceTypeMap.put((Long) checkBoxOne.getTag(), checkBoxOne.getText().toString());
                                // A hidden second checkbox has no tag or text, so it is kept out
                                // of the map.
                                if (checkBoxTwo.getVisibility() == View.VISIBLE)
                                    mServiceTypeMap.put((Long) checkBoxTwo.getTag(), checkBoxTwo.getText().toString());
                            } else {
                                mSubCatMap.remove(parent.getTag());
                                mServiceTypeMap.remove(checkBoxOne.getTag());
                                if (checkBoxTwo.getVisibility() == View.VISIBLE)
                                    mServiceTypeMap.remove(checkBoxTwo.getTag());
                            }
                        }
                    }
                });

                // Service rows are appended to the same container that the subcategory click
                // handler walks.
                addServiceTypeRow(subcatServiceDetail.getServices(), mSubViewContainer);

                mCheckBoxContainer.addView(mSubViewContainer);
            }
        } else {
            LogUtils.LOGD(TAG, "smeDetails == null");
        }
    }

    /**
     * Lays services out two per row. With 5 services, rows start at i = 0, 2 and 4, and the last
     * row (5 - 4 == 1) hides its second checkbox. An empty list adds no rows.
     */
    private void addServiceTypeRow(List<Service> services, LinearLayout parent) {
        int lastIndex = services.size();

        for (int i = 0; i < lastIndex; i += 2) {
            View view = mInflater.inflate(R.layout.filter_servicetype_sub_checkbox, this, false);
            CheckBox checkBoxOne = (CheckBox) view.findViewById(R.id.checkbox_one);
            CheckBox checkBoxTwo = (CheckBox) view.findViewById(R.id.checkbox_two);
            checkBoxOne.setText(services.get(i).getCatName());
            checkBoxOne.setTag(Long.valueOf(services.get(i).getCatId()));
            // Both checkboxes send clicks to this widget's onClick, which tells them apart only by
            // the ids checkbox_one and checkbox_two that every row shares.
            checkBoxOne.setOnClickListener(this);
            checkBoxTwo.setOnClickListener(this);
            if ((lastIndex - i) == 1) {
                checkBoxTwo.setVisibility(GONE);
            } else {
                checkBoxTwo.setText(services.get(i + 1).getCatName());
                checkBoxTwo.setTag(Long.valueOf(services.get(i + 1).getCatId()));
            }
            parent.addView(view);
        }
    }

    /**
     * Keeps mServiceTypeMap in step with one service checkbox: a ticked box adds its id and label,
     * an unticked box removes its id, and views that are not checkboxes are ignored.
     */
    private void handleServiceTypeRowClick(View view) {
        if (view instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) view;
            if (checkBox.isChecked()) {
                mServiceTypeMap.put((Long) checkBox.getTag(), checkBox.getText().toString());
            } else {
                mServiceTypeMap.remove(checkBox.getTag());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type_layout:
                // A hidden container means the panel is collapsed, so the controller is told first
                // and then the panel expands; otherwise the panel animates closed.
                if (mCheckBoxContainer.getVisibility() == GONE) {
                    if (null != IWidgetController) IWidgetController.onExpand(WIDGET_TYPE.SERVICE);
                    onExpand();
                } else {
                    mCollapseAnimation.startAnimation(mCheckBoxContainer);
                }
                break;
            case R.id.checkbox_one:
            case R.id.checkbox_two:
                handleServiceTypeRowClick(view);
                break;
        }
    }

    /**
     * Hides the summary while the panel is open, builds the checkboxes if needed and animates the
     * container open.
     */
    @Override
    public void onExpand() {
        mSelectedValuesTv.setVisibility(GONE);
        makeViews();
        mExpandAnimation.startAnimation(mCheckBoxContainer);
    }

    @Override
    public void onCollapse(WIDGET_TYPE widgetType) {
        // Ignores collapse requests that name its own type, so the SERVICE expand notice sent from
        // onClick does not close this panel.
        if (widgetType == WIDGET_TYPE.SERVICE) {
            LogUtils.LOGD(TAG, "onCollapse :: RETURN");
            return;
        }
        mCollapseAnimation.startAnimation(mCheckBoxContainer);
    }

    /**
     * Copies the current selections into the filter request as new lists of ids and of names;
     * later ticks do not change what was set.
     */
    @Override
    public void setFilter() {
        mFilterSession.getFilterRequest().setServiceTypes(new ArrayList<>(mServiceTypeMap.keySet()));
        mFilterSession.getFilterRequest().setSubCategories(new ArrayList<>(mSubCatMap.keySet()));
        mFilterSession.getFilterRequest().setServiceTypesString(new ArrayList<>(mServiceTypeMap.values()));
        mFilterSession.getFilterRequest().setSubCategoriesString(new ArrayList<>(mSubCatMap.values()));
    }

    /**
     * Joins the ticked service names with ", " in map iteration order. Names A and B give "A, B",
     * and an empty map gives "".
     */
    private String getSelectedValues() {
        final StringBuilder stringBuilder = new StringBuilder();
        int size = mServiceTypeMap.size();
        int currentPos = 0;
        for (Map.Entry<Long, String> entry : mServiceTypeMap.entrySet()) {
            currentPos++;
            stringBuilder.append(entry.getValue());
            if (currentPos < size)
                stringBuilder.append(", ");
        }
        return stringBuilder.toString();
    }

    @Override
    public void onAnimation(boolean show, AnimUtils.AnimateType animateType) {
        // Only end events matter: closing shows the plus icon and the summary, and opening shows
        // the close icon.
        if (animateType == AnimUtils.AnimateType.END) {
            if (!show) {
                mArrow.setImageResource(R.drawable.ic_filter_plus);
                String selectedValues = getSelectedValues();
                // With nothing ticked, the summary stays hidden, as onExpand left it.
                if (selectedValues.length() > 0) {
                    mSelectedValuesTv.setVisibility(VISIBLE);
                    mSelectedValuesTv.setText(selectedValues);
                }
            } else {
                mArrow.setImageResource(R.drawable.ic_filter_close);
            }
        }
    }

    /**
     * Both maps report here, so size is that of the map that reported; any non-empty size enables
     * this filter under id 503.
     */
    @Override
    public void onMapChange(int size) {
        if (null != IWidgetController)
            IWidgetController.onFilterEnable(size > 0, 503);
    }
}
