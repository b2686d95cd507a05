package com.lannovel.android.imageditor;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * Drops the image from the edited set: the editor removes the image reported here.
 * The file itself is left untouched.
 */
public class DeleteFilterAction implements FilterAction {

    @Override
    public void apply(ImageView imageView, Bundle extras, Callback callback) {
        if (callback != null) {
            callback.onFilterApplied(true, null);
        }
    }
}
