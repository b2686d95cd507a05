/*
 * A city filter row. Tapping it asks IStartCityPicker to open a picker. setSelectedValues reloads
 * the chosen cities from the session and shows their names joined by commas. setFilter writes the
 * city ids and names into the session's filter request. Once a controller is set, the observable
 * list reports through it whether any city is selected.
 */
package com.lannovel.service.business.widgets.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.CityItem;
import com.lannovel.service.business.utility.ObservableArrayList;

import java.util.ArrayList;
import java.util.List;

public class FilterCityWidget extends BaseFilterWidget {

    @BindView(R.id.city_layout)
    LinearLayout mCityMainLayout;
    @BindView(R.id.selected_text)
    TextView mSelectedValuesTv;

    /**
     * An observable list, so registerObserver can react each time the selection size changes.
     */
    private ObservableArrayList<CityItem> mCities = new ObservableArrayList<>();
    private IStartCityPicker iStartCityPicker;

    public FilterCityWidget(Context context) {
        super(context);
        initView();
    }

    public FilterCityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterCityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setCityPickerListener(IStartCityPicker listener){
        this.iStartCityPicker = listener;
    }

    @Override
    public void registerObserver() {
        mCities.setObserver(new ObservableArrayList.ListObserver() {
            @Override
            public void onListChange(int size) {
                if (IWidgetController != null) {
                    // Filtering is enabled only while at least one city is selected, and the size
                    // is checked at each change.
                    IWidgetController.onFilterEnable(size > 0, 501);
                }
            }
        });
    }


    /**
     * The session is fetched before init, and the layout must be inflated and bound before
     * mCityMainLayout is used.
     */
    private void initView() {
        initSession();
        init(R.layout.filter_city_widget);
        mCityMainLayout.setOnClickListener(this);
    }


    @Override
    public void setFilter() {
        // Ids and names are added in the same loop, so index i of each list refers to the same
        // city. Needs mFilterSession to be non-null.
        List<Long> filterCities = new ArrayList<>();
        List<String> filterCitiesString = new ArrayList<>();
        for (CityItem item : mCities) {
            filterCities.add(Long.valueOf(item.cityId));
            filterCitiesString.add(item.cityName);
        }
        mFilterSession.getFilterRequest().setCities(filterCities);
        mFilterSession.getFilterRequest().setCitiesString(filterCitiesString);

    }

    @Override
    public void onClick(View view) {
        // The click is ignored when no picker listener has been set.
        if (view.getId() == R.id.city_layout && iStartCityPicker != null) {
            iStartCityPicker.onLaunchCityPicker();
        }
    }


    public void setSelectedValues() {
        // Example: with the cities Pune and Goa the text is "Pune, Goa". The separator is skipped
        // after the last name because ++i equals size there. With no cities, the label is hidden
        // and emptied.
        mCities.clear();
        mCities.addAll(mFilterSession.getSelectedCities());
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        int size = mCities.size();
        for (CityItem item : mCities) {
            stringBuilder.append(item.cityName);
            if (++i < size) {
                stringBuilder.append(", ");
            }
        }
        String value = stringBuilder.toString();
        if (value.length() > 0) {
            mSelectedValuesTv.setVisibility(VISIBLE);
            mSelectedValuesTv.setText(value);

        } else {
            mSelectedValuesTv.setVisibility(GONE);
            mSelectedValuesTv.setText("");
        }
    }


    @Override
    public void onCollapse(WIDGET_TYPE type) {

    }

    @Override
    public void onExpand() {
    }

    public interface IStartCityPicker {
        void onLaunchCityPicker();
    }
}
