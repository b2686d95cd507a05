// Stand-in for Realm Java (not served here): the list type of model fields; a plain list, bound to the store once managed.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    // set when the list belongs to a managed object
    transient RealmStore realmStore;

    public RealmList() {
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }

    /** Deletes every object of the list from the Realm and empties the list. */
    public boolean deleteAllFromRealm() {
        if (realmStore == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        boolean deleted = !isEmpty();
        for (E element : new ArrayList<>(this)) {
            realmStore.delete((RealmObject) element);
        }
        clear();
        return deleted;
    }
}
