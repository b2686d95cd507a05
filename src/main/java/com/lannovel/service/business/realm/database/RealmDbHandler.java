package com.lannovel.service.business.realm.database;

import android.content.Context;

import com.lannovel.service.business.utility.LogUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmDbHandler {

    public static final String DATABASE_NAME = "sme_db.realm";
    private static final int DATABASE_VERSION = 5;
    private static final String TAG = RealmDbHandler.class.getSimpleName();
    /**
     * Net number of instances opened through getRealmInstance minus those closed through
     * closeRealm, logged on each open and close.
     */
    public static int sCountRealm =0;

    /**
     * Must run before getRealmInstance, because every later instance uses the default
     * configuration set here. Files below schema version 5 are upgraded by RealmSmeMigration.
     */
    public void init(Context appContext) {
        LogUtils.LOGD(TAG, "init");
        Realm.init(appContext);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name(DATABASE_NAME)
                .schemaVersion(DATABASE_VERSION)
                .migration(new RealmSmeMigration())
                .build());
    }

    /**
     * opens a realmDB instance based on current thread
     * @param appContext a valid context
     * @return realm instance
     */
    public static Realm getRealmInstance(Context appContext){
        LogUtils.LOGD(TAG, "init open realm  count :: " +sCountRealm);
        sCountRealm++;
        // Realm instances are bound to the calling thread, so the caller must pass this one to
        // closeRealm on that same thread.
        return Realm.getDefaultInstance();
    }

    /**
     * close the current realm db instance in same thread
     * @param realm instance to be closed
     */
    public static void closeRealm(Realm realm){
        // Null or already closed instances are ignored, so each instance lowers the counter at
        // most once.
        if(realm!=null && !realm.isClosed()) {
            sCountRealm--;
            LogUtils.LOGD(TAG, "close realm net Count =" +sCountRealm);
            realm.close();
        }
    }

}
