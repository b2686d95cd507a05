/*
 * Turns listing and service models from the remote API into display strings and URL lists: logo
 * and image URLs with size suffixes, about texts, attribute summaries, working hours, cities and
 * localities, employee ranges and shortened titles. Most helpers return an empty string or empty
 * list on null input instead of throwing. Image URLs are built by prefixing
 * Utils.getBaseImageUrl() and then inserting a size suffix before the last dot. Working hours pass
 * through formatTime and then getFormattedTime, processCityReplacement reads the FilterSession
 * singleton, and launchWebView starts the intent from Utils.getWebViewIntent.
 */
package com.lannovel.android.quikrservices.ul.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.remote.listingresults.AttList;
import com.lannovel.android.quikrservices.ul.models.remote.listingresults.ContentDetail;
import com.lannovel.android.quikrservices.ul.models.remote.listingresults.Value;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.MetaData;
import com.lannovel.android.quikrservices.ul.models.remote.smelisting.Data;
import com.lannovel.android.quikrservices.ul.models.remote.smelisting.PreferredLocality;
import com.lannovel.android.quikrservices.ul.models.remote.smelisting.Service;
import com.lannovel.android.quikrservices.ul.models.remote.tspform.AnswerValuesList;
import com.lannovel.android.quikrservices.ul.session.FilterSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class DataUtils
{
    private static final String TAG = "DataUtils";

    public static List<String> getAnswerStringList(List<AnswerValuesList> answerValuesLists)
    {
        // Null input gives an empty list; a null value name is added as a null entry.
        List<String> retList = new ArrayList<>();
        if (answerValuesLists != null)
        {
            for (AnswerValuesList answerValuesList : answerValuesLists)
            {
                retList.add(answerValuesList.getValueName());
            }
        }
        return retList;
    }

    public static String getSmallImageUrl(String logoPath)
    {
        // Null, empty or dot-less paths come back unchanged, which also keeps lastIndexOf from
        // returning -1 for the substring calls.
        if (TextUtils.isEmpty(logoPath) || !logoPath.contains("."))
        {
            return logoPath;
        }
        // Inserts _sm before the last dot: "a/b/logo.png" becomes "a/b/logo_sm.png".
        int index = logoPath.lastIndexOf('.');
        return logoPath.substring(0, index)
                + "_sm"
                + logoPath.substring(logoPath.lastIndexOf("."));
    }

    public static String getCompanyLogoUrl(List<ContentDetail> contentDetails)
    {
        String logoPath = "";
        if (contentDetails != null)
        {
            for (ContentDetail contentDetail : contentDetails)
            {
                // Only the first entry with type IMAGE and subtype COMPANY_LOGO is used: its
                // content is appended to the base image URL and then given the _sm suffix. Returns
                // "" when no entry matches.
                if ("IMAGE".equals(contentDetail.getContentType()) && "COMPANY_LOGO".equals(contentDetail.getContentSubType()))
                {
                    logoPath = getSmallImageUrl(Utils.getBaseImageUrl() + contentDetail.getContent());
                    break;
                }
            }
        }
        return logoPath;
    }

    /**
     * Same logic as the overload above, for the smelisting ContentDetail type. Both List
     * parameters erase to List, so the extra String parameter is what lets the two signatures
     * coexist; its value has no effect on the result.
     */
    public static String getCompanyLogoUrl(List<com.lannovel.android.quikrservices.ul.models.remote.smelisting.ContentDetail> contentDetails, String dummyParam)
    {
        String logoPath = "";
        if (contentDetails != null)
        {
            for (com.lannovel.android.quikrservices.ul.models.remote.smelisting.ContentDetail contentDetail : contentDetails)
            {
                if ("IMAGE".equals(contentDetail.getContentType()) && "COMPANY_LOGO".equals(contentDetail.getContentSubType()))
                {
                    logoPath = getSmallImageUrl(Utils.getBaseImageUrl() + contentDetail.getContent());
                    break;
                }
            }
        }
        return logoPath;
    }

    /**
     * Returns the content of the first TEXT/ABOUT_COMPANY entry, or "" when the list is null or
     * nothing matches; the overload below does the same for the smelisting type.
     */
    public static String getAboutCompany(List<ContentDetail> contentDetails)
    {
        if (contentDetails != null)
        {
            for (ContentDetail contentDetail : contentDetails)
            {
                if ("TEXT".equals(contentDetail.getContentType()) && "ABOUT_COMPANY".equals(contentDetail.getContentSubType()))
                {
                    return contentDetail.getContent();
                }
            }
        }
        return "";
    }

    public static String getAboutCompany(List<com.lannovel.android.quikrservices.ul.models.remote.smelisting.ContentDetail> contentDetails, String dummyParam)
    {
        if (contentDetails != null)
        {
            for (com.lannovel.android.quikrservices.ul.models.remote.smelisting.ContentDetail contentDetail : contentDetails)
            {
                if ("TEXT".equals(contentDetail.getContentType()) && "ABOUT_COMPANY".equals(contentDetail.getContentSubType()))
                {
                    return contentDetail.getContent();
                }
            }
        }
        return "";
    }

    public static String constructFromAttributes(Context context, List<AttList> attLists)
    {
        if (attLists != null)
        {
            StringBuilder stringBuilder = new StringBuilder();
            for (AttList attList : attLists)
            {
                // Skips attributes whose name is empty or the literal text "null". Each kept one
                // is formatted through R.string.about_company with its name and its comma-joined
                // values, entries are separated by spaces, and the final trim removes the trailing
                // space.
                if (!TextUtils.isEmpty(attList.getAttributeName()) && !"null".equals(attList.getAttributeName()))
                {
                    stringBuilder.append(context.getString(R.string.about_company, attList.getAttributeName(), getFormattedValue(attList.getValues())));
                    stringBuilder.append(" ");
                }
            }
            return stringBuilder.toString().trim();
        }
        return "";
    }

    public static String getFormattedValue(List<Value> values)
    {
        if (null == values) return "";
        StringBuilder stringBuilder = new StringBuilder();
        int len = values.size();
        for (int i = 0; i < len; i++)
        {
            stringBuilder.append(values.get(i).getName());
            // The separator is added only between names, so A, B, C give "A, B, C" and an empty
            // list gives "".
            if (i < len - 1)
                stringBuilder.append(", ");
        }
        return stringBuilder.toString();
    }

    public static String getWorkingHours(Data data)
    {
        String[] time = null;
        try
        {
            List<Service> services;
            if (data != null && (services = data.getServices()) != null && !services.isEmpty())
            {
                Service service = services.get(0);
                final List<Object> workingHours = service.getWorkingHours();

                // Only the first entry's times are used. An entry printing as "{Mon=9-17.3}" gives
                // "9-17.3}" after the '=' split, "9-17.3" once the last character is dropped, and
                // then ["9", "17.3"].
                if (!workingHours.isEmpty())
                {
                    String timeString = workingHours.get(0).toString();
                    String timing = timeString.split("=")[1];
                    time = timing.substring(0, timing.length() - 1).split("-");
                }

                List<String> workingDays = new ArrayList<>(workingHours.size());
                for (Object workingHour : workingHours)
                {
                    String workingTiming = workingHour.toString();
                    // The day is the text from the second character up to the last '=', so
                    // "{Mon=9-17.3}" gives "Mon"; only the first and last days reach the result.
                    String workingDay = workingTiming.substring(1, workingTiming.lastIndexOf('='));
                    workingDays.add(workingDay);
                }

                // With an empty workingHours list, time stays null and time[0] throws, and the
                // catch then falls through to the default. Otherwise the first entry
                // "{Mon=9-17.3}" and the last entry "{Sat=...}" give "Mon-Sat (9AM-5.30PM)".
                String startTime = getFormattedTime(DataUtils.formatTime(time[0]));
                String endTime = getFormattedTime(DataUtils.formatTime(time[1]));

                String workingDaysString = String.format(Locale.getDefault(),
                        "%s-%s (%s-%s)", workingDays.get(0), workingDays.get(workingDays.size() - 1), startTime, endTime);

                return workingDaysString;
            }
        } catch (Exception e)
        {

        }

        // Returned for null data, no services, or any exception while parsing.
        return "Mon-Fri (8AM-9PM)";
    }

    /**
     * Takes the string value of the time and returns formatted timing
     * string in <b>8AM</b> or <b>5.30PM</b> format.
     *
     * @param time
     * @return formatted time string
     */
    private static String getFormattedTime(String time)
    {
        int timeValue;
        try
        {
            if (time.contains("."))
                timeValue = Integer.parseInt(time.split(Pattern.quote("."))[0]);
            else
                timeValue = Integer.parseInt(time);

            // Hours below 12 become AM; 12 stays as 12PM and 13 to 23 have 12 taken off. So "9"
            // gives "9AM", "12" gives "12PM" and "17.3" gives "5.30PM". On a parse failure the
            // stack trace is printed and the input is returned as it came in.
            if (timeValue < 12)
                time = checkMinutes(time, String.valueOf(timeValue)) + "AM";
            else
                time = checkMinutes(time, String.valueOf(timeValue == 12 ? 12 : timeValue - 12)) + "PM";
            return time;
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return time;
    }

    private static String checkMinutes(String time, String rVal)
    {
        try
        {
            if (time.contains("."))
            {
                String arr[] = time.split(Pattern.quote("."));
                // Appends the digits after the dot plus a literal "0" to the hour, so "17.3" with
                // rVal "5" gives "5.30". For "17." the split has no second element, so the
                // exception is caught and rVal is returned without minutes.
                rVal += "." + arr[1] + "0";
            }
            return rVal;
        } catch (Exception e)
        {
        }

        return rVal;
    }


    public static String formatTime(String str)
    {
        try
        {
            double value = Double.parseDouble(str);
            // Whole numbers lose their decimal part ("9.0" gives "9"), while fractional ones keep
            // Double's default text ("17.30" gives "17.3"). Null or non-numeric input is returned
            // as given.
            if (value == (long) value)
                str = String.format(Locale.getDefault(), "%d", (long) value);
            else
                str = String.format("%s", value);
        } catch (Exception e)
        {
        }
        return str;
    }

    public static String getEmployeeRange(long count)
    {
        // Matches exact bucket values only: 50 gives "50 - 100", but 7 matches nothing and comes
        // back as "7".
        for (EMPLOYEE_COUNT employeeCount : EMPLOYEE_COUNT.values())
        {
            if (employeeCount.getValue() == count)
            {
                return employeeCount.getLabel();
            }
        }
        return String.valueOf(count);
    }

    public static String getFormattedCity(List<PreferredLocality> preferredLocalities)
    {
        if (null == preferredLocalities) return "";
        StringBuilder stringBuilder = new StringBuilder();
        int len = preferredLocalities.size();
        for (int i = 0; i < len; i++)
        {
            // Cities are joined with ", " and no trailing separator; a null list gives "".
            stringBuilder.append(preferredLocalities.get(i).getCity());
            if (i < len - 1)
                stringBuilder.append(", ");
        }
        return stringBuilder.toString();
    }

    public static String getFormattedLocality(List<PreferredLocality> preferredLocalities)
    {
        if (null == preferredLocalities) return "";
        StringBuilder stringBuilder = new StringBuilder();
        int len = preferredLocalities.size();
        for (int i = 0; i < len; i++)
        {
            // Brackets are stripped from each locality list's string form, so a list printing as
            // [A, B] contributes "A, B" before the entries are joined with ", ".
            stringBuilder.append(preferredLocalities.get(i).getLocalities().toString().replace("[", "").replace("]", ""));
            if (i < len - 1)
                stringBuilder.append(", ");
        }
        return stringBuilder.toString();
    }

    public static String getAboutService(Service service)
    {
        // Returns the first TEXT/ABOUT_SERVICE content, or "" for a null service, a null content
        // list or no match.
        if (service == null) return "";
        List<com.lannovel.android.quikrservices.ul.models.remote.smelisting.ContentDetail> contentDetailList = service.getContentDetails();
        if (contentDetailList != null)
        {
            for (com.lannovel.android.quikrservices.ul.models.remote.smelisting.ContentDetail contentDetail : contentDetailList)
            {
                if ("TEXT".equals(contentDetail.getContentType()) && "ABOUT_SERVICE".equals(contentDetail.getContentSubType()))
                {
                    return contentDetail.getContent();
                }
            }
        }
        return "";
    }

    public static ArrayList<String> getContentUrlsForService(Service service)
    {
        ArrayList<String> contentDetailUrls = new ArrayList<>();
        if (service == null)
            return contentDetailUrls;
        List<com.lannovel.android.quikrservices.ul.models.remote.smelisting.ContentDetail> contentDetailList = service.getContentDetails();
        if (contentDetailList != null)
        {
            for (com.lannovel.android.quikrservices.ul.models.remote.smelisting.ContentDetail contentDetail : contentDetailList)
            {
                // Every IMAGE entry is kept, whatever its subtype, in list order, as base URL plus
                // content; no size suffix is added here.
                if ("IMAGE".equals(contentDetail.getContentType()))
                {
                    contentDetailUrls.add(Utils.getBaseImageUrl() + contentDetail.getContent());
                }
            }
        }
        return contentDetailUrls;
    }

    public static ArrayList<String> convertToMediumContentUrls(ArrayList<String> contentDetailUrls)
    {
        ArrayList<String> contentDetailMediumUrls = new ArrayList<>();
        if (contentDetailUrls != null)
        {
            for (String singleContentUrls : contentDetailUrls)
            {
                // Keeps the order of the input; null input gives an empty list.
                contentDetailMediumUrls.add(getMediumImageUrl(singleContentUrls));
            }
        }
        return contentDetailMediumUrls;
    }


    public static String getMediumImageUrl(String logoPath)
    {
        if (TextUtils.isEmpty(logoPath) || !logoPath.contains("."))
        {
            return logoPath;
        }
        // Same rule as getSmallImageUrl with _md: "a/pic.jpg" becomes "a/pic_md.jpg".
        final int index = logoPath.lastIndexOf('.');
        return logoPath.substring(0, index)
                + "_md"
                + logoPath.substring(logoPath.lastIndexOf("."));
    }

    public static Service getService(Data data, String serviceName)
    {
        // data must not be null, and a null serviceName throws once any service is checked;
        // returns the first service whose name matches, or null.
        List<Service> services = data.getServices();
        if (services != null)
        {
            for (Service service : services)
            {
                if (serviceName.equals(service.getServiceName()))
                {
                    return service;
                }
            }
        }
        return null;
    }

    public static List<Service> filterServiceType(List<Service> services, String primaryServiceType)
    {
        List<Service> services1 = new ArrayList<>();
        if (services != null)
        {
            for (Service service : services)
            {
                // Keeps every service whose name differs from primaryServiceType, in order;
                // primaryServiceType must not be null when services has entries.
                if (!primaryServiceType.equals(service.getServiceName()))
                {
                    services1.add(service);
                }
            }
        }
        return services1;
    }


    public static String getCityString(PreferredLocality preferableLocation)
    {
        String cityString = "";
        if (null != preferableLocation)
        {
            if (preferableLocation.getLocalities() == null || preferableLocation.getLocalities().isEmpty())
            {
                cityString = preferableLocation.getCity();
            } else
            {
                final String allLocalities = "All";
                // No localities gives the city alone. If the first locality is not "All" (ignoring
                // case), the count is added, so a city with 3 localities gives "City (3)". A lone
                // "All" gives the city; "All" followed by further entries matches neither branch
                // and leaves "".
                if (!allLocalities.equalsIgnoreCase(preferableLocation.getLocalities().get(0)))
                {
                    cityString = preferableLocation.getCity() + " (" +
                            preferableLocation.getLocalities().size() + ")";
                } else if (preferableLocation.getLocalities().size() == 1 &&
                        allLocalities.equalsIgnoreCase(preferableLocation.getLocalities().get(0)))
                {
                    cityString = preferableLocation.getCity();
                }
            }
        }
        return cityString;
    }

    public static String getServiceTitle(String serviceTitle)
    {
        // Titles longer than 22 characters keep their first 22 and gain "...", so a 30-character
        // title becomes 25 characters; null or shorter titles come back unchanged.
        if (!TextUtils.isEmpty(serviceTitle) && serviceTitle.length() > 22)
        {
            serviceTitle = serviceTitle.substring(0, 22) + "...";
        }
        return serviceTitle;
    }

    public static String processCityReplacement(String catDescription)
    {
        LogUtils.LOGD(TAG, "processCityReplacement: title - " + catDescription);
        MetaData pageInfoMetaData = FilterSession.getInstance().getPageInfoMetaData();
        if (!TextUtils.isEmpty(catDescription)
                && catDescription.contains("${")
                && pageInfoMetaData != null
                && !TextUtils.isEmpty(pageInfoMetaData.getGeoName()))
        {
            // Runs only when the text contains "${" and the session metadata has a geo name.
            // "${locality}, " is removed and "${city}" is replaced, so "Plumbers in ${locality},
            // ${city}" with geo name Pune gives "Plumbers in Pune".
            catDescription = catDescription.replace("${locality}, ", "").replace("${city}", pageInfoMetaData.getGeoName());
        }
        return catDescription;
    }

    /**
     * Each value is the first number of its label, and getEmployeeRange compares it for exact
     * equality, not as a range.
     */
    public enum EMPLOYEE_COUNT
    {
        LEVEL_ONE(1, "1 - 5"),
        LEVEL_TWO(5, "5 - 10"),
        LEVEL_THREE(10, "10 - 50"),
        LEVEL_FOUR(50, "50 - 100"),
        LEVEL_FIVE(100, "100 - 500"),
        LEVEL_SIX(500, "500+");

        private int value;

        private String label;

        EMPLOYEE_COUNT(int value, String label)
        {
            this.value = value;
            this.label = label;
        }

        public String getLabel()
        {
            return label;
        }

        public int getValue()
        {
            return value;
        }

    }

    /**
     * method to launch webview for the given url
     *
     * @param context
     * @param url
     */

    public static void launchWebView(Context context, String url)
    {

        // A null url is only logged; any other string, even an empty one, is passed to
        // Utils.getWebViewIntent and started.
        if (url == null)
        {
            LogUtils.LOGE(TAG, " url is not correct");
            return;
        }

        LogUtils.LOGD(TAG, " ****url  = " + url);
        context.startActivity(Utils.getWebViewIntent(context, url));
    }
}
