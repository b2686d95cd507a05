/*
 * Builds the cell list for a one-month calendar grid and draws it in getView. The constructor
 * records today's day of month and weekday, then printMonth fills list once with strings of the
 * form day-COLOR-MM-YYYY: GREY days of the previous month before the 1st, the month's own days as
 * WHITE or BLUE, then GREY days of the next month. getView splits each entry back into its parts
 * to set the cell text, a year-month-day tag and the colour. The BLUE cell is highlighted only
 * when presentMonth, set through setPresentMonth, equals the adapter's month.
 */
package com.lannovel.service.business.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.DateViewBG;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * This is adapter for date picker view.
 * It is GridView Adapter which is use to display dates in Grid view format.
 */

public class DateAdapter extends BaseAdapter {
    private static final String TAG = "DateAdapter";

    private final String[] weekdays = new String[]{"Sun",
            "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private final String[] months = {"January", "February",
            "March", "April", "May", "June", "July",
            "August", "September", "October", "November",
            "December"};
    /**
     * Non-leap lengths indexed by zero-based month; printMonth adds the leap day for February
     * itself.
     */
    private final int[] daysOfMonth = {31, 28, 31, 30, 31, 30, 31, 31,
            30, 31, 30, 31};
    /**
     * Compared with month in getView to decide whether the BLUE cell is highlighted; stays 0 until
     * setPresentMonth is called.
     */
    int presentMonth;
    ProgressDialog pDialog;
    View row;
    /**
     * Calendar.DAY_OF_WEEK counts from 1 for Sunday, so subtracting this gives the number of cells
     * before the 1st.
     */
    private static final int DAY_OFFSET = 1;
    // days with events
    HashMap<String, Integer> mColorMap = new HashMap<String, Integer>();
    // for view inflation
    private final Context _context;
    /**
     * One entry per grid cell, appended in grid order by printMonth; getCount and getView read it
     * by position.
     */
    private final List<String> list;
    private final int month;
    private final int year;
    private int daysInMonth;
    private int currentDayOfMonth;
    private int currentWeekDay;

    /**
     * month must be 1 to 12, because printMonth uses month - 1 as an array index and other values
     * throw ArrayIndexOutOfBoundsException. Today's day must be stored before printMonth runs,
     * since it picks the BLUE cell from it.
     */
    public DateAdapter(Context context, int position, int month, int year) {
        _context = context;
        list = new ArrayList<>();

        this.month = month;
        this.year = year;
        final Calendar calendar = Calendar.getInstance();
        setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
        setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
        // print Month
        printMonth(month, year);
    }

    public void setPresentMonth(int presentMonth) {
        this.presentMonth = presentMonth;
    }

    private String getMonthAsString(int i) {
        return months[i];
    }

    private String getWeekDayAsString(int i) {
        return weekdays[i];
    }

    private int getNumberOfDaysOfMonth(int i) {
        return daysOfMonth[i];
    }

    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Prints Month: fills the list with grey leading days of the previous month,
     * the days of the given month and grey trailing days.
     */
    private void printMonth(int mMonth, int mYear) {
        int daysCount;
        int leadDays;
        int mTrailingYear;
        int spaces;
        int prevMonth;
        int nextMonth;
        int mLeadingYear;
        // Zero-based index into the months and daysOfMonth tables, e.g. month 3 gives index 2.
        int mPresentMonth = mMonth - 1;
        String monthText = getMonthAsString(mPresentMonth);
        mTrailingYear = mYear;
        daysCount = getNumberOfDaysOfMonth(mPresentMonth);
        daysInMonth = daysCount;
        GregorianCalendar cal = new GregorianCalendar(year, mPresentMonth, 1);
        // Add prefix days

        if (mPresentMonth == 11) {
            prevMonth = mPresentMonth - 1;
            leadDays = getNumberOfDaysOfMonth(prevMonth);
            nextMonth = 0;
            mLeadingYear = mYear;
            mTrailingYear = mYear + 1;
        } else if (mPresentMonth == 0) {
            prevMonth = 11;
            leadDays = getNumberOfDaysOfMonth(11);
            nextMonth = 1;
            mLeadingYear = mYear - 1;
        } else {
            prevMonth = mPresentMonth - 1;
            leadDays = getNumberOfDaysOfMonth(prevMonth);
            nextMonth = mPresentMonth + 1;
            mLeadingYear = mTrailingYear;
        }

        // Example: if the 1st falls on a Wednesday, DAY_OF_WEEK is 4 and spaces is 3.
        spaces = cal.get(Calendar.DAY_OF_WEEK) - DAY_OFFSET;
        String strDate;
        // Only February gets the extra day, so daysInMonth becomes 29 in a leap year.
        if (cal.isLeapYear(cal.get(Calendar.YEAR)) && mPresentMonth == 1) {
            daysInMonth += 1;
        }

        for (int i = 0; i < spaces; i++) {
            String greyMonth = "";
            // Months are written with two digits: an index below 9 is a one-based month below 10,
            // so index 3 becomes "04".
            if (prevMonth < 9) {
                greyMonth = "0" + (prevMonth + 1);
            } else {
                greyMonth += (prevMonth + 1);
            }
            // Counts up to the previous month's last day: with leadDays 31 and spaces 3 the
            // entries are 29, 30 and 31.
            strDate = leadDays - spaces + DAY_OFFSET + i + "-GREY-"
                    + greyMonth + "-" + mLeadingYear;
            list.add(strDate);

        }

        for (int j = 1; j <= daysInMonth; j++) {
            String presentMonth = "";
            if (mPresentMonth < 9) {
                presentMonth = "0" + (mPresentMonth + 1);
            } else {
                presentMonth += (mPresentMonth + 1);
            }
            // The day number alone picks the BLUE entry; getView then decides by presentMonth
            // whether it is highlighted.
            if (j == getCurrentDayOfMonth()) {
                LogUtils.LOGD(TAG, " DATE FOR CELL : " + presentMonth);
                strDate = j + "-" + "BLUE" + "-"
                        + presentMonth + "-" + year;
                list.add(strDate);
            } else {
                strDate = j + "-" + "WHITE" + "-"
                        + presentMonth + "-" + year;
                list.add(strDate);
                LogUtils.LOGD(TAG, " DATE FOR CELL ELSE : " + presentMonth);
            }
        }

        // the bound is re-evaluated as the list grows
        int n = 0;
        // Each added cell raises list.size() % 14 by one until it wraps to 0, so the list is
        // padded to the next multiple of 14 and nothing is added when it already is one. For
        // example, 33 cells get 9 trailing days and end at 42.
        while (n < list.size() % 14) {
            String greyMonth = "";
            if (nextMonth < 9) {
                greyMonth = "0" + (nextMonth + 1);
            } else {
                greyMonth += (nextMonth + 1);
            }
            strDate = (n + 1) + "-GREY-"
                    + greyMonth + "-" + mTrailingYear;
            list.add(strDate);
            n++;
        }

    }

    private HashMap findNumberOfEventsPerMonth(int year, int month) {
        HashMap map = new HashMap<>();
        return map;
    }

    /**
     * Dummy implementation
     */
    private HashMap getColorsOfDate(int year, int month) {
        for (int i = 0; i < daysOfMonth[year]; i++) {
            mColorMap.put("" + (i + 1), 5);
        }
        return mColorMap;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given; the row field is left holding the last view returned.
        row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.date_view, parent, false);
        }
        // get a reference to the textview object
        TextView dayView = (TextView) row.findViewById(R.id.gridcell);

        // Parts are day, colour, month and year; the tag reorders them, so an entry
        // d-WHITE-MM-YYYY is tagged YYYY-MM-d.
        String date[] = list.get(position).split("-");
        String dayString = date[0];
        String year = date[3];
        String month = date[2];
        String completeDate = year + "-"
                + month + "-" + dayString;
        dayView.setText(dayString);

        dayView.setTag(year + "-"
                + month + "-" + dayString);

            if (date[1].equals("GREY")) {
            dayView.setLongClickable(false);
            dayView.setTextColor(_context.getResources().getColor(R.color.datepicker_txt_disable));
        }
        if (date[1].equals("WHITE")) {
            dayView.setTextColor(_context.getResources().getColor(R.color.datepicker_txt_enable));
        }
        if (date[1].equals("BLUE")) {
            // Otherwise a BLUE cell looks like a WHITE one.
            if (presentMonth == this.month) {
                dayView.setTextColor(Color.WHITE);
                row.setBackgroundDrawable(new DateViewBG(_context, R.color.datepicker_blue));
            } else {
                dayView.setTextColor(_context.getResources().getColor(R.color.datepicker_txt_enable));
            }
        }

        return row;
    }

    public int getCurrentDayOfMonth() {
        return currentDayOfMonth;
    }

    private void setCurrentDayOfMonth(int currentDayOfMonth) {
        this.currentDayOfMonth = currentDayOfMonth;
    }

    public void setCurrentWeekDay(int currentWeekDay) {
        this.currentWeekDay = currentWeekDay;
    }

    public int getCurrentWeekDay() {
        return currentWeekDay;
    }
}
