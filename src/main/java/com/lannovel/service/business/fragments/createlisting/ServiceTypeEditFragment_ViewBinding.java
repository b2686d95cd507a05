/*
 * Binds ServiceTypeEditFragment's list and add button by id when constructed; unbind nulls them
 * and throws if called a second time.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class ServiceTypeEditFragment_ViewBinding implements Unbinder {
    private ServiceTypeEditFragment target;

    @UiThread
    public ServiceTypeEditFragment_ViewBinding(ServiceTypeEditFragment target, View source) {
        this.target = target;

        // Throws if either id is missing or the view has the wrong type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        target.mFABAddServiceBtn = Utils.findRequiredViewAsType(source, R.id.fab_add_service, "field 'mFABAddServiceBtn'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceTypeEditFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.mListView = null;
        target.mFABAddServiceBtn = null;
    }
}
