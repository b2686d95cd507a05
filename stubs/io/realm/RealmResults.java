// Stand-in for Realm Java (not served here): the live result of a query, run again whenever the Realm has changed.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private List<E> rows;
    private long rowsVersion;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private Handler handler;

    RealmResults(Realm realm, RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.realm = realm;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    private synchronized List<E> rows() {
        long version = realm.store.version();
        if (rows == null || version != rowsVersion) {
            List<E> found = query.evaluate();
            if (sortField != null) {
                sort(found);
            }
            rows = found;
            rowsVersion = version;
        }
        return rows;
    }

    // ascending puts nulls first, descending last
    private void sort(List<E> found) {
        final Field field = RealmStore.field(query.getModelClass(), sortField);
        Comparator<E> ascending = new Comparator<E>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public int compare(E a, E b) {
                Comparable x = (Comparable) RealmStore.read(field, a);
                Comparable y = (Comparable) RealmStore.read(field, b);
                if (x == null || y == null) {
                    return x == y ? 0 : x == null ? -1 : 1;
                }
                return x.compareTo(y);
            }
        };
        Collections.sort(found, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(ascending) : ascending);
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Iterates over the results as they are now, so deleting while iterating is safe. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public E first() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(0);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        RealmStore.field(query.getModelClass(), fieldName);
        return new RealmResults<>(realm, query, fieldName, sortOrder);
    }

    public boolean deleteAllFromRealm() {
        List<E> current = new ArrayList<>(rows());
        for (E object : current) {
            realm.store.delete(object);
        }
        return !current.isEmpty();
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    /** The listener is told, on the looper of the thread that adds it, after every commit to this Realm. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        synchronized (this) {
            if (handler == null) {
                Looper looper = Looper.myLooper();
                handler = new Handler(looper != null ? looper : Looper.getMainLooper());
            }
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        realm.store.watch(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            realm.store.unwatch(this);
        }
    }

    void notifyChanged() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (realm.isClosed()) {
                    listeners.clear();
                    realm.store.unwatch(RealmResults.this);
                    return;
                }
                for (RealmChangeListener<RealmResults<E>> listener : listeners) {
                    listener.onChange(RealmResults.this);
                }
            }
        });
    }
}
