// Stand-in for Realm Java (not served here): the in-memory data of one Realm file, shared by every instance of its configuration.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    /** The store of the configuration's Realm file (by name), made on first use. */
    static synchronized RealmStore of(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.name);
        if (store == null) {
            store = new RealmStore();
            STORES.put(configuration.name, store);
        }
        return store;
    }

    // one writer at a time, as Realm's write lock
    private final ReentrantLock writeLock = new ReentrantLock();
    // class -> (primary key value, or a fresh key for classes without one) -> managed object, in insertion order
    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
    // the tables as they were at the start of the open write, to roll back to
    private Map<Class<?>, LinkedHashMap<Object, RealmObject>> snapshot;
    private volatile long version;
    // results with change listeners, by identity (a RealmResults equals any list with the same elements)
    private final List<RealmResults<?>> watched = new CopyOnWriteArrayList<>();

    long version() {
        return version;
    }

    void beginWrite() {
        writeLock.lock();
        synchronized (this) {
            snapshot = copyOf(tables);
        }
    }

    void commitWrite() {
        synchronized (this) {
            snapshot = null;
            version++;
        }
        writeLock.unlock();
        for (RealmResults<?> results : watched) {
            results.notifyChanged();
        }
    }

    /** Puts back the objects added or deleted since beginWrite; field values written in place stay. */
    void cancelWrite() {
        synchronized (this) {
            for (LinkedHashMap<Object, RealmObject> table : tables.values()) {
                for (RealmObject object : table.values()) {
                    object.realmDeleted = true;
                }
            }
            tables.clear();
            tables.putAll(snapshot);
            for (LinkedHashMap<Object, RealmObject> table : tables.values()) {
                for (RealmObject object : table.values()) {
                    object.realmDeleted = false;
                }
            }
            snapshot = null;
            version++;
        }
        writeLock.unlock();
    }

    synchronized void watch(RealmResults<?> results) {
        for (RealmResults<?> each : watched) {
            if (each == results) {
                return;
            }
        }
        watched.add(results);
    }

    synchronized void unwatch(RealmResults<?> results) {
        for (int i = 0; i < watched.size(); i++) {
            if (watched.get(i) == results) {
                watched.remove(i);
                return;
            }
        }
    }

    synchronized <E extends RealmObject> List<E> rows(Class<E> clazz) {
        LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
        List<E> rows = new ArrayList<>();
        if (table != null) {
            for (RealmObject object : table.values()) {
                rows.add(clazz.cast(object));
            }
        }
        return rows;
    }

    synchronized <E extends RealmObject> E create(Class<E> clazz) {
        checkInWrite();
        if (primaryKey(clazz) != null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has a primary key, a value for it is needed to create an object.");
        }
        E object = newInstance(clazz);
        for (Field field : fields(clazz).values()) {
            if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<?> list = (RealmList<?>) read(field, object);
                if (list == null) {
                    list = new RealmList<>();
                    write(field, object, list);
                }
                list.realmStore = this;
            }
        }
        add(object, new Object());
        return object;
    }

    /** Stores a managed copy of the object and of the objects it links to; with update, objects already stored under the same primary key are overwritten in place. */
    synchronized <E extends RealmObject> E copy(E object, boolean update) {
        checkInWrite();
        return copy(object, update, new IdentityHashMap<>());
    }

    private <E extends RealmObject> E copy(E source, boolean update, IdentityHashMap<Object, Object> copied) {
        if (source.realmStore == this && !source.realmDeleted) {
            return source;
        }
        Object done = copied.get(source);
        if (done != null) {
            @SuppressWarnings("unchecked") E target = (E) done;
            return target;
        }
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) source.getClass();
        Field primaryKey = primaryKey(clazz);
        Object key = primaryKey != null ? read(primaryKey, source) : new Object();
        E target = null;
        if (primaryKey != null) {
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            RealmObject existing = table == null ? null : table.get(key);
            if (existing != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key);
            }
            target = clazz.cast(existing);
        }
        boolean isNew = target == null;
        if (isNew) {
            target = newInstance(clazz);
        }
        copied.put(source, target);
        for (Field field : fields(clazz).values()) {
            Object value = read(field, source);
            if (value instanceof RealmObject) {
                value = copy((RealmObject) value, update, copied);
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<Object> list = new RealmList<>();
                list.realmStore = this;
                if (value != null) {
                    for (Object element : (RealmList<?>) value) {
                        list.add(element instanceof RealmObject ? copy((RealmObject) element, update, copied) : element);
                    }
                }
                value = list;
            }
            write(field, target, value);
        }
        if (isNew) {
            add(target, key);
        }
        version++;
        return target;
    }

    synchronized void delete(RealmObject object) {
        checkInWrite();
        LinkedHashMap<Object, RealmObject> table = tables.get(object.getClass());
        if (table != null) {
            Iterator<RealmObject> rows = table.values().iterator();
            while (rows.hasNext()) {
                if (rows.next() == object) {
                    rows.remove();
                    break;
                }
            }
        }
        object.realmDeleted = true;
        version++;
    }

    synchronized void deleteAll() {
        checkInWrite();
        for (LinkedHashMap<Object, RealmObject> table : tables.values()) {
            for (RealmObject object : table.values()) {
                object.realmDeleted = true;
            }
        }
        tables.clear();
        version++;
    }

    private void add(RealmObject object, Object key) {
        object.realmStore = this;
        object.realmDeleted = false;
        LinkedHashMap<Object, RealmObject> table = tables.get(object.getClass());
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(object.getClass(), table);
        }
        table.put(key, object);
        version++;
    }

    private void checkInWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static Map<Class<?>, LinkedHashMap<Object, RealmObject>> copyOf(Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables) {
        Map<Class<?>, LinkedHashMap<Object, RealmObject>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> entry : tables.entrySet()) {
            copy.put(entry.getKey(), new LinkedHashMap<>(entry.getValue()));
        }
        return copy;
    }

    /** The model's own persisted fields (declared below RealmObject, not static or transient), by name. */
    static Map<String, Field> fields(Class<?> clazz) {
        Map<String, Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new LinkedHashMap<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !fields.containsKey(field.getName())) {
                        field.setAccessible(true);
                        fields.put(field.getName(), field);
                    }
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String fieldName) {
        Field field = fields(clazz).get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + clazz.getSimpleName());
        }
        return field;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz).values()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an object of " + clazz.getName(), e);
        }
    }
}
