/*
 * Names the tables and columns shared by DatabaseHandler's schema and DataProvider's URI handling,
 * with one constant interface per table.
 */
package com.lannovel.service.business.database;

public interface DatabaseHelper {

    public static interface Tables {
        String NOTIFICATIONS = "notifications";
        String NEEDS = "needs";
    }

    public static interface Notifications {
        /**
         * Both tables call their id column _id, which the provider's item URIs filter on.
         */
        String ID = "_id";
        String ACTION_TYPE = "action";
        String NOTI_TITLE1 = "notifTitle1";
        String NOTI_TITLE2 = "notifTitle2";
        String PAYLOAD = "payload";
        String DEEPLINK = "deeplink";
        String IS_READ = "is_read";
        String TIMESTAMP = "timestamp";
    }

    public static interface Needs {
        String ID = "_id";
        String NEED_ID = "needId";
        String CALENDAR_EVENT_ID = "eventId";
        String CONSUMER_NAME = "name";
        String NUMBER = "number";
        String TIMESTAMP = "timestamp";
        String JSON_LEAD_INFO = "jsonInfo";

    }


}
