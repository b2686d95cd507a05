package com.lannovel.service.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/** Types as the soft keyboard does: a key at a time into the field that has the focus (the app's OTP screens move
 * the focus from digit to digit and ask getCurrentFocus(), which Robolectric's activity answers only when told). */
public final class Keyboard {

    private Keyboard() {
    }

    public static void type(Activity activity, String text) {
        for (char c : text.toCharArray()) {
            View focused = activity.getWindow().getDecorView().findFocus();
            shadowOf(activity).setCurrentFocus(focused);
            ((TextView) focused).append(String.valueOf(c));
        }
    }
}
