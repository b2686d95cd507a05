/*
 * Writes follow-up events for leads and a single lead turn-off event into the device calendar
 * through the CalendarContract provider. Each public method first checks WRITE_CALENDAR
 * permission, then builds ContentValues and inserts, updates or deletes rows by event id. The add
 * methods pick a calendar via getCalendarId and attach an alert reminder with setReminder. Lead
 * follow-up times arrive in seconds and are scaled to milliseconds, while turn-off times are
 * passed in milliseconds. The turn-off event id is kept in MyData so the update method can find
 * it; lead event ids are returned to the caller, and updates read them back through
 * getCalendarEventId.
 */
package com.lannovel.service.business.helpers;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.PermissionHelper;
import com.lannovel.service.business.utility.Utils;

import java.util.Calendar;

public class GCalendarHelper {

    private static final String TAG = GCalendarHelper.class.getSimpleName();
    /**
     * Minutes before the event start at which the inserted alert reminder fires.
     */
    private static final int TIME_BEFORE = 5;  // in minutes
    /**
     * Every event lasts this long: 15 × 60 × 1000 = 900,000 ms is added to DTSTART to get DTEND.
     */
    private static final int DTEND_INTERVAL = 15 * 60 * 1000;  // 15 mins in milliseconds

    /**
     * Deep link stored as CUSTOM_APP_URI on the turn-off event.
     */
    private static final String URI_TURNOFF = "lannovel://servicesSme/profile";
    /**
     * Prefix of the deep link stored on lead events, with the lead's need id appended; needId 42
     * gives "...leadDetails?needId=42". deleteCalendarEvent rebuilds the same string to find the
     * event.
     */
    private static final String URI = "lannovel://servicesSme/leadDetails?needId=";
    /**
     * Equals the query parameter name used in URI, so the need id can be read back from the deep
     * link.
     */
    public static final String URI_KEY = "needId";

    /**
     * Creates a follow-up event for the lead and returns the provider's event id. It returns 0
     * when permission is missing, when the insert returns no Uri, or when an exception occurs
     * before the id is parsed. Callers should keep the returned id, because updateCalendarEvent
     * finds the event only through the lead's calendar event id.
     */
    public static long addCalendarEvent(Context context, ILeads lead) {

        if (!checkCalendarPermission()) {
            LogUtils.LOGD(TAG, "addCalendarEvent WRITE_CALENDAR PERMISSION RETURN");
            return 0;
        }

        int calendarId = getCalendarId(context);
        long eventId = 0;

        try {
            // Follow-up time is in seconds, so 1,700,000,000 s becomes 1,700,000,000,000 ms, and
            // DTEND is that value plus 900,000.
            long startMillis = lead.getFollowupTime() * 1000L;  // convert from seconds to milliSeconds
            LogUtils.LOGD(TAG, "addCalendarEvent " + startMillis);
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.DTEND, startMillis + DTEND_INTERVAL);
            values.put(CalendarContract.Events.TITLE, context.getString(R.string.followup_calendar_title));
            values.put(CalendarContract.Events.DESCRIPTION, getDescription(context, lead, startMillis));
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            // The provider needs EVENT_TIMEZONE to insert an event that is not all-day; the
            // device's default zone is used.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());
            LogUtils.LOGD(TAG, "Calendar timezone id - " + Calendar.getInstance().getTimeZone().getID());
            values.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
            values.put(CalendarContract.Events.CUSTOM_APP_URI, URI + lead.getNeedId());

            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

            if (uri == null) {
                LogUtils.LOGD(TAG, "uri == null RETURN");
                return 0;
            }

            LogUtils.LOGD(TAG, "addCalendarEvent   URI " + uri.toString());
            // get the event ID that is the last element in the Uri
            eventId = Long.parseLong(uri.getLastPathSegment());
            LogUtils.LOGD(TAG, "addCalendarEvent  Event Id  " + eventId + "  Need Id " + lead.getNeedId());
            // A reminder is added only when the start is now or later; a follow-up already in the
            // past gets the event but no alert.
            if (startMillis >= System.currentTimeMillis()) {
                setReminder(cr, eventId, TIME_BEFORE);
            }

        } catch (Exception e) {
            LogUtils.LOGD(TAG, "addCalendarEvent Exception");
        }

        return eventId;
    }

    /**
     * Moves an existing lead event to the lead's current follow-up time and refreshes its
     * description; the title, calendar and reminder rows are left as they were inserted. The event
     * is addressed by lead.getCalendarEventId(), so a lead whose id was never stored updates
     * nothing, and the row count is only logged.
     */
    public static void updateCalendarEvent(Context context, ILeads lead) {

        if (!checkCalendarPermission()) {
            LogUtils.LOGD(TAG, "updateCalendarEvent WRITE_CALENDAR PERMISSION RETURN");
            return;
        }

        try {
            long startMillis = lead.getFollowupTime() * 1000L;  // convert from seconds to milliSeconds
            LogUtils.LOGD(TAG, "updateCalendarEvent " + startMillis);
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.DTEND, startMillis + DTEND_INTERVAL);
            values.put(CalendarContract.Events.DESCRIPTION, getDescription(context, lead, startMillis));

            Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, lead.getCalendarEventId());
            int rows = cr.update(eventUri, values, null, null);
            LogUtils.LOGD(TAG, "updateCalendarEvent rows - " + rows);
        } catch (Exception e) {
            LogUtils.LOGD(TAG, "updateCalendarEvent Exception");
        }

    }

    /**
     * Deletes lead events by matching the deep link built from needId together with this app's
     * package, not by event id. Every event inserted for that need is therefore removed in one
     * call. A null context or a needId of 0 is ignored.
     */
    private static void deleteCalendarEvent(Context context, long needId) {

        if (!checkCalendarPermission()) {
            LogUtils.LOGD(TAG, "deleteCalendarEvent WRITE_CALENDAR PERMISSION RETURN");
            return;
        }

        if (context == null || needId == 0) {
            return;
        }

        String uri = URI + needId;
        String pkgName = context.getPackageName();

        ContentResolver cr = context.getContentResolver();
        int row = cr.delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.CUSTOM_APP_URI + " =? AND " + CalendarContract.Events.CUSTOM_APP_PACKAGE + " =? ", new String[]{uri, pkgName});

        LogUtils.LOGD(TAG, "deleteCalendarEvent :  uri  " + uri);
        LogUtils.LOGD(TAG, "deleteCalendarEvent :  package name   " + pkgName + " row  " + row);
    }

    /**
     * Inserts one alert reminder that fires timeBefore minutes before the event starts. Failures
     * are printed and not passed on, so the event remains even when the reminder insert fails.
     */
    private static void setReminder(ContentResolver cr, long eventId, int timeBefore) {

        if (!checkCalendarPermission()) {
            LogUtils.LOGD(TAG, "setReminder WRITE_CALENDAR PERMISSION RETURN");
            return;
        }

        try {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.MINUTES, timeBefore);
            values.put(CalendarContract.Reminders.EVENT_ID, eventId);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            cr.insert(CalendarContract.Reminders.CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the event text from the follow-up time and lead fields, dividing milliseconds by 1000
     * to get seconds for Utils. The text is the followup_calendar_time string, then " time, date",
     * then newline-separated consumer name, "subCat,service" and locality.
     */
    private static String getDescription(Context context, ILeads lead, long startMillis) {
        String calendarDescription;
        calendarDescription = context.getString(R.string.followup_calendar_time);
        String dateTime = " " + Utils.convertToTime(startMillis / 1000) + ", " + Utils.convertTimeToDate(startMillis / 1000);
        calendarDescription += dateTime + "\n" + lead.getConsumerName() + "\n" + lead.getSubCat() + "," + lead.getService() +
                "\n" + lead.getLocality();
        return calendarDescription;
    }

    /**
     * Inserts the turn-off event at calendarTime, which is already in milliseconds, and stores the
     * new event id in MyData for updateLeadTurnOffCalendarEvent. Unlike lead events, this event
     * gets a reminder whatever its start time.
     */
    public static void addLeadTurnOffCalendarEvent(Context context, long calendarTime) {

        if (!checkCalendarPermission()) {
            LogUtils.LOGD(TAG, "addLeadTurnOffCalendarEvent WRITE_CALENDAR PERMISSION RETURN");
            return;
        }

        LogUtils.LOGD(TAG, "addLeadTurnOffCalendarEvent");
        int calendarId = getCalendarId(context);

        try {
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, calendarTime);
            values.put(CalendarContract.Events.DTEND, ((calendarTime) + DTEND_INTERVAL));
            values.put(CalendarContract.Events.TITLE, context.getString(R.string.turnoff_notification));
            values.put(CalendarContract.Events.DESCRIPTION, context.getString(R.string.turnoff_notification));
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());
            values.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
            values.put(CalendarContract.Events.CUSTOM_APP_URI, URI_TURNOFF);

            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

            if (uri == null) {
                LogUtils.LOGD(TAG, "uri == null RETURN");
                return;
            }

            long eventId = Long.parseLong(uri.getLastPathSegment());
            // Overwrites any previously stored turn-off id, so only the latest turn-off event is
            // tracked.
            MyData.getInstance(context).setTurnOffLeadCalendarId(eventId);
            setReminder(cr, eventId, TIME_BEFORE);

        } catch (Exception e) {
            LogUtils.LOGD(TAG, "addLeadTurnOffCalendarEvent Exception");
        }
    }

    /**
     * Moves the stored turn-off event to calendarTime. When no row matches the stored id, for
     * example because the event was removed from the calendar, a new event is inserted instead,
     * and that insert records the new id.
     */
    public static void updateLeadTurnOffCalendarEvent(Context context, long calendarTime) {

        if (!checkCalendarPermission()) {
            LogUtils.LOGD(TAG, "updateLeadTurnOffCalendarEvent WRITE_CALENDAR PERMISSION RETURN");
            return;
        }

        try {

            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, calendarTime);
            values.put(CalendarContract.Events.DTEND, ((calendarTime) + DTEND_INTERVAL));

            Uri updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, MyData.getInstance(context).getTurnOffLeadCalendarId());

            int rows = cr.update(updateUri, values, null, null);
            LogUtils.LOGD(TAG, "updateLeadTurnOffCalendarEvent rows - " + rows);

            if (rows == 0) {
                LogUtils.LOGD(TAG, "updateLeadTurnOffCalendarEvent Adding a new event");
                addLeadTurnOffCalendarEvent(context, calendarTime);
            }

        } catch (Exception e) {
            LogUtils.LOGD(TAG, "updateLeadTurnOffCalendarEvent Exception");
        }

    }

    /**
     * Removes one event by its provider id, such as the id returned by addCalendarEvent; errors
     * are logged, not thrown.
     */
    public static void deleteEvent(Context context, long eventId) {

        if (!checkCalendarPermission()) {
            LogUtils.LOGD(TAG, "deleteEvent WRITE_CALENDAR PERMISSION RETURN");
            return;
        }

        try {
            Uri deleteForecastsUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            int rowsDeleted = context.getContentResolver().delete(deleteForecastsUri, null, null);
            LogUtils.LOGD(TAG, "Rows deleted: " + rowsDeleted + "  eventId : " + eventId);
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "***** error " + e.getMessage());
        }
    }

    private static boolean checkCalendarPermission() {
        return PermissionHelper.hasPermission(Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * Chooses the calendar for new events: the visible primary calendar with the lowest _ID, or
     * failing that the visible calendar with the lowest _ID. Returns -1 without permission, when
     * no visible calendar exists, or when the query or the parse throws.
     */
    private static int getCalendarId(Context applicationContext) {

        LogUtils.LOGD(TAG, "getCalendarId");

        if (!checkCalendarPermission()) {
            return -1;
        }

        int calendarId = -1;
        Cursor cursor = null;

        try {
            String[] geCalendarIdProjection = new String[]{
                    CalendarContract.Calendars._ID,
            };

            // "isPrimary" is written as a literal column name in the selection.
            String geCalendarIdSelection = CalendarContract.Calendars.VISIBLE + " = 1 AND isPrimary=1";
            cursor = applicationContext.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, geCalendarIdProjection, geCalendarIdSelection, null, CalendarContract.Calendars._ID + " ASC");

            // When no visible calendar is marked primary, the query is repeated without the
            // primary filter.
            if (cursor.getCount() <= 0) {
                // No Calendar account is selected to show events
                // Read all calendars in device regardless of selected or not if there is no calendar selected
                geCalendarIdSelection = CalendarContract.Calendars.VISIBLE + " = 1";
                cursor = applicationContext.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, geCalendarIdProjection, geCalendarIdSelection, null, CalendarContract.Calendars._ID + " ASC");
            }

            if (cursor == null || !cursor.moveToFirst()) {
                return -1;
            }

            // _ID is read as a string and parsed to int.
            calendarId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(geCalendarIdProjection[0])));
            cursor.close();

        } catch (Exception e) {
            calendarId = -1;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
        }
        return calendarId;
    }
}
