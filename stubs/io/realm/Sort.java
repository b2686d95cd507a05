// Stand-in for Realm Java (not served here): the sort order of RealmResults.sort(...).
package io.realm;

public enum Sort {
    DESCENDING
}
