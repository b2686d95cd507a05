package com.lannovel.android.quikrservices.ul.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lannovel.android.quikrservices.base.widgets.CustomTextInputLayout;
import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import example.classifieds.backend.Backend;

/** Drives the consumer screens as a user does, from the landing page the app's links open. */
final class Ul {

    private Ul() {
    }

    /** The landing page as DeepLinkRedirectionActivity opens it for https://www.classifieds.example/services/{segment}. */
    static Activity landing(String segment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandingPageActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://www.classifieds.example/services/" + segment));
        Activity page = Screens.open(intent);
        Screens.await(() -> page.isFinishing() || page.findViewById(R.id.stickyButton).getVisibility() == View.VISIBLE);
        Screens.settle(800); // the top providers and localities the page asks for next
        return page;
    }

    /** Clicks row {@code position} of the list with id recyclerview (or recycler_view) under the view {@code parent}. */
    static void row(Activity activity, int parent, int list, int position) {
        RecyclerView rows = activity.findViewById(parent).findViewById(list);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.settle(400);
    }

    static void type(CustomTextInputLayout field, String text) {
        field.mContent.requestFocus();
        field.mContent.setText(text);
    }

    /** Opens the screen {@code from} started for a result, lets {@code user} act on it, and hands its result back. */
    static Activity forResult(Activity from, ScreenAction user) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        Activity screen = Screens.open(started.intent);
        Screens.settle(800);
        user.act(screen);
        Screens.await(screen::isFinishing);
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Screens.settle(1200);
        return screen;
    }

    /** Types the OTP the backend sent to {@code mobile} into the verification screen. */
    static ScreenAction otp(Backend backend, String mobile) {
        return screen -> {
            screen.findViewById(R.id.otp_manual_entry).performClick();
            String otp = backend.otpFor(mobile);
            int[] pins = {R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4};
            for (int i = 0; i < pins.length; i++) {
                ((EditText) screen.findViewById(pins[i])).setText(otp.substring(i, i + 1));
            }
        };
    }

    interface ScreenAction {
        void act(Activity screen) throws Exception;
    }
}
