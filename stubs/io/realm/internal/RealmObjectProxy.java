// Stand-in for Realm Java (not served here): the interface of generated proxy classes; the in-memory store makes none.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
