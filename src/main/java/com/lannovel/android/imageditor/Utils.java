/*
 * Static helpers for the image editor. They round down to a power of two, fill a panel button,
 * create an empty file to save into, and copy bytes between content and file Uris. They also walk
 * a view's context up to its Activity and map EXIF orientation codes to degrees. copy relies on
 * getInputStream and getOutputStream, which both use isContentUri to choose between a
 * ContentResolver and a plain file.
 */
package com.lannovel.android.imageditor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class Utils {
    private Utils() {}

    public static int prevPowerOf2(int n) {
        if (n <= 0) throw new IllegalArgumentException();
        // highestOneBit returns the largest power of two that is at most n; for example, 100 gives
        // 64 and 64 gives 64.
        return Integer.highestOneBit(n);
    }

    public static void setupPanelItem(View itemContainer, int iconRes, String name,
            View.OnClickListener listener) {
        // A null container is skipped. Otherwise the container must hold views with the ids button
        // and textview.
        if (itemContainer == null) return;

        ImageView image = (ImageView) itemContainer.findViewById(R.id.button);
        image.setImageResource(iconRes);
        TextView text = (TextView) itemContainer.findViewById(R.id.textview);
        text.setText(name);
        itemContainer.setOnClickListener(listener);
    }

    /**
     * Prefers the app's external Pictures directory when write permission is granted, storage is
     * mounted and the directory is writable. Otherwise it falls back to cache/Pictures.
     */
    public static final Uri getDefaultSaveUri(Context context) {
        try {
            boolean hasExtPermission = ContextCompat.checkSelfPermission(context.getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            File parent = null;
            if (hasExtPermission) {

                boolean isExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
                if (isExternalStorageAvailable) {
                    parent = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    boolean isDirAvailableForStorage = ((parent.exists() || parent.mkdirs())
                            && parent.canWrite());
                    if (!isDirAvailableForStorage) {
                        parent = null;
                    }
                }
            }

            if (parent == null) {
                parent = new File(context.getCacheDir(), Environment.DIRECTORY_PICTURES);
                // The result of mkdirs is ignored. If the directory is missing, createNewFile
                // throws an IOException and the method returns null.
                parent.mkdirs();
            }

            // A nanoTime name makes each call pick a new file; if the file already exists,
            // createNewFile returns false and the method returns null.
            File file = new File(parent, System.nanoTime() + ".jpg");
            if (file.createNewFile()) {
                return Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void copy(Context context, Uri src, Uri dest) throws IOException {
        if (src == null || dest == null) {
            throw new IllegalArgumentException("Invalid src or dest uri");
        }

        // Both streams are closed in finally blocks, output before input, even if the copy fails
        // partway.
        InputStream in = getInputStream(context, src);
        try {
            OutputStream out = getOutputStream(context, dest);
            try {
                byte[] buffer = new byte[4096];
                int bytesRead;
                // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                while ((bytesRead = in.read(buffer)) > 0) {
                    out.write(buffer, 0, bytesRead);
                }

                out.flush();
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public static InputStream getInputStream(Context context, Uri uri) throws IOException {
        InputStream in = null;
        // Only content Uris go through the ContentResolver. Any other scheme, file included, is
        // opened as a filesystem path taken from getPath.
        if (isContentUri(uri)) {
            in = context.getContentResolver().openInputStream(uri);
        } else {
            in = new FileInputStream(new File(uri.getPath()));
        }

        return in;
    }

    public static OutputStream getOutputStream(Context context, Uri uri) throws IOException {
        OutputStream out = null;
        if (isContentUri(uri)) {
            out = context.getContentResolver().openOutputStream(uri);
        } else {
            out = new FileOutputStream(new File(uri.getPath()));
        }

        return out;
    }

    public static boolean isContentUri(Uri uri) {
        String scheme = uri.getScheme();
        // Case-insensitive match; a Uri with no scheme gives false.
        return "content".equalsIgnoreCase(scheme);
    }

    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Unwraps nested ContextWrappers until an Activity appears. It returns null once the chain
        // reaches a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }

            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    /**
     * Only the three rotation codes map to 90, 180 and 270; any other orientation, flips included,
     * gives 0.
     */
    public static float getDegree(float orientation) {
        float degree = 0;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            degree = 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            degree = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            degree = 270;
        }

        return degree;
    }
}
