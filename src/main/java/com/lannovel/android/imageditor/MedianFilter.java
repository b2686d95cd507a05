/*
 * Applies a 3x3 vector median filter to a bitmap and returns a new bitmap. For each pixel it
 * collects the up-to-nine neighbours, pads any that fall outside the image with opaque black, and
 * copies the neighbour whose RGB has the smallest summed distance to all the others. Alpha is not
 * compared but is carried over with the chosen pixel.
 */
package com.lannovel.android.imageditor;

import android.graphics.Bitmap;

class MedianFilter {

    protected static Bitmap filterPixels(Bitmap input) {
        int width = input.getWidth();
        int height = input.getHeight();

        // A new bitmap of the same size and config is written, so the input is never changed and
        // every window reads unfiltered pixels.
        Bitmap output = Bitmap.createBitmap(width, height, input.getConfig());
        final int size = 9;
        int pixel;
        // Fill position in the nine-slot buffers, reset after each pixel so the arrays are reused.
        int index = 0;
        int[] pixels = new int[size];
        int[] red = new int[size];
        int[] green = new int[size];
        int[] blue = new int[size];


        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {

                for (int row = -1; row <= 1; ++row) {
                    int iy = y + row;
                    if (0 <= iy && iy < height) {
                        for (int col = -1; col <= 1; ++col) {
                            int ix = x + col;
                            if (0 <= ix && ix < width) {
                                pixel = input.getPixel(ix, iy);
                                pixels[index] = pixel;
                                red[index] = (pixel >> 16) & 0xff;
                                green[index] = (pixel >> 8) & 0xff;
                                blue[index] = pixel & 0xff;
                                ++index;
                            }
                        }
                    }
                }

                // pad neighbours outside the image with opaque black
                while (index < size) {
                    // At a corner only four real neighbours exist, so five slots become black. In
                    // an all-white image, black's total is 4×765=3060 against white's 5×765=3825,
                    // so black is chosen.
                    pixels[index] = 0xff000000;

                    red[index] = green[index] = blue[index] = 0;
                    ++index;
                }

                int sortedIndex = rgbMedian(red, green, blue);

                output.setPixel(x, y, pixels[sortedIndex]);
                index = 0;
            }
        }

        return output;
    }

    public static Bitmap apply(Bitmap in) {
        return filterPixels(in);
    }

    /**
     * Sums the Manhattan RGB distance from each entry to all nine entries, which takes 81
     * comparisons per pixel. Ties keep the earliest index in row-major order from the top-left.
     */
    private static int rgbMedian(int[] red, int[] green, int[] blue) {
        int total;
        int distance;
        int minDistance = Integer.MAX_VALUE;

        int medianIndex = 0;
        for (int fromIndex = 0; fromIndex < red.length; ++fromIndex) {
            total = 0;
            for (int toIndex = 0; toIndex < red.length; ++toIndex) {
                distance = Math.abs(red[fromIndex] - red[toIndex]) +
                        Math.abs(green[fromIndex] - green[toIndex]) +
                        Math.abs(blue[fromIndex] - blue[toIndex]);
                total += distance;
            }

            if (total < minDistance) {
                medianIndex = fromIndex;
                minDistance = total;
            }
        }

        return medianIndex;
    }
}
