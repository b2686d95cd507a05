/*
 * Connects the search box and list fields of CategorySelectionFragment to their views by id, and
 * clears them in unbind. Either lookup fails at construction if its view is missing or of another
 * type. After the first unbind the target is null, so a second unbind throws
 * IllegalStateException.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class CategorySelectionFragment_ViewBinding implements Unbinder {
    private CategorySelectionFragment target;

    @UiThread
    public CategorySelectionFragment_ViewBinding(CategorySelectionFragment target, View source) {
        this.target = target;

        target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.services_search, "field 'mSearchEditText'", EditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listData, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is cleared before the views so that any later unbind call fails fast.
        CategorySelectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchEditText = null;
        target.mListView = null;
    }
}
