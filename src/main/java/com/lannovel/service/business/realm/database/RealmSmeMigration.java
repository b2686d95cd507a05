/*
 * Upgrades the stored Realm schema step by step to version 5, the version RealmDbHandler
 * configures. migrate runs the steps as a chain of ifs and raises oldVersion after each one. A
 * database at version 1 therefore passes through every step in order, while one at version 3 runs
 * only the last two. Each step edits the dynamic schema by class name.
 */
package com.lannovel.service.business.realm.database;

import com.lannovel.service.business.utility.LogUtils;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RealmSmeMigration implements RealmMigration {
    private final String TAG = RealmSmeMigration.class.getSimpleName();

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        LogUtils.LOGD(TAG, "migrate oldversion ="+oldVersion + " newversion ="+newVersion);

        RealmSchema schema = realm.getSchema();

        // An oldVersion below 1 matches no branch, so no step runs for it.
        if (oldVersion == 1) {
            migrate1To2(realm, schema);
            oldVersion++;
        }
        if(oldVersion ==2)
        {
            migrateTo3(realm,schema);
            oldVersion++;
        }

        if(oldVersion ==3)
        {
            migrateTo4(realm,schema);
            oldVersion++;
        }
        if(oldVersion ==4)
        {
            // This is the last step, so oldVersion is not raised after it.
            migrateTo5(realm,schema);

        }

    }

    private void migrateTo5(DynamicRealm realm, RealmSchema schema) {
        // Adds a String field to Lead; existing Lead rows start with null in it.
        schema.get("Lead")
                .addField("actionDetails", String.class);

    }

    private void migrateTo4(DynamicRealm realm, RealmSchema schema) {
        schema.get("Lead")
                .addField("smeId", String.class);

        schema.get("Task")
                .addField("smeId", String.class);
    }

    private void migrate1To2(DynamicRealm realm, RealmSchema schema) {
        LogUtils.LOGD(TAG, "migrate1To2");

        // HistoryMetaData is created first because History links to it through meta. History must
        // exist before Lead gets its history list.
        RealmObjectSchema HistoryMetaDataSchema = schema.create("HistoryMetaData")
                .addField("callDuration", long.class)
                .addField("followupTime", long.class)
                .addField("quoteAmount", long.class)
                .addField("smeNote", String.class)
                .addField("quoteDesc", String.class);


        RealmObjectSchema HistorySchema = schema.create("History")
                .addField("action", String.class)
                .addField("text", String.class)
                .addField("clientActionTime", long.class)
                .addRealmObjectField("meta", HistoryMetaDataSchema);

        schema.get("Lead")
                .addRealmListField("history", HistorySchema);

    }
    private void migrateTo3(DynamicRealm realm, RealmSchema schema) {
        LogUtils.LOGD(TAG, "migrateTo3");
        // An int field added to existing Task rows starts at 0.
        schema.get("Task").addField("state", int.class);
    }
}
