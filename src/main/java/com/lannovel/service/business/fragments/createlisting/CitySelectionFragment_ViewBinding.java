/*
 * Connects the search box and list fields of CitySelectionFragment to their views, and attaches a
 * click listener to the add button that calls selectCityClick. The button view is kept in a field
 * so unbind can remove that listener, clear the fields, and drop the reference. Any required view
 * that is missing makes the constructor fail. Once cleared, a second unbind throws
 * IllegalStateException.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class CitySelectionFragment_ViewBinding implements Unbinder {
    private CitySelectionFragment target;

    /**
     * Holds the add button so unbind can detach its click listener.
     */
    private View view2131296303;

    @UiThread
    public CitySelectionFragment_ViewBinding(final CitySelectionFragment target, View source) {
        this.target = target;

        View view;
        target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.locality_search, "field 'mSearchEditText'", EditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listData, "field 'mListView'", ListView.class);
        // The quoted method name is used in the error if the add button is not in the hierarchy.
        view = Utils.findRequiredView(source, R.id.add_locality, "method 'selectCityClick'");
        view2131296303 = view;
        // The debouncing listener collapses rapid repeated taps into one selectCityClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectCityClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CitySelectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so a second unbind throws rather than touching nulled views.
        this.target = null;

        target.mSearchEditText = null;
        target.mListView = null;

        // Removing the listener stops the button from calling back into the fragment once the
        // bindings are cleared.
        view2131296303.setOnClickListener(null);
        view2131296303 = null;
    }
}
