/*
 * A locality filter row. It works like the city row but has no change observer. Tapping the row
 * asks IStartLocationPicker to open a picker for the session's city id. setSelectedValues copies
 * the chosen localities from the session into a local list and shows them joined by commas.
 * setFilter writes their ids and names into the session's filter request. clearSelectedValues
 * empties the local list and hides the label.
 */
package com.lannovel.service.business.widgets.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.TextViewCustom;
import com.lannovel.service.business.models.LocalityItem;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterLocalityWidget extends BaseFilterWidget {

    @BindView(R.id.locality_layout)
    LinearLayout mLocalityMainLayout;
    @BindView(R.id.arrow)
    ImageView mArrow;
    @BindView(R.id.addMoreLocBtn)
    TextViewCustom mAddMoreLocationBtn;
    @BindView(R.id.selected_text)
    TextView mSelectedValuesTv;

    /**
     * A plain list, so changes to it notify nobody; registerObserver is left empty.
     */
    private ArrayList<LocalityItem> mLocalities = new ArrayList<>();
    private IStartLocationPicker iStartLocationPicker;
    public static final String TAG = LogUtils.makeLogTag(FilterLocalityWidget.class.getSimpleName());

    public FilterLocalityWidget(Context context) {
        super(context);
        initView();
    }

    public FilterLocalityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterLocalityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setLocationPickerListener(IStartLocationPicker iStartLocationPicker) {
        this.iStartLocationPicker = iStartLocationPicker;
    }


    /**
     * The session is fetched before init, and the layout is inflated and bound before
     * mLocalityMainLayout gets its click listener.
     */
    private void initView() {
        initSession();
        init(R.layout.filter_locality_widget);
        mLocalityMainLayout.setOnClickListener(this);
        LogUtils.LOGD(TAG, "initView");
    }

    @Override
    public void registerObserver() {

    }

    /**
     * Only the local list and the label are cleared; the session's selected localities are left as
     * they are.
     */
    public void clearSelectedValues(){
        this.mSelectedValuesTv.setText("");
        this.mSelectedValuesTv.setVisibility(GONE);
        this.mLocalities.clear();
    }


    /**
     * Example: with localities A, B and C, count reaches 1 and 2 before the size of 3, so the text
     * is "A, B, C". With an empty list the label keeps its current text and visibility;
     * clearSelectedValues is what hides it.
     */
    public void setSelectedValues() {
        mLocalities.clear();
        mLocalities.addAll(mFilterSession.getSelectedLocalities());
        StringBuilder stringBuilder = new StringBuilder();

        int count = 0;
        int size = mLocalities.size();
        for (LocalityItem item : mLocalities) {
            stringBuilder.append(item.location);
            count ++;
            if(count < size){
                stringBuilder.append(", ");
            }

        }

        String value = stringBuilder.toString();
        if(value.length() > 0) {
            mSelectedValuesTv.setVisibility(VISIBLE);
            mSelectedValuesTv.setText(value);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.locality_layout && iStartLocationPicker != null) {
            // The session's current city id is passed to the picker; the click is ignored when no
            // listener is set.
            iStartLocationPicker.onLaunchLocationPicker(mFilterSession.getCityId());
        }
    }


    @Override
    public void onCollapse(WIDGET_TYPE type) {

    }

    @Override
    public void onExpand() {
    }


    @Override
    public void setFilter() {
        // Ids and names stay aligned by index. The request's locality lists are replaced with what
        // was last loaded by setSelectedValues.
        List<Long> filterLocalities = new ArrayList<>();
        List<String> filterLocalitiesString = new ArrayList<>();
        for (LocalityItem item : mLocalities) {
            filterLocalities.add(Long.valueOf(item.id));
            filterLocalitiesString.add(item.location);
        }

        mFilterSession.getFilterRequest().setLocalities(filterLocalities);
        mFilterSession.getFilterRequest().setLocalitiesString(filterLocalitiesString);
    }

    public interface IStartLocationPicker {
        void onLaunchLocationPicker(long cityId);
    }
}
