package com.lannovel.android.imageditor;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * An edit applied to the image shown in an ImageView; the result is reported through the Callback.
 */
public interface FilterAction {

    void apply(ImageView imageView, Bundle extras, Callback callback);

    interface Callback {

        /**
         * @param success true if the filter was applied
         * @param data    optional result data, e.g. the uri of the edited image
         */
        void onFilterApplied(boolean success, Bundle data);
    }
}
