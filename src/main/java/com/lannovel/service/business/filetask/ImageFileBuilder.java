/*
 * Fluent builder for FileTask. The Uri is fixed in the constructor, and each chainable method
 * stores one flag and returns the same builder, so calls chain and end with build(). Any flag left
 * unset stays false, the Java default for boolean fields.
 */
package com.lannovel.service.business.filetask;

import android.net.Uri;

public class ImageFileBuilder {

    private Uri uri;
    private boolean extractCompressedBitmap;
    private boolean extractOriginalSizeInMB;
    private boolean extractOriginalFilePath;
    private boolean extractOriginalImageWidth;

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

    public ImageFileBuilder(Uri uri) {
        this.uri = uri;
    }

    public ImageFileBuilder extractCompressedBitmap(boolean extractCompressedBitmap) {
        this.extractCompressedBitmap = extractCompressedBitmap;
        return this;
    }

    /**
     * The method names differ from the fields they set: calculateOriginalFileSize sets
     * extractOriginalSizeInMB, and setOriginalFilePath sets extractOriginalFilePath.
     */
    public ImageFileBuilder calculateOriginalFileSize(boolean extractOriginalSizeInMB) {
        this.extractOriginalSizeInMB = extractOriginalSizeInMB;
        return this;
    }

    public ImageFileBuilder setOriginalFilePath(boolean extractOriginalFilePath) {
        this.extractOriginalFilePath = extractOriginalFilePath;
        return this;
    }

    public ImageFileBuilder calculateOriginalImageWidth(boolean extractOriginalImageWidth) {
        this.extractOriginalImageWidth = extractOriginalImageWidth;
        return this;
    }

    /**
     * Each call makes a new FileTask from the current flags, so one builder can yield several
     * tasks, and tasks built earlier keep their own values.
     */
    public FileTask build() {
        return new FileTask(this);
    }
}
