package com.lannovel.android.imageditor;

import android.graphics.Bitmap;

/**
 * configurations to use with {@link ImageChooser}
 */
public class ImageConfig {
    /**
     * 100 is the top of the 0 to 100 quality range that Bitmap.compress accepts.
     */
    private static final int DEFAULT_COMPRESSION_QUALITY = 100;
    private static final Bitmap.CompressFormat DEFAULT_COMPRESSION_FORMAT = Bitmap.CompressFormat.JPEG;
    private static final int DEFAULT_MAX_SIZE = 640;

    private boolean useExact;
    private int compressionQuality = DEFAULT_COMPRESSION_QUALITY;
    private int maxSize = DEFAULT_MAX_SIZE;
    private Bitmap.CompressFormat compressionFormat = DEFAULT_COMPRESSION_FORMAT;

    /**
     * Indicate whether the chooser should use the exact parameters.
     * Default is false; {@link #getDefaultConfig()} enables it.
     *
     * @return true iff the chooser will allow exact mode
     */
    public boolean useExact() {
        return useExact;
    }

    /**
     * @param useExact
     */
    public void setUseExact(boolean useExact) {
        this.useExact = useExact;
    }

    public int getCompressionQuality() {
        return compressionQuality;
    }

    /**
     * Not range-checked; Bitmap.compress expects 0 to 100.
     */
    public void setCompressionQuality(int compressionQuality) {
        this.compressionQuality = compressionQuality;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public Bitmap.CompressFormat getCompressionFormat() {
        return compressionFormat;
    }

    public void setCompressionFormat(Bitmap.CompressFormat compressionFormat) {
        this.compressionFormat = compressionFormat;
    }

    /**
     * Generate a default {@link ImageConfig} instance
     *
     * @return
     */
    public static ImageConfig getDefaultConfig() {
        // Differs from a plain new ImageConfig() only in useExact.
        ImageConfig config = new ImageConfig();
        config.setUseExact(true);
        return config;
    }


}
