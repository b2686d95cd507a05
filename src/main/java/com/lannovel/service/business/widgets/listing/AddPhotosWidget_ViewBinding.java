/*
 * Connects the eight annotated view fields of AddPhotosWidget to child views found by id, and
 * unbind clears them again.
 */
package com.lannovel.service.business.widgets.listing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class AddPhotosWidget_ViewBinding implements Unbinder {
    private AddPhotosWidget target;

    @UiThread
    public AddPhotosWidget_ViewBinding(AddPhotosWidget target) {
        this(target, target);
    }

    @UiThread
    public AddPhotosWidget_ViewBinding(AddPhotosWidget target, View source) {
        this.target = target;

        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBannerView'", ImageView.class);
        target.mFirstHalfContainer = Utils.findRequiredViewAsType(source, R.id.grid_first_half_container, "field 'mFirstHalfContainer'", LinearLayout.class);
        target.mtile1 = Utils.findRequiredViewAsType(source, R.id.grid_item1, "field 'mtile1'", ImageView.class);
        target.mtile2 = Utils.findRequiredViewAsType(source, R.id.grid_item2, "field 'mtile2'", ImageView.class);
        target.mtile3 = Utils.findRequiredViewAsType(source, R.id.grid_item3, "field 'mtile3'", ImageView.class);
        target.mAddPhotosView = Utils.findRequiredViewAsType(source, R.id.add_photos_container, "field 'mAddPhotosView'", LinearLayout.class);
        target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'", LinearLayout.class);
        target.mPreviewContainer = Utils.findRequiredViewAsType(source, R.id.preview_container, "field 'mPreviewContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPhotosWidget target = this.target;
        // target is cleared before the fields, so a repeated unbind throws rather than running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the widget's hold on its child views.
        target.mBannerView = null;
        target.mFirstHalfContainer = null;
        target.mtile1 = null;
        target.mtile2 = null;
        target.mtile3 = null;
        target.mAddPhotosView = null;
        target.mEmptyContainer = null;
        target.mPreviewContainer = null;
    }
}
