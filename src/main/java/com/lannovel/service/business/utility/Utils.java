package com.lannovel.service.business.utility;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Patterns;
import android.support.v7.widget.PopupMenu;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.utils.UiUtils;
import com.lannovel.android.quikrservices.ul.models.local.ConsumerDetails;
import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.contactslog.model.History;
import com.lannovel.service.business.helpers.DBQueryHelper;
import com.lannovel.service.business.helpers.GCalendarHelper;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.models.createlisting.WorkingTimeModel;
import com.lannovel.service.business.models.locationselection.LocationItem;
import com.lannovel.service.business.realm.database.RealmDbHelper;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * App wide helpers: network state, dates and times, drawables and fonts, validation, leads and listing data.
 */
public class Utils {

    private static final String TAG = LogUtils.makeLogTag(Utils.class.getSimpleName());
    private static final String TIME_FORMAT = "hh:mm a";
    private static final int FIRST_BUSINESS_YEAR = 1900;

    private static Typeface sRobotoRegular;
    private static Typeface sRobotoMedium;
    private static Typeface sRobotoLight;
    private static Typeface sRobotoBold;

    // ---------- network

    public static boolean isInternetConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isInternetConnected(context);
    }

    // ---------- dates and times

    /**
     * @param timeInSeconds epoch time in seconds
     * @return date as "dd MMM yyyy"
     */
    public static String convertTimeToDate(long timeInSeconds) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(TimeUnit.SECONDS.toMillis(timeInSeconds)));
    }

    /**
     * @param timeInSeconds epoch time in seconds
     * @return time of day as "hh:mm a"
     */
    public static String convertToTime(long timeInSeconds) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(new Date(TimeUnit.SECONDS.toMillis(timeInSeconds)));
    }

    /**
     * Delivery time of a lead (ctime in seconds): the time when it came today, "Yesterday", else the date.
     */
    public static String convertLeadCreateTime(Long createTimeInSeconds) {
        if (createTimeInSeconds == null || createTimeInSeconds <= 0) {
            return "";
        }
        long millis = TimeUnit.SECONDS.toMillis(createTimeInSeconds);
        if (DateUtils.isToday(millis)) {
            return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(new Date(millis));
        } else if (DateUtils.isToday(millis + DateUtils.DAY_IN_MILLIS)) {
            return "Yesterday";
        }
        return new SimpleDateFormat("dd MMM", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Time of an interaction (millis) relative to now, to follow its label: " 5 minutes ago".
     */
    public static String convertTimeStamp(Long timeInMillis) {
        if (timeInMillis == null || timeInMillis <= 0) {
            return "";
        }
        return " " + DateUtils.getRelativeTimeSpanString(timeInMillis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
    }

    /**
     * @param timeInMillis epoch time in millis
     * @param showTime     append the time of day
     * @return "Today", "Yesterday", "Tomorrow" or the date, with ", hh:mm a" when showTime
     */
    public static String convertToDayOrDateFormat(long timeInMillis, boolean showTime) {
        String day;
        if (DateUtils.isToday(timeInMillis)) {
            day = "Today";
        } else if (DateUtils.isToday(timeInMillis + DateUtils.DAY_IN_MILLIS)) {
            day = "Yesterday";
        } else if (DateUtils.isToday(timeInMillis - DateUtils.DAY_IN_MILLIS)) {
            day = "Tomorrow";
        } else {
            day = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(timeInMillis));
        }
        if (showTime) {
            day += ", " + new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(new Date(timeInMillis));
        }
        return day;
    }

    public static boolean isFutureTime(long timeInMillis) {
        return timeInMillis > System.currentTimeMillis();
    }

    /**
     * @return millis of today's midnight
     */
    public static long getStartOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @return millis of the same time numDays ago
     */
    public static long getTimeStampBeforeNumDays(int numDays) {
        return System.currentTimeMillis() - TimeUnit.DAYS.toMillis(numDays);
    }

    /**
     * @return today's date as "dd-MM-yyyy" (the key of once-a-day work)
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
    }

    public static String getCurrentTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * @param time time of day from the server: "H", "H.m" or "H:m"
     * @return the time as "h:mm a", or the input when it does not parse
     */
    public static String getTimeIn12HourFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        try {
            String[] parts = time.trim().split("[.:]");
            int hour = Integer.parseInt(parts[0]);
            int minute = 0;
            if (parts.length > 1) {
                // "9.3" stands for 9:30
                String minutes = parts[1].length() == 1 ? parts[1] + "0" : parts[1];
                minute = Integer.parseInt(minutes);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(calendar.getTime());
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * @return the times of a day every 30 minutes from 12:00 AM to 11:30 PM, labelled "hh:mm a"
     */
    public static List<WorkingTimeModel> getThirtyMinuteIntervalTime() {
        List<WorkingTimeModel> timeList = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
        for (int slot = 0; slot < 48; slot++) {
            WorkingTimeModel model = new WorkingTimeModel();
            model.setDate(calendar.getTime());
            model.setLabel(format.format(calendar.getTime()));
            timeList.add(model);
            calendar.add(Calendar.MINUTE, 30);
        }
        return timeList;
    }

    /**
     * @return the times of the list that come after the given time
     */
    public static List<WorkingTimeModel> getIntervalGreaterThanTime(List<WorkingTimeModel> timeList, Date time) {
        List<WorkingTimeModel> laterTimes = new ArrayList<>();
        if (timeList == null) {
            return laterTimes;
        }
        for (WorkingTimeModel model : timeList) {
            if (time == null || (model.getDate() != null && model.getDate().after(time))) {
                laterTimes.add(model);
            }
        }
        return laterTimes;
    }

    /**
     * @return index of the time with this label, or with these hours as the listing stores them ("9", "19", "9.3"
     * as ApiRequestHelper.generateDynamicAttrData sends them), -1 if none
     */
    public static int getIndexOfTime(String label, List<WorkingTimeModel> timeList) {
        if (timeList == null || label == null) {
            return -1;
        }
        SimpleDateFormat hours = new SimpleDateFormat("H.m", Locale.getDefault());
        for (int index = 0; index < timeList.size(); index++) {
            if (label.equalsIgnoreCase(timeList.get(index).getLabel())
                    || DataUtils.formatTime(label).equals(DataUtils.formatTime(hours.format(timeList.get(index).getDate())))) {
                return index;
            }
        }
        return -1;
    }

    /**
     * @return the years from this year back to 1900, newest first
     */
    public static List<String> getBusinessYearList() {
        List<String> years = new ArrayList<>();
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= FIRST_BUSINESS_YEAR; year--) {
            years.add(String.valueOf(year));
        }
        return years;
    }

    /**
     * The initial config is loaded once a day.
     */
    public static boolean checkForLoadConfigData(Context context) {
        return !TextUtils.equals(MyData.getInstance(context).getDateForConfigData(), getCurrentDate());
    }

    // ---------- drawables, fonts, views

    public static Drawable getTintedDrawable(Context context, int drawableResId, int colorResId) {
        return UiUtils.getTintedDrawable(context, drawableResId, colorResId);
    }

    /**
     * @return the shape drawable filled with colorResId and, when strokeColorResId is not 0, outlined with it
     */
    public static Drawable getUpdatedDrawable(Context context, int drawableResId, int colorResId, int strokeColorResId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId).mutate();
        if (drawable instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) drawable;
            shape.setColor(ContextCompat.getColor(context, colorResId));
            if (strokeColorResId != 0) {
                int strokeWidth = FileUtils.dpToPx(context, 1);
                shape.setStroke(strokeWidth, ContextCompat.getColor(context, strokeColorResId));
            }
        }
        return drawable;
    }

    /**
     * @return the colour of a pack status (grey when unknown)
     */
    public static int getPackStatusColor(Context context, String status) {
        AppConfig.PACK_STATUS packStatus = AppConfig.PACK_STATUS.INACTIVE;
        for (AppConfig.PACK_STATUS value : AppConfig.PACK_STATUS.values()) {
            if (value.getStatus().equalsIgnoreCase(status)) {
                packStatus = value;
                break;
            }
        }
        return ContextCompat.getColor(context, packStatus.getColor());
    }

    /**
     * Draws the text on a transparent bitmap of its size.
     */
    public static Bitmap textAsBitmap(String text, float textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        String value = text == null ? "" : text;
        float baseline = -paint.ascent();
        int width = Math.max(1, (int) (paint.measureText(value) + 0.5f));
        int height = Math.max(1, (int) (baseline + paint.descent() + 0.5f));
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(value, 0, baseline, paint);
        return image;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isEllipsized(TextView textView) {
        return com.lannovel.android.quikrservices.ul.utils.Utils.isEllipsized(textView);
    }

    public static void createPopupMenu(PopupMenu popupMenu, List<String> items) {
        com.lannovel.android.quikrservices.ul.ui.utils.UiUtils.createPopupMenu(popupMenu, items);
    }

    public static synchronized Typeface getRobotoRegularFont(Context context) {
        if (sRobotoRegular == null) {
            sRobotoRegular = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return sRobotoRegular;
    }

    public static synchronized Typeface getRobotoMediumFont(Context context) {
        if (sRobotoMedium == null) {
            sRobotoMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return sRobotoMedium;
    }

    public static synchronized Typeface getRobotoLightFont(Context context) {
        if (sRobotoLight == null) {
            sRobotoLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        return sRobotoLight;
    }

    public static synchronized Typeface getRobotoBoldFont(Context context) {
        if (sRobotoBold == null) {
            sRobotoBold = Typeface.create("sans-serif", Typeface.BOLD);
        }
        return sRobotoBold;
    }

    // ---------- text and validation

    /**
     * @return the text with the first letter of each word in upper case
     */
    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    public static boolean isValidMobile(String mobile) {
        return com.lannovel.android.quikrservices.base.utils.Utils.isValidMobile(mobile);
    }

    public static boolean isValidEmail(String email) {
        return com.lannovel.android.quikrservices.base.utils.Utils.isValidEmail(email);
    }

    public static boolean isValidWebsite(String website) {
        return !TextUtils.isEmpty(website) && Patterns.WEB_URL.matcher(website.trim()).matches();
    }

    /**
     * @return the price with the rupee sign and Indian digit grouping
     */
    public static String getFormattedPrice(Context context, double price) {
        NumberFormat format = NumberFormat.getNumberInstance(new Locale("en", "IN"));
        format.setMaximumFractionDigits(2);
        return "\u20B9 " + format.format(price);
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            LogUtils.LOGE(TAG, "md5 : " + e.getMessage());
            return "";
        }
    }

    // ---------- device and intents

    /**
     * @return the device's Google account email ("demailId" of the APIs), empty when not readable
     */
    public static String getDemailId(Context context) {
        try {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            if (accounts != null && accounts.length > 0) {
                return accounts[0].name;
            }
        } catch (SecurityException e) {
            LogUtils.LOGD(TAG, "getDemailId : no permission to read accounts");
        }
        return "";
    }

    public static void startDialer(Context context, String number) {
        if (context == null || TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the mail app to write to customer care.
     */
    public static void sendEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppConfig.CUSTOMER_CARE_EMAIL));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return com.lannovel.android.quikrservices.base.utils.Utils.isAppInstalled(context, packageName);
    }

    /**
     * @return the picked image: the first item of the clip data, else the intent's data
     */
    public static Uri getUriFromClipData(Intent data) {
        if (data == null) {
            return null;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            return clipData.getItemAt(0).getUri();
        }
        return data.getData();
    }

    /**
     * Upload parameters of the company logo of the logged in SME.
     */
    public static Map<String, String> getCompanyLogoPathParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("title", AppConfig.COMPANY_LOGO);
        params.put("category", AppConfig.LOGO_CATEGORY);
        params.put("clientId", String.valueOf(MyData.getInstance(context).getSmeId()));
        return params;
    }

    /**
     * Stores the verified consumer's name and number in the consumer details of the preferences.
     */
    public static void upDateCustomerDetails(Context context, String name, String mobileNumber) {
        MyData myData = MyData.getInstance(context);
        ConsumerDetails consumerDetails = null;
        if (!TextUtils.isEmpty(myData.getConsumerDetails())) {
            consumerDetails = GsonHelper.getGson(myData.getConsumerDetails(), ConsumerDetails.class);
        }
        if (consumerDetails == null) {
            consumerDetails = new ConsumerDetails();
        }
        if (!TextUtils.isEmpty(name)) {
            consumerDetails.setConsumerName(name);
        }
        try {
            consumerDetails.setMobileNumber(Long.parseLong(mobileNumber));
        } catch (NumberFormatException e) {
            LogUtils.LOGD(TAG, "upDateCustomerDetails : invalid number " + mobileNumber);
        }
        myData.setConsumerDetails(GsonHelper.toJson(consumerDetails));
    }

    // ---------- leads

    public static boolean isTaskAccepted(TaskExecutionManager.TASK_STATUS_REQUEST status) {
        return status == TaskExecutionManager.TASK_STATUS_REQUEST.ACCEPTED
                || status == TaskExecutionManager.TASK_STATUS_REQUEST.ACCEPTED_NO_NETWORK;
    }

    /**
     * @return the status with this key, null when unknown
     */
    public static AppConfig.LEAD_STATUS getLeadStatus(String key) {
        if (key == null) {
            return null;
        }
        for (AppConfig.LEAD_STATUS status : AppConfig.LEAD_STATUS.values()) {
            if (status.getKey().equalsIgnoreCase(key)) {
                return status;
            }
        }
        return null;
    }

    /**
     * @return the bucket (tab) of a lead in this status: closed leads are COMPLETED, all others IN_PROGRESS
     */
    public static AppConfig.LEAD_BUCKET_TYPE getLeadStatusType(Context context, String status) {
        AppConfig.LEAD_STATUS leadStatus = getLeadStatus(status);
        if (leadStatus == AppConfig.LEAD_STATUS.COMPLETED
                || leadStatus == AppConfig.LEAD_STATUS.DID_NOT_BOOK_SERVICE
                || leadStatus == AppConfig.LEAD_STATUS.LEAD_NOT_RELEVANT) {
            return AppConfig.LEAD_BUCKET_TYPE.COMPLETED;
        }
        return AppConfig.LEAD_BUCKET_TYPE.IN_PROGRESS;
    }

    /**
     * @return true when a change to this status shows as an entry of the conversation
     */
    public static boolean isStatusValidForConversation(String action) {
        if (action == null) {
            return false;
        }
        for (AppConfig.Conversation conversation : AppConfig.Conversation.values()) {
            if (action.equals(conversation.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the service type with this name, null when unknown
     */
    public static AppConfig.SERVICE_TYPES getServiceTypes(String name) {
        if (name == null) {
            return null;
        }
        for (AppConfig.SERVICE_TYPES type : AppConfig.SERVICE_TYPES.values()) {
            if (type.getName().equalsIgnoreCase(name.trim())) {
                return type;
            }
        }
        return null;
    }

    public static boolean hasLeadInRealm(Context context, Long needId) {
        return needId != null && RealmDbHelper.getLeadByNeedID(context, needId) != null;
    }

    /**
     * @return the latest interaction stored with the lead (its server history), null when none
     */
    public static History getLatestCachedHistory(ILeads lead) {
        if (lead == null || !(lead.getHistory() instanceof List)) {
            return null;
        }
        com.lannovel.service.business.models.realm.History latest = null;
        AppConfig.INTERACTION latestType = null;
        for (Object item : (List<?>) lead.getHistory()) {
            if (!(item instanceof com.lannovel.service.business.models.realm.History)) {
                continue;
            }
            com.lannovel.service.business.models.realm.History history = (com.lannovel.service.business.models.realm.History) item;
            AppConfig.INTERACTION type = getInteraction(history.getAction());
            if (type != null && (latest == null || history.getClientActionTime() > latest.getClientActionTime())) {
                latest = history;
                latestType = type;
            }
        }
        if (latest == null) {
            return null;
        }
        History interaction = new History();
        interaction.number = lead.getPhoneNumber();
        interaction.date = TimeUnit.SECONDS.toMillis(latest.getClientActionTime());
        interaction.type = latestType;
        return interaction;
    }

    private static AppConfig.INTERACTION getInteraction(String action) {
        for (AppConfig.INTERACTION interaction : AppConfig.INTERACTION.values()) {
            if (interaction.getAction().equals(action)) {
                return interaction;
            }
        }
        return null;
    }

    /**
     * Adds the follow-up of the lead to the calendar, or moves its existing event.
     */
    public static void addOrUpdateCalendarEvent(Context context, ILeads lead) {
        if (lead == null || lead.getFollowupTime() == null || lead.getFollowupTime() <= 0) {
            return;
        }
        if (lead.getCalendarEventId() != null && lead.getCalendarEventId() > 0) {
            GCalendarHelper.updateCalendarEvent(context, lead);
        } else {
            long eventId = GCalendarHelper.addCalendarEvent(context, lead);
            if (eventId > 0) {
                RealmDbHelper.saveCalendarEvent(context, lead, eventId);
            }
        }
    }

    /**
     * Adds calendar events for the upcoming follow-ups of synced leads that have none yet
     * (the event ids are kept in the needs table).
     */
    public static void createEventForLeads(Context context, List<? extends ILeads> leads) {
        if (leads == null) {
            return;
        }
        for (ILeads lead : leads) {
            if (lead == null || lead.getNeedId() == null || lead.getFollowupTime() == null
                    || !isFutureTime(TimeUnit.SECONDS.toMillis(lead.getFollowupTime()))) {
                continue;
            }
            if (DBQueryHelper.getEventId(context, lead.getNeedId()) == 0) {
                long eventId = GCalendarHelper.addCalendarEvent(context, lead);
                if (eventId > 0) {
                    DBQueryHelper.saveEventIdInDB(context, lead.getNeedId(), eventId);
                }
            }
        }
    }

    // ---------- locations

    /**
     * @return a copy of the list with the selected locations first (order kept otherwise)
     */
    public static <T extends LocationItem> ArrayList<T> sortLocalityBySelection(List<T> locations) {
        ArrayList<T> sorted = new ArrayList<>();
        if (locations == null) {
            return sorted;
        }
        sorted.addAll(locations);
        Collections.sort(sorted, new Comparator<T>() {
            @Override
            public int compare(T first, T second) {
                return Boolean.compare(second.isChecked(), first.isChecked());
            }
        });
        return sorted;
    }

    public static <T extends LocationItem> ArrayList<T> sortCityBySelection(List<T> cities) {
        return sortLocalityBySelection(cities);
    }
}
