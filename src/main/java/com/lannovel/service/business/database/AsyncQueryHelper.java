/*
 * Runs ContentResolver insert, delete, query and update calls through the platform
 * AsyncQueryHandler, logging each completion before passing it to the base callback. It keeps no
 * state; callers start work with the inherited start methods.
 */
package com.lannovel.service.business.database;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.lannovel.service.business.utility.LogUtils;

public class AsyncQueryHelper extends AsyncQueryHandler {

    private final String TAG = AsyncQueryHelper.class.getSimpleName();

    /**
     * Completion callbacks are delivered on the thread whose Looper was current when this handler
     * was built.
     */
    public AsyncQueryHelper(ContentResolver cr) {
        super(cr);
    }

    @Override
    protected void onInsertComplete(int token, Object cookie, Uri uri) {
        LogUtils.LOGD(TAG, " onInsertComplete uri =" + uri);
        super.onInsertComplete(token, cookie, uri);
    }

    @Override
    protected void onDeleteComplete(int token, Object cookie, int result) {
        LogUtils.LOGD(TAG, " onDeleteComplete result =" +result);
        super.onDeleteComplete(token, cookie, result);
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        LogUtils.LOGD(TAG, " onQueryComplete");
        super.onQueryComplete(token, cookie, cursor);
    }

    @Override
    protected void onUpdateComplete(int token, Object cookie, int result) {
        LogUtils.LOGD(TAG, " onUpdateComplete result =" +result);
        super.onUpdateComplete(token, cookie, result);
    }
}
