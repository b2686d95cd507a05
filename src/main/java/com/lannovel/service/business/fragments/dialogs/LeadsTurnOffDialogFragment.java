/*
 * Shows a dialog that turns off incoming leads until a chosen resume time and then records that
 * time as a calendar event. Radio options are built from the cached initial-sync data: timed
 * options carry a minute offset, and an untimed option opens a date picker followed by a time
 * picker that yields an absolute time. Both paths fill mTurnOnTime and isRelativeTime, which
 * turnOffLead sends to the server and later turns into milliseconds. The host activity must
 * implement IOnDismiss, which receives progress show/hide calls and a dismiss notice unless the
 * turn-off succeeded.
 */
package com.lannovel.service.business.fragments.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lannovel.service.business.R;
import com.lannovel.service.business.events.LeadsTurnedOffEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.GCalendarHelper;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.models.GeneralResponse;
import com.lannovel.service.business.models.InitialSyncResponse;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.PermissionHelper;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public class LeadsTurnOffDialogFragment extends DialogFragment {
    public final static String TAG = "LeadsTurnOffDialogFragment";

    /**
     * The no-title style is set here, before the dialog is created, so the layout supplies its own
     * header.
     */
    public static LeadsTurnOffDialogFragment newInstance() {
        LeadsTurnOffDialogFragment fragment = new LeadsTurnOffDialogFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
        return fragment;
    }

    /**
     * Display pattern for the date radio button, for example 14:05 on a chosen day renders as
     * "dd/MM/yyyy 2:05 PM".
     */
    private static final String DATE_FORMAT = "dd/MM/yyyy h:mm a";
    /**
     * Pattern the server receives for an absolute resume time; seconds are always ":00" because
     * onTimeSet clears the calendar before setting it.
     */
    private static final String API_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private IOnDismiss dialogUpdateListener;
    private RadioButton mRadioDateButton;
    /**
     * Either a minute offset as text or an API-format timestamp; null means nothing usable is
     * selected, and turnOffLead then does nothing.
     */
    private String mTurnOnTime = null;
    private int mYearSelected, mMonthSelected, mDaySelected;
    private LannovelNetworkRequest<GeneralResponse> mTurnOffRequest;
    private boolean isRelativeTime;
    /**
     * Starts true so a cancel or back-press dismissal still tells the host; only a successful
     * response sets it false.
     */
    private boolean mIsTurnOffFailed = true;

    /**
     * The cast ties the fragment to its host: every later listener call goes through this
     * reference.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            dialogUpdateListener = (IOnDismiss) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IDialogUpdate");
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_leads_turnoff_overlay, container);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView turnOffButton = (TextView) view.findViewById(R.id.turnoff_btn);
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_btn);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.turnoff_radiogroup);
        // Options must exist in the group before the change listener is attached, since their tags
        // drive that listener.
        makeRadioResumeTime(radioGroup);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton button = (RadioButton) radioGroup.findViewById(checkedId);
                // The date button's tag is the string "date", so choosing it clears any earlier
                // offset until the pickers supply a real time.
                if (button.getTag() instanceof String) {
                    mTurnOnTime = null;
                } else {
                    mTurnOnTime = String.valueOf(button.getTag());
                    isRelativeTime = true;
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        turnOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnOffLead();
            }
        });

        // Calendar writes in the success path of turnOffLead depend on this permission; if it is
        // missing there, the calendar call's exception is caught and logged.
        if (!PermissionHelper.hasPermission(Manifest.permission.WRITE_CALENDAR)) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_CALENDAR},
                    PermissionHelper.PERMISSION_RQC.GOOGLE_CALENDAR);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LOGD(TAG, "onDismiss :: mIsTurnOffFailed : " + mIsTurnOffFailed);
        // A successful turn-off skips this callback because LeadsTurnedOffEvent has already
        // announced the change.
        if (mIsTurnOffFailed) {
            dialogUpdateListener.onDismiss();
        }
        // Cancelling any in-flight request stops its callbacks from running against a dismissed
        // fragment.
        if (mTurnOffRequest != null) {
            mTurnOffRequest.cancel();
        }
    }

    private void turnOffLead() {
        LOGD(TAG, "turnOffLead :: turnOnTime = " + mTurnOnTime);
        if (mTurnOnTime == null) {
            return;
        }
        dialogUpdateListener.showProgressDialog(getActivity().getString(R.string.please_wait));
        // The status value 0 requests "off", with mTurnOnTime telling the server when to resume.
        mTurnOffRequest = ApiManager.setInstaConnectStatus(MyData.getInstance(getActivity()).getSmeId(), 0, mTurnOnTime, new LannovelNetworkRequest.Callback<GeneralResponse>() {
            @Override
            public void onSuccess(GeneralResponse networkResponse) {
                LOGD(TAG, "turnOffLead :: onSuccess");
                dialogUpdateListener.hideProgressDialog();
                // getActivity() is checked because the response can arrive after the fragment has
                // detached.
                if (networkResponse != null && networkResponse.success && getActivity() != null) {
                    GATracker.trackEventGA("ProfilePage", "Button", "profile_receiveLeadsOff_success");
                    LOGD(TAG, "turnOffLead :: response.success");
                    mIsTurnOffFailed = false;
                    Context applicationContext = getActivity().getApplicationContext();
                    MyData.getInstance(applicationContext).setAvailabilityStatus(false);
                    SMEEventBus.post(new LeadsTurnedOffEvent());
                    try {
                        long timeInMillis;
                        // For example, a tag of 60 gives a resume time of now plus 60 minutes.
                        if (isRelativeTime) {
                            // relative options hold an offset in minutes from now
                            Calendar calendar = Calendar.getInstance();
                            calendar.add(Calendar.MINUTE, Integer.parseInt(mTurnOnTime));
                            timeInMillis = calendar.getTimeInMillis();
                        } else {
                            timeInMillis = new SimpleDateFormat(API_DATE_FORMAT).parse(mTurnOnTime).getTime();
                        }
                        // A stored calendar id of 0 means no event has been made yet, so one is
                        // added; otherwise the existing event is moved.
                        if (MyData.getInstance(applicationContext).getTurnOffLeadCalendarId() == 0) {
                            GCalendarHelper.addLeadTurnOffCalendarEvent(applicationContext, timeInMillis);
                        } else {
                            GCalendarHelper.updateLeadTurnOffCalendarEvent(applicationContext, timeInMillis);
                        }
                    } catch (Exception e) {
                        LOGD(TAG, "turnOffLead :: success : Exception");
                    }
                } else {
                    mIsTurnOffFailed = true;
                }
                // The state-loss variant is used because this callback can run after the activity
                // has saved its state.
                dismissAllowingStateLoss();
            }

            @Override
            public void onError(int i, String s) {
                LOGD(TAG, "turnOffLead :: onError");
                dialogUpdateListener.hideProgressDialog();
                mIsTurnOffFailed = true;
                dismissAllowingStateLoss();

            }
        });

        mTurnOffRequest.execute();
    }

    /**
     * Timed options become radio buttons tagged with their minute count; an option with no minutes
     * becomes a label plus the date button. IDs count up from 1 in list order, and the label
     * TextView takes none. If the data has several untimed options, mRadioDateButton refers to the
     * last one.
     */
    private void makeRadioResumeTime(RadioGroup radioGroup) {
        MyData myData = MyData.getInstance(getActivity());
        InitialSyncResponse initialSyncResponse = GsonHelper.getGson(myData.getInitialSyncData(), InitialSyncResponse.class);

        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        int radioButtonCount = 0;
        if (initialSyncResponse != null && initialSyncResponse.data != null && initialSyncResponse.data.getFollowUpTimeOptions() != null) {
            for (InitialSyncResponse.LeadFollowUpTimeOptions followUpTimeOptions : initialSyncResponse.data.getFollowUpTimeOptions()) {
                if (followUpTimeOptions.getTimeInMinute() == null) {
                    TextView textView = new TextView(getActivity());
                    textView.setPadding(35, 0, 0, 0);
                    textView.setTextSize(12f);
                    textView.setText(followUpTimeOptions.getDisplayText());
                    radioGroup.addView(textView, layoutParams);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
                    mRadioDateButton = new RadioButton(getActivity());
                    mRadioDateButton.setTextColor(Color.parseColor("#FF8A8C8E"));
                    // Until a date and time are picked, the button just shows the current time as
                    // a placeholder label.
                    mRadioDateButton.setText(simpleDateFormat.format(Calendar.getInstance().getTime()));
                    mRadioDateButton.setTag("date");
                    mRadioDateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDatePicker();
                        }
                    });
                    mRadioDateButton.setId(++radioButtonCount);
                    radioGroup.addView(mRadioDateButton, layoutParams);
                } else {
                    RadioButton radioButton = new RadioButton(getActivity());
                    radioButton.setTextColor(Color.parseColor("#FF8A8C8E"));
                    radioButton.setText(followUpTimeOptions.getDisplayText());
                    LOGD(TAG, "timeInMinute :: " + followUpTimeOptions.getTimeInMinute());
                    radioButton.setTag(followUpTimeOptions.getTimeInMinute());
                    radioButton.setId(++radioButtonCount);
                    radioGroup.addView(radioButton, layoutParams);
                }
            }
        }
    }

    private void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mYearSelected = year;
                mMonthSelected = monthOfYear;
                mDaySelected = dayOfMonth;
                showTimePicker();
            }
        }, mYear, mMonth, mDay);

        // Resume dates are limited to the next 15 days.
        calendar.add(Calendar.DATE, 15);
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        // The one-second margin keeps today selectable, since the picker's minimum is compared
        // against the current instant.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * The picked date is held in the m*Selected fields, and this dialog completes it; passing
     * false gives a 12-hour clock matching DATE_FORMAT.
     */
    private void showTimePicker() {
        final Calendar calendar = Calendar.getInstance();
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar cal = Calendar.getInstance();
                // clear() zeroes seconds and milliseconds so the formatted time is exactly hour
                // and minute.
                cal.clear();
                cal.set(mYearSelected, mMonthSelected, mDaySelected, hourOfDay, minute);

                SimpleDateFormat apiFormat = new SimpleDateFormat(API_DATE_FORMAT);
                mTurnOnTime = apiFormat.format(cal.getTime());
                isRelativeTime = false;

                SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
                mRadioDateButton.setText(dateFormat.format(cal.getTime()));
            }
        }, mHour, mMinute, false);
        timePickerDialog.show();
    }
}
