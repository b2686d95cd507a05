package com.lannovel.service.business.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.activity.HomeScreenV3Activity;
import com.lannovel.service.business.helpers.LoginHelper;
import com.lannovel.service.business.models.profilev2.Data;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The listing tab of the home screen as the seed's SME 5001 sees it after logging in, and what its screens need
 * from a test: the screens they start for a result, and an image picked from the gallery. */
public final class ListingTab {

    private ListingTab() {
    }

    public static HomeScreenV3Activity open() {
        Application app = RuntimeEnvironment.getApplication();
        LoginHelper.saveLoginCredentials(app, SmeSession.RAVI, "5f1c2a7e9b3d4c6a8e0f1b2c3d4e5f60");
        HomeScreenV3Activity home = (HomeScreenV3Activity) Screens.open(new Intent(app, HomeScreenV3Activity.class));
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.listing);
        Screens.await(() -> profile() != null);
        Screens.settle(200);
        return home;
    }

    /** The profile the app holds (fetched last). */
    public static Data profile() {
        return SmeApplication.getInstance().getHomeSession().getSmeData();
    }

    /** Starts, as Android would, the screen {@code from} asked for last with startActivityForResult. */
    public static Activity forResult(Activity from) {
        Activity screen = Screens.open(shadowOf(from).getNextStartedActivityForResult().intent);
        Screens.settle(500);
        return screen;
    }

    /** Hands the result of a finished {@code screen} (opened by forResult) back to {@code from}. */
    public static void done(Activity from, Activity screen) {
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Screens.settle(300);
    }

    /** Answers the image source dialog with "Gallery" and the gallery with {@code image}. */
    public static void pick(Activity host, File image) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Screens.settle(300);
    }

    /** A JPEG photo of the given size (needs native graphics). */
    public static File photo(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + width + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The first image grid under {@code view} (the gallery's first service). */
    public static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = grid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }
}
