/*
 * Binds ServiceSelectionFragment's three view fields by id when constructed and clears them in
 * unbind; it sets no click handlers.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class ServiceSelectionFragment_ViewBinding implements Unbinder {
    private ServiceSelectionFragment target;

    @UiThread
    public ServiceSelectionFragment_ViewBinding(ServiceSelectionFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not of the given type; the quoted text names
        // the field in that error.
        target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.services_search, "field 'mSearchEditText'", EditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listData, "field 'mListView'", ListView.class);
        target.mNextCTA = Utils.findRequiredViewAsType(source, R.id.add_service, "field 'mNextCTA'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceSelectionFragment target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one nulls the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSearchEditText = null;
        target.mListView = null;
        target.mNextCTA = null;
    }
}
