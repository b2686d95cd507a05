package com.lannovel.service.business.networkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannovel.android.api.helper.ImageUploader;
import com.lannovel.android.api.helper.UploadException;
import com.lannovel.android.api.models.UploadResponse;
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

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import example.classifieds.backend.Backend;

/** Image uploads as the presenters (MultiPartFileUploadRequest) and the image editor (ImageUploader) send them. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest {

    private final List<Object> results = new ArrayList<>();
    private Backend backend;
    private File image;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        image = new File(app.getCacheDir(), "logo.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9});
        }
        // Android creates the service and hands its binder to bindService
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class),
                Robolectric.buildService(UploadService.class).create().get().onBind(null));
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty(LannovelServicesNetwork.BACKEND_PROPERTY);
    }

    private MultiPartFileUploadRequest.MultipartResponseCallback multipartCallback() {
        return (tag, response, requestCode) -> results.add(response == null ? "null" : response);
    }

    @Test
    public void presenterUploadToClosedPortAnswersNull() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        System.setProperty(LannovelServicesNetwork.BACKEND_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort());
        MultiPartFileUploadRequest request = new MultiPartFileUploadRequest(RuntimeEnvironment.getApplication(),
                "http://upload.example/servicesUpload", null, image.getPath(), null, "image", "image*//*");
        request.setResponseCallBack(multipartCallback());
        request.execute();
        Screens.await(() -> results.size() >= 1);
        assertEquals("null", results.get(0));
    }

    private ImageUploader.Callback<String> uploaderCallback() {
        return new ImageUploader.Callback<String>() {
            @Override
            public void onUploadSuccess(UploadResponse<String> uploadResponse) {
                results.add(uploadResponse);
            }

            @Override
            public void onUploadFailed(UploadException exception) {
                results.add(exception);
            }

            @Override
            public void onUploadComplete(boolean success) {
                results.add(success);
            }
        };
    }

    @Test
    public void editorUploadGoesToDefaultUploadUrl() {
        new ImageUploader().uploadImages(new Uri[]{Uri.fromFile(image)}, uploaderCallback());
        Screens.await(() -> results.size() >= 2);
        UploadResponse<String> upload = (UploadResponse<String>) results.get(0);
        assertEquals(Uri.fromFile(image), upload.uri);
        JsonObject body = JsonParser.parseString(upload.response.getBody()).getAsJsonObject();
        assertEquals("success", body.get("status").getAsString());
        assertEquals(image.length(), body.get("size").getAsLong());
        assertEquals(true, results.get(1));
    }

    @Test
    public void editorUploadErrorStatusFails() {
        new ImageUploader().uploadImages("https://media.example/no-such-upload", new Uri[]{Uri.fromFile(image)}, uploaderCallback());
        Screens.await(() -> results.size() >= 2);
        assertEquals(404, ((UploadException) results.get(0)).getResponse().getStatusCode());
        assertFalse((Boolean) results.get(1));
    }
}
