/*
 * Holds the presets for three image flows, each building a FileTask from a Uri with a different
 * set of flags turned on.
 */
package com.lannovel.service.business.filetask;

import android.net.Uri;

public class FileTaskCreator {
    public static FileTask createFileTaskForAddGalleryImage(Uri uri) {
        return new ImageFileBuilder(uri)
                .extractCompressedBitmap(true)
                .calculateOriginalFileSize(true)
                .calculateOriginalImageWidth(true)
                .setOriginalFilePath(true)
                .build();
    }

    /**
     * The logo preset skips the compressed bitmap and the width, so only the file size and path
     * are produced.
     */
    public static FileTask createFileTaskForAddLogoImage(Uri uri) {
        return new ImageFileBuilder(uri)
                .calculateOriginalFileSize(true)
                .setOriginalFilePath(true)
                .build();
    }

    /**
     * Same as the gallery preset, except that the original image width is not measured.
     */
    public static FileTask createFileTaskForCreateListingUploadLogo(Uri uri) {
        return new ImageFileBuilder(uri)
                .extractCompressedBitmap(true)
                .calculateOriginalFileSize(true)
                .setOriginalFilePath(true)
                .build();
    }


}
