/*
 * Dialog that shows one month as a grid of day cells, lets the user page back and forward with the
 * arrow images, and reports a tapped day. A tapped cell's tag is a "year-month-day" string that
 * getDate turns into a Calendar. That Calendar goes to the listener together with the textViewId
 * read from the arguments, and then the dialog closes. month and year hold the shown month and are
 * changed only by the arrows; updateAdapter then rebuilds the grid from them.
 */
package com.lannovel.service.business.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.DateAdapter;
import com.lannovel.service.business.customview.DateViewBG;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment implements
        View.OnClickListener {
    private TextView currentMonth;
    private TextView currentYr;
    private ImageView prevMonth;
    private ImageView nextMonth;
    private GridView calendarView;
    private DateAdapter adapter;
    // Month var
    private Calendar _calendar;
    /**
     * month follows Calendar.MONTH (0 to 11); the adapter is always given month + 1.
     */
    private int month, year, presentMonth;
    private DateSelectListener listener;
    /**
     * Passed back unchanged with each selection so the caller can tell which field the date
     * belongs to.
     */
    private long textViewId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            textViewId = getArguments().getLong("textViewId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.layout_date_picker, null);
        initDatePickerView(view);
        /** Handling custom calendar events */
        calendarView.setSelector(new DateViewBG(getActivity(), R.color.filter_green));

        calendarView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                View date = v.findViewById(R.id.gridcell);
                String date_month_year = (String) date.getTag();

                // Cells without a tag carry no date and are ignored.
                if (date_month_year == null) {
                    return;
                }
                // With no listener set, a tap neither reports nor dismisses, so
                // setOnDateSelectListener must be called before the dialog is used.
                if (listener != null) {
                    listener.onSelect(getDate(date_month_year), textViewId);
                    dismiss();
                }
            }
        });

        return view;
    }


    public void setOnDateSelectListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == prevMonth) {
            updatePrevious();
        }
        if (v == nextMonth) {
            updateNext();
        }
    }

    private void updatePrevious() {
        // Wraps across the year boundary, e.g. month 0 of year N becomes month 11 of year N-1.
        if (month <= 0) {
            month = 11;
            year--;
        } else {
            month--;
        }
        updateAdapter();
    }

    private void updateNext() {
        // Month 11 of year N becomes month 0 of year N+1.
        if (month >= 11) {
            month = 0;
            year++;
        } else {
            month++;
        }
        updateAdapter();
    }

    private void updateAdapter() {
        // A new adapter is built for every page turn rather than updating the old one.
        adapter = new DateAdapter(getActivity(), R.id.gridcell, month + 1, year);
        adapter.setPresentMonth(presentMonth);
        // Day 1 is set together with month and year so a current day such as 31 cannot roll a
        // short month into the next one.
        _calendar.set(year, month, 1);
        String monthName = _calendar.getDisplayName(Calendar.MONTH, Calendar.LONG,
                Locale.getDefault());
        currentMonth.setText(monthName);
        currentYr.setText(_calendar.get(Calendar.YEAR) + "");
        adapter.notifyDataSetChanged();
        calendarView.setAdapter(adapter);
    }

    private void initDatePickerView(View view) {
        _calendar = Calendar.getInstance(Locale.getDefault());
        month = _calendar.get(Calendar.MONTH);
        year = _calendar.get(Calendar.YEAR);
        presentMonth = _calendar.get(Calendar.MONTH);

        // Initialize calendar
        prevMonth = (ImageView) view.findViewById(R.id.prevMonth);
        prevMonth.setOnClickListener(this);

        currentMonth = (TextView) view.findViewById(R.id.currentMonth);
        currentYr = (TextView) view.findViewById(R.id.currentYear);

        String monthName = _calendar.getDisplayName(Calendar.MONTH, Calendar.LONG,
                Locale.getDefault());
        currentMonth.setText(monthName);
        currentYr.setText(_calendar.get(Calendar.YEAR) + "");
        nextMonth = (ImageView) view.findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(this);
        // calendar

        calendarView = (GridView) view.findViewById(R.id.calendar);
        // The calendar and fields are read again here, and presentMonth is now 1-based (current
        // month + 1), matching the month numbering given to the adapter; it keeps this value while
        // the dialog lives.
        _calendar = Calendar.getInstance(Locale.getDefault());
        month = _calendar.get(Calendar.MONTH);
        year = _calendar.get(Calendar.YEAR);
        presentMonth = _calendar.get(Calendar.MONTH) + 1;

        adapter = new DateAdapter(getActivity(), R.id.gridcell, month + 1, year);
        adapter.setPresentMonth(presentMonth);
        // Set the Adapter
        adapter.notifyDataSetChanged();
        calendarView.setAdapter(adapter);
    }

    /**
     * Parts are year, 1-based month and day; month - 1 converts to Calendar's numbering, and the
     * time of day stays at the current time. Fewer than three parts or a non-numeric part throws.
     */
    private Calendar getDate(String dateStr) {
        String[] dateComponents = dateStr.split("-");
        int day = Integer.parseInt(dateComponents[2]);
        int month = Integer.parseInt(dateComponents[1]);
        int year = Integer.parseInt(dateComponents[0]);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    public interface DateSelectListener {
        public void onSelect(Calendar date, long textViewId);
    }
}
