/*
 * Notifies only from add(E), add(int, E), addAll(Collection), remove(Object) and remove(int). Each
 * reports the size after calling the superclass method, even when nothing changed, for example
 * when removing an absent element or adding an empty collection. Other mutators such as clear, set
 * and removeAll are inherited and send no notification.
 */
package com.lannovel.service.business.utility;

import java.util.ArrayList;
import java.util.Collection;

/**
 * ArrayList that reports its new size to a ListObserver after each add or remove.
 * @param <E> type of element in the list
 */
public class ObservableArrayList<E> extends ArrayList<E> {

    /**
     * Only one observer is held; setObserver replaces it, and null turns reporting off.
     */
    private ListObserver mListObserver;

    public void setObserver(ListObserver observer) {
        this.mListObserver = observer;
    }

    @Override
    public boolean add(E object) {
        boolean result = super.add(object);
        notifyObserver();
        return result;
    }

    @Override
    public void add(int index, E object) {
        super.add(index, object);
        notifyObserver();
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        boolean result = super.addAll(collection);
        notifyObserver();
        return result;
    }

    @Override
    public boolean remove(Object object) {
        boolean result = super.remove(object);
        notifyObserver();
        return result;
    }

    @Override
    public E remove(int index) {
        E object = super.remove(index);
        notifyObserver();
        return object;
    }

    private void notifyObserver() {
        if(mListObserver != null) {
            mListObserver.onListChange(size());
        }

    }

    public interface ListObserver {
        void onListChange(int count);
    }
}
