/*
 * Implements DataContext as a single enum instance that holds no values of its own. Each setter
 * logs the value and writes it through to the MyData object obtained for the application instance,
 * and each getter reads it back from there. Setters are synchronized on the enum instance but
 * getters are not, so a read is not blocked by a write in progress.
 */
package com.lannovel.service.business.factory;

import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.utility.LogUtils;

/**
 * Enum singleton: the JVM creates INSTANCE once, and because the type is package-private, code
 * outside this package reaches it through FactoryProvider.
 */
enum DataContextImpl implements DataContext {
    INSTANCE;

    private final static String TAG = DataContextImpl.class.getSimpleName();

    @Override
    public synchronized void setInProgressTop(long inProgressTop) {
        LogUtils.LOGD(TAG, "setInProgressTop :: "+ inProgressTop);
        // MyData is looked up again on every call, and this enum keeps no reference to it.
        MyData.getInstance(SmeApplication.getInstance()).setInProgressFirst(inProgressTop);
    }

    @Override
    public long getInProgressTop() {
        return MyData.getInstance(SmeApplication.getInstance()).getInProgressFirst();
    }

    @Override
    public synchronized void setInProgressBottom(long inProgressBottom) {
        LogUtils.LOGD(TAG, "setInProgressBottom :: "+ inProgressBottom);
        MyData.getInstance(SmeApplication.getInstance()).setInProgressLast(inProgressBottom);
    }

    @Override
    public long getInProgressBottom() {
        return MyData.getInstance(SmeApplication.getInstance()).getInProgressLast();
    }

    @Override
    public synchronized void setCompletedTop(long inCompletedTop) {
        LogUtils.LOGD(TAG, "setInCompletedFirst :: "+ inCompletedTop);
        MyData.getInstance(SmeApplication.getInstance()).setCompletedFirst(inCompletedTop);
    }

    @Override
    public long getCompletedTop() {
        return MyData.getInstance(SmeApplication.getInstance()).getCompletedFirst();
    }

    @Override
    public synchronized void setCompletedBottom(long inCompletedBottom) {
        LogUtils.LOGD(TAG, "setCompletedBottom :: "+ inCompletedBottom);
        MyData.getInstance(SmeApplication.getInstance()).setCompletedLast(inCompletedBottom);
    }

    @Override
    public long getCompletedBottom() {
        return MyData.getInstance(SmeApplication.getInstance()).getCompletedLast();
    }
}
