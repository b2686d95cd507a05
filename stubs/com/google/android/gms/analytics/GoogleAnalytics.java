// Stand-in for Google Analytics for Android, play-services-analytics (not served here): hands out Trackers that keep their hits in memory.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** A tracker for the ga_trackingId string of the tracker configuration XML resource; as in the library, a missing or unreadable one leaves it unset. */
    public Tracker newTracker(int configResId) {
        return new Tracker(readTrackingId(context.getResources(), configResId));
    }

    private static String readTrackingId(Resources resources, int configResId) {
        XmlResourceParser parser;
        try {
            parser = resources.getXml(configResId);
        } catch (Resources.NotFoundException e) {
            Log.w("GAv4", "newTracker() called with unknown resourceId " + configResId);
            return null;
        }
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    return parser.nextText().trim();
                }
            }
            return null;
        } catch (XmlPullParserException | IOException e) {
            Log.w("GAv4", "Unreadable tracker configuration " + configResId, e);
            return null;
        } finally {
            parser.close();
        }
    }
}
