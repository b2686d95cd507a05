/*
 * Connects GalleryMetaDataFragment's annotated view fields to the views of an inflated layout and
 * later releases them. The constructor looks up each id in source, casts the view and stores it in
 * the fragment. unbind clears the same fields, and it can succeed only once per binding.
 */
package com.lannovel.service.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class GalleryMetaDataFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private GalleryMetaDataFragment target;

    @UiThread
    public GalleryMetaDataFragment_ViewBinding(GalleryMetaDataFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception when the id is absent or has the wrong view type;
        // the quoted field name is used in that error text.
        target.mImageFullView = Utils.findRequiredViewAsType(source, R.id.gallery_image_fullview, "field 'mImageFullView'", ImageView.class);
        target.mEditImageCaption = Utils.findRequiredViewAsType(source, R.id.edit_image_caption, "field 'mEditImageCaption'", EditText.class);
        target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.save_cta, "field 'mSaveBtn'", TextView.class);
        target.mModerationStatusView = Utils.findRequiredViewAsType(source, R.id.moderation_status_layout, "field 'mModerationStatusView'", TextView.class);
        target.mServiceTypeSpinner = Utils.findRequiredViewAsType(source, R.id.service_type_spinner, "field 'mServiceTypeSpinner'", Spinner.class);
        target.mImageTypeSpinner = Utils.findRequiredViewAsType(source, R.id.image_type_spinner, "field 'mImageTypeSpinner'", Spinner.class);
        target.mLlMetaDataContainer = Utils.findRequiredViewAsType(source, R.id.metadata_container, "field 'mLlMetaDataContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryMetaDataFragment target = this.target;
        // A second unbind throws rather than silently doing nothing; clearing target first drops
        // this object's reference to the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, the fragment's view methods no longer hold the views; with
        // mSaveBtn null, isUnsavedChangesExist reports false.
        target.mImageFullView = null;
        target.mEditImageCaption = null;
        target.mSaveBtn = null;
        target.mModerationStatusView = null;
        target.mServiceTypeSpinner = null;
        target.mImageTypeSpinner = null;
        target.mLlMetaDataContainer = null;
    }
}
