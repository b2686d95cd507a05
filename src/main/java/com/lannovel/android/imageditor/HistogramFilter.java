package com.lannovel.android.imageditor;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Works on the red channel only, which assumes a grey image where r, g and b are equal.
 */
class HistogramFilter {
    public static int[] histogram(Bitmap bitmap){

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // One bucket per 8-bit value; Color.red returns 0 to 255, so the index always fits.
        int[] histogram = new int[256];

        int pixel, intensity;

        // - we know that a grey color means that r=g=b and also - in Java - that a Bitmap.Color is of
        //type "int" (32Bit) with 8Bit for a, r, g, b in this specific order


        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                pixel = bitmap.getPixel(i, j);

                intensity = Color.red(pixel);

                histogram[intensity]++;
            }
        }

        return histogram;
    }

    public static int[] histogram_acumulate(Bitmap bitmap){
        //Cumulative ... accumulated histogram

        int[] histogramm_acc;

        // needed for accumulated histogram
        histogramm_acc = histogram(bitmap);

        // After this loop, entry i counts pixels with value at most i, and entry 255 equals width
        // times height.
        for (int i = 1; i < 256; i++) {
            histogramm_acc[i] = histogramm_acc[i-1] + histogramm_acc[i];
        }

        return histogramm_acc;
    }

    public static Bitmap histogram_equalize(Bitmap bitmap) {

        //declare

        int intensity;
        int width;
        int height;
        int[] histogram_acc;	// accumulated histogram

        //
        // histogram equalize
        //
        int[] equalized = new int[256];

        //initialize

        width = bitmap.getWidth();
        height = bitmap.getHeight();

        //how the image and results will look like
        Bitmap outputBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());

        histogram_acc = histogram_acumulate(bitmap);

        // Scales pixel counts to the 0 to 255 range. For a 100x100 image, fak is 0.0255, so a
        // cumulative count of 5000 maps to 127.
        double fak = 255 / (double) ( bitmap.getHeight() * bitmap.getWidth() );

        // Starting at 1 leaves equalized[0] at 0, so pure black stays black.
        for (int i = 1; i < 256; i++) {
            equalized[i] = (int) (histogram_acc[i] * fak);
        }

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                intensity = Color.red(bitmap.getPixel(i, j));

                intensity = equalized[intensity];
                // Output is grey and fully opaque.
                outputBitmap.setPixel(i, j, Color.rgb(intensity, intensity, intensity));
            }
        }
        return outputBitmap;
    }

}
