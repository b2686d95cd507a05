/*
 * Holds data for one image during processing: the original file's path, width and size, plus a
 * compressed Bitmap. Unlike the gallery models it is not Parcelable, so it stays inside one
 * process and the Bitmap is kept by reference.
 */
package com.lannovel.service.business.models.imageupload;

import android.graphics.Bitmap;

/**
 * Model class for  Image data
 */
public class ImageFileData {
    private String originalImageFilePath;
    private int originalImageWidth;
    private double originalFileSize;
    /**
     * The same Bitmap object that was passed to setCompressedBitmap; nothing is copied or recycled
     * here.
     */
    private Bitmap compressedBitmap;

    public ImageFileData() {
    }

    public Bitmap getCompressedBitmap() {
        return compressedBitmap;
    }

    public void setCompressedBitmap(Bitmap compressedBitmap) {
        this.compressedBitmap = compressedBitmap;
    }

    public double getOriginalFileSize() {
        return originalFileSize;
    }

    public void setOriginalFileSize(double originalFileSize) {
        this.originalFileSize = originalFileSize;
    }

    public int getOriginalImageWidth() {
        return originalImageWidth;
    }

    public void setOriginalImageWidth(int originalImageWidth) {
        this.originalImageWidth = originalImageWidth;
    }

    public String getOriginalImageFilePath() {
        return originalImageFilePath;
    }

    public void setOriginalImageFilePath(String originalImageFilePath) {
        this.originalImageFilePath = originalImageFilePath;
    }
}
