package com.lannovel.service.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.fragments.DatePickerFragment;
import com.lannovel.service.business.fragments.filter.FilterSearchResultFragment;
import com.lannovel.service.business.fragments.location.CityFragment;
import com.lannovel.service.business.fragments.location.LocalityFragment;
import com.lannovel.service.business.models.CityItem;
import com.lannovel.service.business.models.LocalityItem;
import com.lannovel.service.business.models.request.LeadsFilterReqOffline;
import com.lannovel.service.business.sessions.FilterSession;
import com.lannovel.service.business.sessions.FilterSessionManager;
import com.lannovel.service.business.sessions.ISessionController;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.widgets.filter.BaseFilterWidget;
import com.lannovel.service.business.widgets.filter.FilterCityWidget;
import com.lannovel.service.business.widgets.filter.FilterLocalityWidget;
import com.lannovel.service.business.widgets.filter.FilterServiceTypeWidget;
import com.lannovel.service.business.widgets.filter.FilterStatusWidget;
import com.lannovel.service.business.widgets.filter.IFilterWidgetController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Filters the leads by service type, status, city, locality and date, then shows the matching
 * leads (FilterSearchResultFragment) over the filters; back returns to the filters.
 */
public class LeadsFilterActivity extends ToolbarFragmentActivity implements ISessionController<FilterSessionManager>,
        IFilterWidgetController, FilterCityWidget.IStartCityPicker, FilterLocalityWidget.IStartLocationPicker,
        DatePickerFragment.DateSelectListener, View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(LeadsFilterActivity.class.getSimpleName());

    private static final int RQC_CITY_PICKER = 301;
    private static final int RQC_LOCALITY_PICKER = 302;
    // ids the filter widgets report in onFilterEnable: 501 city, 502 status, 503 service type
    private static final int FILTER_ID_DATE = 504;

    // created before the widgets, which read it while the layout is inflated
    private final FilterSessionManager mFilterSession = new FilterSession();
    private final Set<Integer> mEnabledFilters = new HashSet<>();

    private List<BaseFilterWidget> mFilterWidgets;
    private FilterCityWidget mCityWidget;
    private FilterLocalityWidget mLocalityWidget;
    private TextView mFromDateView;
    private TextView mToDateView;
    private Button mApplyButton;
    private View mFilterPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate");
        setContentViewWithToolbar(R.layout.activity_leads_filter, getString(R.string.filter_title));

        mFilterPanel = findViewById(R.id.filter_panel);
        mCityWidget = (FilterCityWidget) findViewById(R.id.filter_city);
        mLocalityWidget = (FilterLocalityWidget) findViewById(R.id.filter_locality);
        mFilterWidgets = Arrays.asList(
                (BaseFilterWidget) findViewById(R.id.filter_service_type),
                (BaseFilterWidget) findViewById(R.id.filter_status),
                mCityWidget, mLocalityWidget);
        for (BaseFilterWidget widget : mFilterWidgets) {
            widget.setWidgetListener(this);
        }
        mCityWidget.setCityPickerListener(this);
        mLocalityWidget.setLocationPickerListener(this);
        mLocalityWidget.setVisibility(View.GONE);

        mFromDateView = (TextView) findViewById(R.id.filter_from_date);
        mToDateView = (TextView) findViewById(R.id.filter_to_date);
        mApplyButton = (Button) findViewById(R.id.filter_apply_button);
        mFromDateView.setOnClickListener(this);
        mToDateView.setOnClickListener(this);
        mApplyButton.setOnClickListener(this);
        mApplyButton.setEnabled(false);

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                boolean showFilters = getSupportFragmentManager().getBackStackEntryCount() == 0;
                mFilterPanel.setVisibility(showFilters ? View.VISIBLE : View.GONE);
            }
        });
        GATracker.trackEventGA("Filters", "PageView", "filters_pageLoad");
    }

    @Override
    public FilterSessionManager getSession() {
        return mFilterSession;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.filter_from_date || id == R.id.filter_to_date) {
            DatePickerFragment datePicker = new DatePickerFragment();
            Bundle args = new Bundle();
            args.putLong("textViewId", id);
            datePicker.setArguments(args);
            datePicker.setOnDateSelectListener(this);
            datePicker.show(getFragmentManager(), "filter_date_picker");
        } else if (id == R.id.filter_apply_button) {
            applyFilter();
        }
    }

    @Override
    public void onFilterEnable(boolean enable, int filterId) {
        LogUtils.LOGD(TAG, "onFilterEnable " + filterId + " " + enable);
        if (enable) {
            mEnabledFilters.add(filterId);
        } else {
            mEnabledFilters.remove(filterId);
        }
        mApplyButton.setEnabled(!mEnabledFilters.isEmpty());
    }

    @Override
    public void onExpand(BaseFilterWidget.WIDGET_TYPE widgetType) {
        // one expanded filter at a time
        for (BaseFilterWidget widget : mFilterWidgets) {
            widget.onCollapse(widgetType);
        }
    }

    @Override
    public void onLaunchCityPicker() {
        Intent intent = new Intent(this, FragmentContainerActivity.class);
        intent.putExtra("key_frag_tag", CityFragment.TAG);
        intent.putExtra("filter_session", mFilterSession);
        startActivityForResult(intent, RQC_CITY_PICKER);
    }

    @Override
    public void onLaunchLocationPicker(long cityId) {
        Intent intent = new Intent(this, FragmentContainerActivity.class);
        intent.putExtra("key_frag_tag", LocalityFragment.TAG);
        intent.putExtra(LocalityFragment.EXTRA_CITY_ID, cityId);
        intent.putParcelableArrayListExtra("filter_locality", mFilterSession.getLocalityList(cityId));
        intent.putExtra("filter_session", mFilterSession);
        startActivityForResult(intent, RQC_LOCALITY_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == RQC_CITY_PICKER) {
            ArrayList<CityItem> cities = data.getParcelableArrayListExtra(CityFragment.EXTRA_CITIES);
            if (cities != null) {
                mFilterSession.setCityList(cities);
            }
            mCityWidget.setSelectedValues();
            updateLocalityFilter();
        } else if (requestCode == RQC_LOCALITY_PICKER) {
            ArrayList<LocalityItem> localities = data.getParcelableArrayListExtra(LocalityFragment.EXTRA_LOCATIONS);
            if (localities != null) {
                mFilterSession.updateLocalityMap(localities);
            }
            mLocalityWidget.setSelectedValues();
        }
    }

    /**
     * Localities can be picked only when a single city is selected.
     */
    private void updateLocalityFilter() {
        ArrayList<CityItem> selectedCities = mFilterSession.getSelectedCities();
        Long cityId = selectedCities.size() == 1 ? Long.valueOf(selectedCities.get(0).cityId) : null;
        if (cityId == null || !cityId.equals(mFilterSession.getCityId())) {
            mLocalityWidget.clearSelectedValues();
        }
        mFilterSession.setCityId(cityId);
        mLocalityWidget.setVisibility(cityId != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSelect(Calendar date, long textViewId) {
        Calendar day = (Calendar) date.clone();
        if (textViewId == R.id.filter_from_date) {
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            mFilterSession.setFromTime(day.getTimeInMillis());
            mFromDateView.setText(formatDate(day));
        } else if (textViewId == R.id.filter_to_date) {
            day.set(Calendar.HOUR_OF_DAY, 23);
            day.set(Calendar.MINUTE, 59);
            day.set(Calendar.SECOND, 59);
            day.set(Calendar.MILLISECOND, 999);
            mFilterSession.setToTime(day.getTimeInMillis());
            mToDateView.setText(formatDate(day));
        }
        onFilterEnable(mFilterSession.getFromTime() != null && mFilterSession.getToTime() != null, FILTER_ID_DATE);
    }

    private String formatDate(Calendar calendar) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(calendar.getTime());
    }

    private void applyFilter() {
        LogUtils.LOGD(TAG, "applyFilter");
        GATracker.trackEventGA("Filters", "Button", "filters_apply");
        for (BaseFilterWidget widget : mFilterWidgets) {
            if (widget.getVisibility() == View.VISIBLE) {
                widget.setFilter();
            }
        }
        LeadsFilterReqOffline request = mFilterSession.getFilterRequest();
        if (mLocalityWidget.getVisibility() != View.VISIBLE) {
            request.setLocalities(new ArrayList<Long>());
            request.setLocalitiesString(new ArrayList<String>());
        }
        request.setFromTime(mFilterSession.getFromTime());
        request.setToTime(mFilterSession.getToTime());

        Bundle args = new Bundle();
        args.putSerializable("filter_request", request);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.filter_result_container, FilterSearchResultFragment.newInstance(args), FilterSearchResultFragment.TAG)
                .addToBackStack(FilterSearchResultFragment.TAG)
                .commit();
    }
}
