/*
 * put and remove(Object) report the size after the superclass call, even when remove finds no key
 * or put replaces a value and the size stays the same. Other mutators such as putAll and clear are
 * not overridden, so they send no notification.
 */
package com.lannovel.service.business.utility;

import java.util.HashMap;

/**
 * HashMap that reports its new size to a MapObserver after each put or remove.
 */
public class ObservableHashMap<K,V> extends HashMap<K, V> {

    private MapObserver mMapObserver;

    public void setObserver(MapObserver mapObserver) {
        this.mMapObserver = mapObserver;
    }

    @Override
    public V put(K key, V value) {
        V v = super.put(key, value);
        notifyObserver();
        return v;
    }

    @Override
    public V remove(Object key) {
        V value = super.remove(key);
        notifyObserver();
        return value;
    }

    private void notifyObserver() {
        if(mMapObserver != null) {
            mMapObserver.onMapChange(size());
        }
    }

    public interface MapObserver {
        void onMapChange(int count);
    }
}
