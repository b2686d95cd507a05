package com.lannovel.android.imageditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannovel.android.api.services.UploadService;
import com.lannovel.service.business.Screens;
import com.quikrservices.android.network.LannovelServicesNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import example.classifieds.backend.Backend;

/** An ImageRequest as its host (ImageEditorExample) runs it: choose, edit, upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRequestTest {

    private Application app;
    private Backend backend;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        backend = Backend.start();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty(LannovelServicesNetwork.BACKEND_PROPERTY);
    }

    static File image(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Bitmap decode(Uri uri) throws IOException {
        try (FileInputStream in = new FileInputStream(uri.getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Android's media provider, as far as Intent uses it: it turns the camera's file uri into a media uri. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ImageEditorExample host(Intent intent) {
        return Robolectric.buildActivity(ImageEditorExample.class, intent).setup().get();
    }

    // the user picks an item of the "Select Image From" dialog: 0 gallery, 1 camera
    private static void choose(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    private void installGallery(Activity host) {
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.applicationInfo = new ApplicationInfo();
        gallery.activityInfo.packageName = gallery.activityInfo.applicationInfo.packageName = "example.gallery";
        gallery.activityInfo.name = "example.gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new GalleryChooser(host).getChooserIntent(), gallery);
    }

    private static Intent started(Activity activity) {
        for (int i = 0; i < 100; i++) {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                return next.intent;
            }
            Screens.settle(50);
        }
        throw new AssertionError("nothing started");
    }

    // the lines the host shows: the resulting uris, then the upload answers
    private static String[] shown(Activity host, int lines) {
        TextView text = (TextView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < 200 && lines > 0 && (text.length() == 0 || text.getText().toString().split("\n").length < lines); i++) {
            Screens.settle(50);
        }
        return text.getText().toString().split("\n");
    }

    private static Uri single(String uris) {
        assertTrue(uris, uris.matches("\\[[^,]+\\]"));
        return Uri.parse(uris.substring(1, uris.length() - 1));
    }

    @Test
    public void galleryPickReturnsACopyOfThePickedImage() throws Exception {
        File picked = image(new File(app.getCacheDir(), "picked.png"), 40, 20, 0xff336699);
        ImageEditorExample host = host(new Intent());
        installGallery(host);
        choose(0);
        // a new user allows reading the storage
        ShadowActivity.PermissionsRequest ask = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        host.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent pick = started(host);
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Uri copy = single(shown(host, 1)[0]);
        assertNotEquals(Uri.fromFile(picked), copy);
        Bitmap bitmap = decode(copy);
        assertEquals(40, bitmap.getWidth());
        assertEquals(0xff336699, bitmap.getPixel(5, 5));
    }

    @Test
    public void cancelledCameraAndMissingGalleryReachTheChooserCallbacks() {
        ImageEditorExample host = host(new Intent());
        choose(1);
        shadowOf(host).receiveResult(started(host), Activity.RESULT_CANCELED, null);
        // storage allowed, but no gallery app is installed
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageEditorExample second = host(new Intent());
        choose(0);
        Screens.settle(100);

        assertEquals("[onCanceled: , onError: ]", ShadowLog.getLogsForTag("ImageRequest").stream()
                .map(log -> log.msg).collect(java.util.stream.Collectors.toList()).toString());
        assertEquals("", shown(host, 0)[0]);
        assertEquals("", shown(second, 0)[0]);
    }

    @Test
    public void cameraPictureIsUploadedToTheUploadUrl() throws Exception {
        // Android creates the upload service and hands its binder to bindService
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class),
                Robolectric.buildService(UploadService.class).create().get().onBind(null));
        ImageEditorExample host = host(new Intent()
                .putExtra(ImageEditorExample.EXTRA_UPLOAD_URL, "http://upload.example/servicesUpload"));
        choose(1);
        Intent camera = started(host);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes the picture where it is asked to
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(new File(output.getPath()), 30, 30, 0xffff0000);
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);

        String[] lines = shown(host, 2);
        assertEquals(output, single(lines[0]));
        JsonObject answer = JsonParser.parseString(lines[1]).getAsJsonObject();
        assertEquals("success", answer.get("status").getAsString());
        assertEquals(new File(output.getPath()).length(), answer.get("size").getAsLong());
    }

    @Test
    public void editedImageComesBackEnhancedRotatedAndCroppedWithoutTheDeletedOne() throws Exception {
        File first = image(new File(app.getCacheDir(), "first.png"), 40, 20, 0xff646464);
        File second = image(new File(app.getCacheDir(), "second.png"), 10, 10, 0xff000000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageEditorExample host = host(new Intent().putExtra(ImageEditorExample.EXTRA_EDIT, true));
        installGallery(host);
        choose(0);
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(first));
        picked.addItem(new ClipData.Item(Uri.fromFile(second)));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(host).receiveResult(started(host), Activity.RESULT_OK, result);

        Intent edit = started(host);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, edit).setup().get();
        Screens.settle(300);
        ViewGroup panel = editor.findViewById(R.id.filter_panel); // CROP, AUTO_ENHANCEMENT, ROTATE, DELETE
        panel.getChildAt(1).performClick();
        Screens.settle(100);
        panel.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        panel.getChildAt(0).performClick();
        Intent crop = started(editor);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        Screens.settle(300);
        cropper.findViewById(R.id.done).performClick();
        Screens.await(cropper::isFinishing);
        shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Screens.settle(300);
        ((ViewPager) editor.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        panel.getChildAt(3).performClick();
        Screens.settle(100);
        editor.findViewById(R.id.done).performClick();
        shadowOf(host).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        Bitmap edited = decode(single(shown(host, 1)[0]));
        assertEquals(16, edited.getWidth());
        assertEquals(32, edited.getHeight());
        assertEquals(0xff7a7a7a, edited.getPixel(8, 16));
    }
}
