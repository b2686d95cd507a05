/*
 * Connects LocationSelectionFragment's view fields to views in the inflated layout, looked up by
 * id, and routes add_locality clicks to selectLocalityClick through a debouncing listener. unbind
 * reverses all of this and can succeed only once; a second call throws.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class LocationSelectionFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the fragment's fields; set to null there to detect a repeated
     * unbind.
     */
    private LocationSelectionFragment target;

    /**
     * Keeps the add_locality view so unbind can remove its click listener.
     */
    private View view2131296303;

    @UiThread
    public LocationSelectionFragment_ViewBinding(final LocationSelectionFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.locality_search, "field 'mSearchEditText'", EditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listData, "field 'mListView'", ListView.class);
        target.mAllLocalityContainer = Utils.findRequiredViewAsType(source, R.id.all_locality_container, "field 'mAllLocalityContainer'", RelativeLayout.class);
        target.mAllLocationTitle = Utils.findRequiredViewAsType(source, R.id.spinner_itemtext, "field 'mAllLocationTitle'", TextView.class);
        target.mAllLocalityCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mAllLocalityCheckBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.add_locality, "method 'selectLocalityClick'");
        view2131296303 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls
        // selectLocalityClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectLocalityClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationSelectionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before anything else so that a second unbind hits the exception
        // above.
        this.target = null;

        target.mSearchEditText = null;
        target.mListView = null;
        target.mAllLocalityContainer = null;
        target.mAllLocationTitle = null;
        target.mAllLocalityCheckBox = null;

        // Detaching the listener drops the view's reference to the fragment.
        view2131296303.setOnClickListener(null);
        view2131296303 = null;
    }
}
