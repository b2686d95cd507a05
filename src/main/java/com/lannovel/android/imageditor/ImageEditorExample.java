package com.lannovel.android.imageditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.lannovel.android.api.helper.ImageUploader;
import com.lannovel.android.api.helper.UploadException;
import com.lannovel.android.api.models.UploadResponse;

import java.util.Arrays;

/**
 * The host's part of an {@link ImageRequest}: offers the gallery and the camera, edits the picked images with every
 * filter when started with {@link #EXTRA_EDIT}, uploads them to {@link #EXTRA_UPLOAD_URL} when given, and shows the
 * resulting uris and upload answers.
 */
public class ImageEditorExample extends AppCompatActivity
        implements ImageRequest.ImageRequestCallback, ImageUploader.Callback<String> {

    public static final String EXTRA_EDIT = "edit";
    public static final String EXTRA_UPLOAD_URL = "upload_url";

    private ImageRequest mRequest;
    private TextView mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResult = new TextView(this);
        setContentView(mResult);
        mRequest = new ImageRequest(this)
                .setChooser(new GalleryChooser(this), new CameraChooser(this))
                .setCallback(this);
        if (getIntent().hasExtra(EXTRA_EDIT)) {
            mRequest.setFilters(Filters.values());
        }
        String uploadUrl = getIntent().getStringExtra(EXTRA_UPLOAD_URL);
        if (uploadUrl != null) {
            mRequest.setUploadUrl(uploadUrl).upload(this);
        }
        mRequest.restoreSavedInstanceData(savedInstanceState);
        mRequest.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mRequest.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mRequest.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mRequest.destroy();
        super.onDestroy();
    }

    @Override
    public void onRequestComplete(Uri[] uris) {
        mResult.setText(Arrays.toString(uris));
    }

    @Override
    public void onUploadSuccess(UploadResponse<String> uploadResponse) {
        mResult.append("\n" + uploadResponse.response.getBody());
    }

    @Override
    public void onUploadFailed(UploadException exception) {
        mResult.append("\n" + exception.getMessage());
    }

    @Override
    public void onUploadComplete(boolean success) {
    }
}
