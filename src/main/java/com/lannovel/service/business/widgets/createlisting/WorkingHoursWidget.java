/*
 * A row of two spinners that picks a working-hours range from a list of WorkingTimeModel, with a
 * title whose colour marks an error. ButterKnife binds the spinners and title in onFinishInflate,
 * so the other methods need the layout to be inflated first. initWorkingHourSpinners builds both
 * adapters and picks a default "from" time from a string resource. updateToTimeSpinner swaps the
 * "to" data. On its first call it picks the default "to" time, then it applies any "to" time left
 * pending by preSelectWorkingHours. Each selection is passed to the WorkingHourListener and turns
 * the title colour back from red.
 */
package com.lannovel.service.business.widgets.createlisting;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.WorkingHoursSpinnerAdapter;
import com.lannovel.service.business.models.createlisting.WorkingTimeModel;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

import java.util.List;

public class WorkingHoursWidget extends LinearLayout implements AdapterView.OnItemSelectedListener {
    private static final String TAG = LogUtils.makeLogTag(WorkingHoursWidget.class.getSimpleName());

    @BindView(R.id.from_spinner)
    Spinner mFromSpinner;
    @BindView(R.id.to_spinner)
    Spinner mToSpinner;
    @BindView(R.id.title)
    TextView mTitle;

    private WorkingHoursSpinnerAdapter mFromSpinnerAdapter;
    private WorkingHoursSpinnerAdapter mToSpinnerAdapter;
    private WorkingHourListener mListener;
    /**
     * Stays true until the first updateToTimeSpinner applies the default_to selection; after that
     * it stays false for the widget's lifetime.
     */
    private boolean mIsDefault = true;
    /**
     * The "to" time saved by preSelectWorkingHours. It is applied and cleared by the next
     * updateToTimeSpinner, because the "to" list may not be loaded yet.
     */
    private String mToTime;

    public WorkingHoursWidget(Context context) {
        super(context);
    }

    public WorkingHoursWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkingHoursWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
    public WorkingHoursWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        LogUtils.LOGD(TAG, "onFinishInflate: ");
        super.onFinishInflate();
        // Binding must happen before initializeView or any other method, because the @BindView
        // fields are null until it runs.
        ButterKnife.bind(this);
        initializeView();
    }


    private void initializeView() {
        LogUtils.LOGD(TAG, "initializeView: ");
    }


    /**
     * Example: with 10 slots the "from" adapter gets indices 0 to 7 and the "to" adapter gets all
     * 10; with exactly 2 slots the "from" list is empty. A null or one-entry list is passed to
     * both adapters as it is. subList returns a view that is backed by timeList, not a copy.
     */
    public void initWorkingHourSpinners(final List<WorkingTimeModel> timeList) {
        LogUtils.LOGD(TAG, "initWorkingHourSpinners: ");
        // the "from" choices leave out the last two time slots
        List<WorkingTimeModel> tempFromList = timeList;
        if (timeList != null && timeList.size() > 1) {
            tempFromList = timeList.subList(0, timeList.size() - 2);
        }

        mFromSpinnerAdapter = new WorkingHoursSpinnerAdapter(getContext(), tempFromList);
        mFromSpinner.setAdapter(mFromSpinnerAdapter);
        mFromSpinner.setOnItemSelectedListener(this);

        mToSpinnerAdapter = new WorkingHoursSpinnerAdapter(getContext(), timeList);
        mToSpinner.setAdapter(mToSpinnerAdapter);
        mToSpinner.setOnItemSelectedListener(this);
        mToSpinner.setSelection(0);

        int fromIndex = Utils.getIndexOfTime(getContext().getString(R.string.default_from), tempFromList);
        // getIndexOfTime returns -1 when the default time is missing from the list, and the first
        // slot is selected instead.
        mFromSpinner.setSelection(fromIndex == -1 ? 0 : fromIndex);

    }

    /**
     * The index is looked up in the timeList given here, so it should be the list the "from"
     * spinner shows. toTime is only stored, and is applied by the next updateToTimeSpinner.
     */
    public void preSelectWorkingHours(List<WorkingTimeModel> timeList, String fromTime, String toTime) {
        LogUtils.LOGD(TAG, "preSelectWorkingHours: " + fromTime + " - " + toTime);
        mToTime = toTime;
        int fromIndex = Utils.getIndexOfTime(fromTime, timeList);
        mFromSpinner.setSelection(fromIndex == -1 ? 0 : fromIndex);
    }

    public void updateFromTimeSpinner(final List<WorkingTimeModel> timeList) {
        LogUtils.LOGD(TAG, "updateFromTimeSpinner: ");
        // Before initWorkingHourSpinners has run there is no adapter, so the new data is dropped.
        if (mFromSpinnerAdapter != null) {
            mFromSpinnerAdapter.setData(timeList);
        }
    }

    /**
     * Order matters: the one-time default is applied first, and a pending mToTime then overrides
     * it in the same call. Both lookups fall back to index 0 when the time is not found.
     */
    public void updateToTimeSpinner(final List<WorkingTimeModel> timeList) {
        LogUtils.LOGD(TAG, "updateToTimeSpinner: ");
        if (mToSpinnerAdapter != null) {
            mToSpinnerAdapter.setData(timeList);
        }

        if(mIsDefault) {
            int index = Utils.getIndexOfTime(getContext().getString(R.string.default_to), timeList);
            mToSpinner.setSelection(index == -1 ? 0 : index);
            mIsDefault = false;
        }

        if (mToTime != null) {
            int index = Utils.getIndexOfTime(mToTime, timeList);
            mToSpinner.setSelection(index == -1 ? 0 : index);
            mToTime = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener and are told apart by view id. The title colour is
        // reset on every selection, even when no listener is set.
        WorkingTimeModel model = (WorkingTimeModel) parent.getItemAtPosition(position);
        if (parent.getId() == R.id.from_spinner) {
            if(mListener != null) {
                mListener.onFromWorkingHourChange(model);
            }

        } else if (parent.getId() == R.id.to_spinner) {
            if(mListener != null){
                mListener.onToWorkingHourChange(model);
            }
        }
        setErrorEnable(false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    public void setWorkingHourListener(WorkingHourListener listener){
        this.mListener = listener;
    }


    public interface WorkingHourListener{
        void onFromWorkingHourChange(WorkingTimeModel timeModel);
        void onToWorkingHourChange(WorkingTimeModel timeModel);
    }

    /**
     * true turns the title red and false turns it back to the primary colour.
     */
    public void setErrorEnable(boolean isError){
        LogUtils.LOGD(TAG, "setErrorEnable : ");
        if (isError) {
            mTitle.setTextColor(getResources().getColor(R.color.red));
        } else {
            mTitle.setTextColor(getResources().getColor(R.color.primary));
        }

    }

}
