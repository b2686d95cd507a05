// Stand-in for Realm Java (not served here): base class of stored models; managed copies belong to an in-memory store.
package io.realm;

public abstract class RealmObject {

    // set on the copies a Realm stores; transient so Gson and the store's own field copy skip them
    transient RealmStore realmStore;
    transient boolean realmDeleted;

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.delete(this);
    }

    /** Unmanaged objects are always valid; managed ones until they are deleted. */
    public final boolean isValid() {
        return realmStore == null || !realmDeleted;
    }
}
