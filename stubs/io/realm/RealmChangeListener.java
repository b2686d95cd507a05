// Stand-in for Realm Java (not served here): callback told after a commit that changed the Realm.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
