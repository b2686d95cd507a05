/*
 * Connects CityFragment's bound fields and its click handler to views in the inflated layout, and
 * releases them again in unbind. The constructor, run by ButterKnife.bind, looks up each required
 * view by id and throws if one is missing or of the wrong type. unbind clears the same references
 * so the fragment stops holding the views.
 */
package com.lannovel.service.business.fragments.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class CityFragment_ViewBinding implements Unbinder {
    private CityFragment target;

    /**
     * Keeps the add_locality view so unbind can remove the click listener set on it.
     */
    private View view2131296303;

    @UiThread
    public CityFragment_ViewBinding(final CityFragment target, View source) {
        this.target = target;

        target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.locality_search, "field 'mSearchEditText'", EditText.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listData, "field 'mListView'", ListView.class);
        view2131296303 = Utils.findRequiredView(source, R.id.add_locality, "method 'selectCityClick'");
        // DebouncingOnClickListener drops rapid repeated taps, so a double tap does not run
        // selectCityClick twice.
        view2131296303.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCityClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CityFragment target = this.target;
        // Calling unbind a second time is treated as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchEditText = null;
        target.mProgressBar = null;
        target.mListView = null;

        view2131296303.setOnClickListener(null);
        view2131296303 = null;
    }
}
