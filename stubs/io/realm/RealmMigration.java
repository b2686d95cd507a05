// Stand-in for Realm Java (not served here): schema migration hook set on a RealmConfiguration.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
