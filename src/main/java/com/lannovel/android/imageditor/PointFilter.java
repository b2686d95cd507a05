package com.lannovel.android.imageditor;

/**
 * Base for filters that map each pixel on its own. Subclasses implement filterRGB, which also
 * receives the position for effects that depend on it.
 */
abstract class PointFilter {

    protected boolean canFilterIndexColorModel = false;
    private int width;
    private int height;

    /**
     * inPixels is row-major and needs at least width * height entries. The input array is not
     * changed, and a width or height of 0 yields an empty result.
     */
    public int[] filter(int[] inPixels, int width, int height) {
        this.width = width;
        this.height = height;
        // Called before any pixel is filtered so an overriding subclass can prepare for the size.
        setDimensions(width, height);
        int[] singleLinePixels = new int[width];
        int[] outPixels = new int[width * height];
        int singleLinePixelsCount = 0;
        int outPixelsCount = 0;


        for (int y = 0; y < height; y++) {
            // Make a copy of one row of the image from the real image source
            singleLinePixelsCount = 0;
            // Row y starts at y * width. With width 4, row 2 covers indices 8 to 11.
            for (int index = y * width; index < y * width + width; index++) {
                singleLinePixels[singleLinePixelsCount] = inPixels[index];
                singleLinePixelsCount++;
            }

            // Filter the one row of pixels
            for (int pos = 0; pos < width; pos++) {
                singleLinePixels[pos] = filterRGB(pos, y, singleLinePixels[pos]);
            }

            // Transfer this single row of pixels to the filtered image in the current position
            // (x, y)
            outPixelsCount = 0;
            for (int index = y * width; index < y * width + width; index++) {
                outPixels[index] = singleLinePixels[outPixelsCount];
                outPixelsCount++;
            }
        }

        return outPixels;
    }

    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Apply a filter to a single pixel.
     */
    public abstract int filterRGB(int x, int y, int rgb);
}
