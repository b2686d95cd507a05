package com.lannovel.service.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import example.classifieds.backend.Backend;

/**
 * The app's start (see README): SmeApplication, then the manifest's launcher activity, or the activity named by
 * -Dactivity (with -Dextras=key=value,... and a link -Ddata=...), or the one whose intent filter takes -Ddata,
 * against the backend stand-in on this machine. Lets the main looper run,
 * follows the screens the app opens, writes target/screen.png and prints the activity and the texts on screen.
 * Not a test: surefire runs it only when asked with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        System.setProperty("lannovel.backend", backend.url());
        try {
            Context app = RuntimeEnvironment.getApplication();
            String name = System.getProperty("activity", "");
            String data = System.getProperty("data", "");
            Intent intent;
            if (!name.isEmpty()) {
                intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
            } else if (data.isEmpty()) {
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            } else {
                // a link goes, as Android delivers it, to the activity whose intent filter takes it
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data)).setPackage(app.getPackageName());
                intent.setComponent(intent.resolveActivity(app.getPackageManager()));
            }
            if (!data.isEmpty()) {
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(data));
            }
            for (String pair : System.getProperty("extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            Activity shown = Screens.open(intent);
            long wait = Long.getLong("wait", 4000);
            for (Activity next = shown; next != null; next = Screens.follow(shown)) {
                shown = next;
                Screens.settle(wait);
            }
            File png = new File("target/screen.png");
            Screens.png(shown, png);
            System.out.println("activity: " + shown.getClass().getName());
            for (String text : Screens.texts(shown)) {
                System.out.println("  " + text);
            }
            System.out.println("screen: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }
}
