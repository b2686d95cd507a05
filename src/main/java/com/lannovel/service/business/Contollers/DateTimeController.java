/*
 * Lets the user pick a reminder moment in two steps. The first is a date dialog limited to today
 * through the next 30 days. The second is a time dialog in 30-minute steps, whose earliest slot is
 * pushed past the current time when the chosen day is today. The date listener hands the year,
 * 0-based month and day to the time step, which builds a millisecond timestamp. That timestamp
 * goes to the callback with the caller's directlyInvoked flag only when Utils.isFutureTime accepts
 * it; otherwise a toast is shown.
 */
package com.lannovel.service.business.Contollers;

import android.app.Activity;

import com.lannovel.service.business.R;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

/**
 * This class is used to handle the date time stuff
 */
public class DateTimeController {

    public static final String TAG = DateTimeController.class.getSimpleName();

    private static final String DATE_PICKER = "DatePicker";
    private static final String TIME_PICKER = "DatePicker";
    private static final int HOURS_INTERVAL = 1;
    /**
     * Serves both as the time dialog's minute step and as the threshold above which today's
     * earliest time is rounded up to the next hour.
     */
    private static final int MINUTES_INTERVAL = 30;
    /**
     * Width of the selectable date window, counted forward from today.
     */
    private static final int NUMBER_OF_DAYS = 30;

    private Activity mActivity;

    private ILeads mLeads;

    private IDateTimeControllerCallbacks mCallbacks;

    public DateTimeController(Activity activity, ILeads leads, IDateTimeControllerCallbacks callbacks) {

        this.mActivity = activity;
        this.mLeads = leads;
        this.mCallbacks = callbacks;
    }
    public void updateDateTime(ILeads leads)
    {
        mLeads = leads;
    }

    /**
     * directlyInvoked is not used here; it is carried unchanged through both dialog listeners to
     * onTimePick.
     */
    public void showDatePicker(final boolean directlyInvoked) {
        Calendar calendar = Calendar.getInstance();
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int year = calendar.get(Calendar.YEAR);

        final DatePickerDialog dpDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                LogUtils.LOGD(TAG, "onDateSet :  " + monthOfYear + "  " + dayOfMonth + "  " + year);
                showTimePicker(year, monthOfYear, dayOfMonth, directlyInvoked);

            }
        }, year, month, day);
        dpDialog.setAccentColor(mActivity.getResources().getColor(R.color.ColorPrimary));
        // The earliest selectable date is now. The maximum uses a separate Calendar so that adding
        // 30 days does not move the minimum bound as well.
        dpDialog.setMinDate(calendar);
        Calendar dateTillDisabled = Calendar.getInstance();
        dateTillDisabled.add(Calendar.DATE, NUMBER_OF_DAYS);
        dpDialog.setMaxDate(dateTillDisabled);
        dpDialog.show(mActivity.getFragmentManager(), DATE_PICKER);
    }

    private void showTimePicker(final int year, final int month, final int day, final boolean directlyInvoked) {

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        final int second = calendar.get(Calendar.SECOND);
        TimePickerDialog dpDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minutes, int seconds) {
                LogUtils.LOGD(TAG, "onTimeSet :  " + hourOfDay + "  " + minutes + "  " + seconds);
                Calendar selectedCal = Calendar.getInstance();
                // clear() zeroes the seconds and milliseconds, so the timestamp lands exactly on
                // the picked minute, e.g. 14:30:00.000 rather than carrying the current second.
                selectedCal.clear();
                selectedCal.set(year, month, day, hourOfDay, minutes);
                // Only a time that Utils.isFutureTime accepts reaches the callback; any other pick
                // shows a toast and reports nothing.
                if (Utils.isFutureTime(selectedCal.getTimeInMillis())) {
                    mCallbacks.onTimePick(selectedCal.getTimeInMillis(), directlyInvoked);
                } else {
                    SMEAppToast.getInstance().showToast(R.string.future_time);
                }
            }
        }, hour, minute, false);

        dpDialog.setAccentColor(mActivity.getResources().getColor(R.color.ColorPrimary));

        dpDialog.setTimeInterval(HOURS_INTERVAL, MINUTES_INTERVAL);

        // For example, at 14:45 the minimum is 15:00:00, and at 14:10 it is 14:10 with the current
        // second. At 23:45 there is no next hour on the same day, so the minimum becomes 23:59:59.
        if (isToday(year, month, day)) {
            LogUtils.LOGD(TAG, "showTimePicker : IsToday ");
            if (minute > MINUTES_INTERVAL) {
                if (hour < 23) {
                    dpDialog.setMinTime(hour + 1, 0, 0);
                } else {
                    dpDialog.setMinTime(hour, 59, 59);
                }
            } else {
                dpDialog.setMinTime(hour, minute, second);
            }
        }

        dpDialog.show(mActivity.getFragmentManager(), DATE_PICKER);

    }

    /**
     * Compares against the current date's fields. The month is 0-based on both sides, matching
     * what the date dialog reports.
     */
    private boolean isToday(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        int curYear = calendar.get(Calendar.YEAR);
        if (curYear == year && curDay == day && curMonth == month)
            return true;
        return false;
    }

    public interface IDateTimeControllerCallbacks {
        void onTimePick(long timeStamp, boolean directlyInvoked);
    }
}
