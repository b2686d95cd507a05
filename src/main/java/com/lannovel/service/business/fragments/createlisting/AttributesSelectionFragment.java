/*
 * Builds the screen where a listing's attributes and pick-up/drop locations are chosen, and passes
 * every tap to an AttributesSelectionContract presenter, which calls back into the view methods
 * here to add or refresh rows. The presenter is created once from the fragment arguments and kept,
 * so it survives configuration changes. Attribute rows are rebuilt as whole sets of
 * AttributesFlowWidget views. Location rows sit in mPnmLocationContainer, and the update methods
 * find them by position: index 0 is the city row (or the between-cities city row, or the country
 * row), index 1 is the state row, and rows from index 1 on are the per-city locality rows. A
 * picker shows as selected only when its text differs from its placeholder string.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.AttributesSelectionActivity;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.models.CityItem;
import com.lannovel.service.business.models.createlisting.attributes.SearchAttributeModel;
import com.lannovel.service.business.models.createlisting.attributes.SearchValueModel;
import com.lannovel.service.business.models.locationselection.LocationItem;
import com.lannovel.service.business.mvpcontract.AttributesSelectionContract;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.presenterv2.AttributesSelectionPresenter;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.widgets.AttributesFlowWidget;

import java.util.List;

public class AttributesSelectionFragment extends BaseMvpFragment<AttributesSelectionContract.Presenter, AttributesSelectionContract.View>
        implements AttributesSelectionContract.View, View.OnClickListener, AttributesFlowWidget.FlowItemClickListener {

    public static final String TAG = LogUtils.makeLogTag(AttributesSelectionFragment.class.getSimpleName());
    public static final String FRAG_TAG = AttributeSelectionFragment.class.getName();

    @BindView(R.id.container)
    LinearLayout mAttributeContainer;

    @BindView(R.id.locationContainer)
    LinearLayout mPnmLocationContainer;

    @BindView(R.id.add_attributes)
    TextView mAddCTA;

    /**
     * Built in onCreate and shared by every click handler below, so each handler reaches the same
     * presenter that drives the view callbacks.
     */
    private AttributesSelectionContract.Presenter mPresenter;

    /**
     * The arguments bundle is not read by the fragment itself; onCreate passes it straight to the
     * presenter.
     */
    public static AttributesSelectionFragment newInstance(Bundle args) {
        AttributesSelectionFragment fragment = new AttributesSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps this fragment object, and so the presenter built below, across
        // configuration changes instead of creating a new one.
        setRetainInstance(true);
        LogUtils.LOGD(TAG, "onCreate: ");
        mPresenter = new AttributesSelectionPresenter(getContext(), getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.LOGD(TAG, "onCreateView: ");
        // attachToRoot is false because the fragment system attaches the returned view itself; the
        // container is used only for layout parameters.
        View view = inflater.inflate(R.layout.attribute_selection_layout, container, false);
        bindView(this, view);
        return view;
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(View view) {
        LogUtils.LOGD(TAG, "initializeView: ");
        mAddCTA.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Compares by identity with the bound button, so only that one view triggers the
        // add-attribute action.
        if (view == mAddCTA) {
            mPresenter.onAddAttributeButtonClick();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addWithinCityLocationPickerView() {
        LogUtils.LOGD(TAG, "updateWithinCityLocationView: ");
        // With attachToRoot true, inflate returns the container itself rather than the new row, so
        // the lookups below search the whole container and return its first matching child, which
        // is the new row when the container starts empty.
        LinearLayout pnmLocationSelectionView = (LinearLayout) LayoutInflater.from(getContext()).
                inflate(R.layout.pnm_location_selection, mPnmLocationContainer, true);

        TextView titleTextView = pnmLocationSelectionView.findViewById(R.id.title);
        TextView textView = pnmLocationSelectionView.findViewById(R.id.location_select_item);

        titleTextView.setText(R.string.select_serving_cities);
        textView.setText(R.string.city);
        // This row becomes child 0, the position that updateCityPickerView and
        // removeWCLocalitySelectionViews assume.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onPnmWithinCityPickerClick();
            }
        });
    }

    /**
     * Remove all views from locations container except the first one i.e select city
     */
    @Override
    public void removeWCLocalitySelectionViews() {
        LogUtils.LOGD(TAG, "removeWCLocalitySelectionViews: ");
        // The null check covers calls that arrive while the view fields are unbound.
        if (mPnmLocationContainer != null) {
            // Removing from the last index down keeps the remaining indices valid and stops before
            // index 0. For example, with 4 children it removes indices 3, 2 and 1 and keeps only
            // the city picker.
            for (int i = mPnmLocationContainer.getChildCount() - 1; i > 0; i--) {
                mPnmLocationContainer.removeViewAt(i);
            }
        }
    }

    /**
     * Add respective view for city specific locality selection (origin/destination)
     */
    @Override
    public void createLocalitySelectionViewForCity(LocationItem locationItem) {
        LogUtils.LOGD(TAG, "createLocalitySelectionViewForCity: " + locationItem.getLocation());

        // Inflated unattached so the listeners and tags are set before the row is added at the end
        // of the method.
        View locationPickerView = LayoutInflater.from(getContext()).inflate(
                R.layout.pnm_origin_dest_selection, mPnmLocationContainer, false);

        TextView cityTitle = locationPickerView.findViewById(R.id.cityTitle);
        TextView originPicker = locationPickerView.findViewById(R.id.origin_location_select_item);
        TextView destinationPicker = locationPickerView.findViewById(R.id.destination_location_select_item);

        cityTitle.setText(locationItem.getLocation());
        originPicker.setText(R.string.locality);
        // The same item is tagged on both pickers and on the row: the picker tags are read back by
        // the click handlers for the city id, and the row tag is what
        // updateViewAfterWCLocalityPick matches on.
        originPicker.setTag(locationItem);
        destinationPicker.setText(R.string.locality);
        destinationPicker.setTag(locationItem);
        locationPickerView.setTag(locationItem);

        originPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is read from the clicked view rather than captured, so only the id
                // stored on that picker is sent to the presenter.
                CityItem cityItem = (CityItem) view.getTag();
                mPresenter.onPnmWithinCityLocalityPickerClick(AttributesSelectionContract.Presenter.OriginDestType.ORIGIN,
                        cityItem.getId());
            }
        });
        destinationPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CityItem cityItem = (CityItem) view.getTag();
                mPresenter.onPnmWithinCityLocalityPickerClick(AttributesSelectionContract.Presenter.OriginDestType.DESTINATION,
                        cityItem.getId());
            }
        });

        mPnmLocationContainer.addView(locationPickerView);
    }

    @Override
    public void updateCityPickerView(String city) {
        LogUtils.LOGD(TAG, "updateCityPickerView: " + city);

        if (mPnmLocationContainer != null && mPnmLocationContainer.getChildCount() > 0) {
            // Child 0 is the row added by addWithinCityLocationPickerView; the child-count guard
            // skips the update when no row exists yet.
            LinearLayout cityPickerView = (LinearLayout) mPnmLocationContainer.getChildAt(0);
            TextView cityPicker = cityPickerView.findViewById(R.id.location_select_item);
            cityPicker.setText(city);
            // Selection marks a real choice: if city equals the city placeholder string, the
            // picker is left unselected; any other name selects it.
            cityPicker.setSelected(!getString(R.string.city).equals(city));
        }
    }

    @Override
    public void updateViewAfterWCLocalityPick(long cityId, AttributesSelectionContract.Presenter.OriginDestType originDestType, String locality) {
        if (mPnmLocationContainer != null) {
            // Starts at 1 to skip the city picker row. The loop runs up to the child count itself,
            // and getChildAt returns null for that index, which the null check below skips.
            for (int i = 1; i <= mPnmLocationContainer.getChildCount(); i++) {
                if (mPnmLocationContainer.getChildAt(i) != null) {
                    CityItem cityItem = (CityItem) mPnmLocationContainer.getChildAt(i).getTag();
                    // Only the first row whose tagged id matches is updated, then the loop breaks,
                    // so a duplicate row for the same city would not be touched.
                    if (cityId == cityItem.getId()) {
                        View itemView = mPnmLocationContainer.getChildAt(i);
                        if (originDestType == AttributesSelectionContract.Presenter.OriginDestType.ORIGIN) {
                            TextView originView = itemView.findViewById(R.id.origin_location_select_item);
                            originView.setText(locality);
                            // Same placeholder rule as the city picker: the locality placeholder
                            // text leaves the picker unselected.
                            originView.setSelected(!getString(R.string.locality).equals(locality));
                        } else if (originDestType == AttributesSelectionContract.Presenter.OriginDestType.DESTINATION) {
                            TextView destView = itemView.findViewById(R.id.destination_location_select_item);
                            destView.setText(locality);
                            destView.setSelected(!getString(R.string.locality).equals(locality));
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Add respective view for between city specific location selection
     * It is CITY pnm.
     */
    @Override
    public void createBetweenCitiesCityPickerView() {
        LogUtils.LOGD(TAG, "updateBetweenCitiesLocationView: ");

        View locationPickerView = LayoutInflater.from(getContext()).inflate(
                R.layout.pnm_origin_dest_selection, mPnmLocationContainer, false);

        TextView cityTitle = locationPickerView.findViewById(R.id.cityTitle);
        // The title is hidden because this row belongs to no single city; both pickers choose
        // cities.
        cityTitle.setVisibility(View.GONE);
        TextView originPicker = locationPickerView.findViewById(R.id.origin_location_select_item);
        TextView destinationPicker = locationPickerView.findViewById(R.id.destination_location_select_item);

        originPicker.setText(R.string.city);
        destinationPicker.setText(R.string.city);
        originPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the locality pickers, these handlers send only the origin or destination
                // side, with no id.
                mPresenter.onPnmBCCityPickerClick(AttributesSelectionContract.Presenter.OriginDestType.ORIGIN);
            }
        });
        destinationPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onPnmBCCityPickerClick(AttributesSelectionContract.Presenter.OriginDestType.DESTINATION);
            }
        });

        mPnmLocationContainer.addView(locationPickerView);
    }

    /**
     * Add respective view for between city specific location selection
     * It is STATE pnm.
     */
    @Override
    public void createBetweenCitiesStatePickerView() {
        LogUtils.LOGD(TAG, "createBetweenCitiesStatePickerView: ");

        View locationPickerView = LayoutInflater.from(getContext()).inflate(
                R.layout.pnm_origin_dest_selection, mPnmLocationContainer, false);

        TextView cityTitle = locationPickerView.findViewById(R.id.cityTitle);
        // Hidden for the same reason as in the city row; this row is expected at index 1, after
        // the city row, since updateViewAfterBCStatePick writes to that position.
        cityTitle.setVisibility(View.GONE);
        TextView originPicker = locationPickerView.findViewById(R.id.origin_location_select_item);
        TextView destinationPicker = locationPickerView.findViewById(R.id.destination_location_select_item);

        originPicker.setText(R.string.state);
        destinationPicker.setText(R.string.state);
        originPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onPnmBCStatePickerClick(AttributesSelectionContract.Presenter.OriginDestType.ORIGIN);
            }
        });
        destinationPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onPnmBCStatePickerClick(AttributesSelectionContract.Presenter.OriginDestType.DESTINATION);
            }
        });

        mPnmLocationContainer.addView(locationPickerView);
    }

    @Override
    public void updateViewAfterBCCityPick(AttributesSelectionContract.Presenter.OriginDestType originDestType, String city) {
        LogUtils.LOGD(TAG, "updateViewAfterBCCityPick: originDestType - " + originDestType + " title - " + city);
        // Updates the between-cities city row at index 0, comparing the value against the city
        // placeholder to decide selection.
        updateBCLocationView(0, getString(R.string.city), originDestType, city);
    }

    @Override
    public void updateViewAfterBCStatePick(AttributesSelectionContract.Presenter.OriginDestType originDestType, String state) {
        LogUtils.LOGD(TAG, "updateViewAfterBCStatePick: originDestType - " + originDestType + " title - " + state);
        // Targets index 1, so the state row must have been added after the city row for this to
        // reach it.
        updateBCLocationView(1, getString(R.string.state), originDestType, state);
    }

    /**
     * Shared by the between-cities city and state updates and the international country update;
     * nothing happens if the container is unbound or has no child at index. Example: index 1,
     * title "State", value "State" sets the text but leaves the picker unselected, while any other
     * value selects it.
     */
    private void updateBCLocationView(int index, String title, AttributesSelectionContract.Presenter.OriginDestType originDestType, String value) {
        if (mPnmLocationContainer != null && mPnmLocationContainer.getChildCount() > index) {

            if (mPnmLocationContainer.getChildAt(index) != null) {
                // content city/state
                View itemView = mPnmLocationContainer.getChildAt(index);
                if (originDestType == AttributesSelectionContract.Presenter.OriginDestType.ORIGIN) {
                    TextView originPicker = itemView.findViewById(R.id.origin_location_select_item);
                    originPicker.setText(value);
                    originPicker.setSelected(!title.equals(value));
                } else if (originDestType == AttributesSelectionContract.Presenter.OriginDestType.DESTINATION) {
                    TextView destPicker = itemView.findViewById(R.id.destination_location_select_item);
                    destPicker.setText(value);
                    destPicker.setSelected(!title.equals(value));
                }
            }
        }
    }

    @Override
    public void updateInternationalCountryPickerView() {
        LogUtils.LOGD(TAG, "updateInternationalCountryPickerView: ");

        View locationPickerView = LayoutInflater.from(getContext()).inflate(
                R.layout.pnm_origin_dest_selection, mPnmLocationContainer, false);

        TextView cityTitle = locationPickerView.findViewById(R.id.cityTitle);
        // Hidden as in the between-cities rows, since the pickers choose countries rather than
        // localities of one city.
        cityTitle.setVisibility(View.GONE);
        TextView originPicker = locationPickerView.findViewById(R.id.origin_location_select_item);
        TextView destinationPicker = locationPickerView.findViewById(R.id.destination_location_select_item);

        originPicker.setText(R.string.country);
        destinationPicker.setText(R.string.country);
        originPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onPnmInternationalCountryPickerClick(AttributesSelectionContract.Presenter.OriginDestType.ORIGIN);
            }
        });
        destinationPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onPnmInternationalCountryPickerClick(AttributesSelectionContract.Presenter.OriginDestType.DESTINATION);
            }
        });

        mPnmLocationContainer.addView(locationPickerView);
    }

    @Override
    public void updateViewAfterINCountryPick(AttributesSelectionContract.Presenter.OriginDestType originDestType, String country) {
        LogUtils.LOGD(TAG, "updateViewAfterINCountryPick: originDestType - " + originDestType + " title - " + country);
        // The country row is looked up at index 0, the same position as the between-cities city
        // row, with the country placeholder as the unselected text.
        updateBCLocationView(0, getString(R.string.country), originDestType, country);
    }

    @Override
    public void updateAttributesView(List<SearchAttributeModel> searchAttributes) {
        LogUtils.LOGD(TAG, "updateAttributesView: " + searchAttributes);
        // A null or empty list returns early, leaving any attribute widgets already shown in place
        // instead of clearing them.
        if (searchAttributes == null || searchAttributes.isEmpty()) {
            LogUtils.LOGE(TAG, "updateAttributesView: " + searchAttributes);
            return;
        }
        // Existing widgets are cleared first so each call shows exactly one widget per attribute
        // in the given list, in list order.
        mAttributeContainer.removeAllViews();
        for (SearchAttributeModel item : searchAttributes) {
            AttributesFlowWidget widget = (AttributesFlowWidget) LayoutInflater.from(getContext())
                    .inflate(R.layout.attributes_flow_layout_widget, mAttributeContainer, false);
            // This fragment receives each widget's value clicks through onItemClicked.
            widget.setOnItemClickListener(this);
            widget.updateData(item);
            mAttributeContainer.addView(widget);
        }
    }

    /**
     * Show toast for any empty selection
     */
    @Override
    public void showEmptySelectionToast(String msg) {
        LogUtils.LOGD(TAG, "showEmptySelectionToast:");
        // Shown with long duration through the shared toast helper, whatever message the presenter
        // chose.
        SMEAppToast.getInstance().showToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * On valid attribute selection, proceed ahead.
     */
    @Override
    public void onAttrSelectionCompleted(long subCategoryId, List<SearchAttributeModel> attributesModels) {
        // The host activity is cast directly, so this fragment must be hosted by
        // AttributesSelectionActivity; the subcategory id and models are handed on unchanged.
        LogUtils.LOGD(TAG, "onAttrSelectionCompleted:");
        ((AttributesSelectionActivity) getActivity()).onAttributesSelectionCompleted(subCategoryId, attributesModels);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClicked(View view, ViewGroup parent, SearchAttributeModel searchAttributeModel, SearchValueModel searchValueModel) {
        LogUtils.LOGD(TAG, "onItemClicked: searchValueModel =" + searchValueModel.blpDisplayName);
        // The presenter records the chosen value first, and only then is the clicked widget
        // redrawn from the same model, so the redraw reflects whatever the presenter changed in
        // it.
        mPresenter.onAttributesSelected(searchAttributeModel, searchValueModel);
        AttributesFlowWidget attributesFlowWidget = (AttributesFlowWidget) view;
        attributesFlowWidget.updateData(searchAttributeModel);
    }

    public boolean isSelectionValid() {
        // Lets the host ask for validity without holding the presenter; the result comes entirely
        // from the presenter.
        return mPresenter.isSelectionValid();
    }
}
