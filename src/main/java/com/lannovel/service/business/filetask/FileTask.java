/*
 * Describes one image request: a Uri plus four flags saying which results ImageFileTaskHandler
 * should produce. All fields are final and are copied from an ImageFileBuilder in the constructor,
 * so a task never changes after it is built.
 */
package com.lannovel.service.business.filetask;

import android.net.Uri;

public class FileTask {
    private final Uri uri;
    private final boolean extractCompressedBitmap;
    private final boolean extractOriginalSizeInMB;
    private final boolean extractOriginalFilePath;
    private final boolean extractOriginalImageWidth;

    public Uri getUri() {
        return uri;
    }

    public boolean isExtractCompressedBitmap() {
        return extractCompressedBitmap;
    }

    public boolean isExtractOriginalSizeInMB() {
        return extractOriginalSizeInMB;
    }

    public boolean isExtractOriginalFilePath() {
        return extractOriginalFilePath;
    }

    public boolean isExtractOriginalImageWidth() {
        return extractOriginalImageWidth;
    }

    /**
     * Reads the builder's values at this moment, so later builder changes do not reach this task;
     * a null builder throws NullPointerException.
     */
    public FileTask(ImageFileBuilder builder) {
        this.uri = builder.getUri();
        this.extractCompressedBitmap = builder.isExtractCompressedBitmap();
        this.extractOriginalSizeInMB = builder.isExtractOriginalSizeInMB();
        this.extractOriginalFilePath = builder.isExtractOriginalFilePath();
        this.extractOriginalImageWidth = builder.isExtractOriginalImageWidth();
    }
}
