/*
 * Static bitmap helpers for the image editor: decoding with downsampling, scaling, rotating,
 * turning drawables and bitmaps into ARGB pixel arrays, colour-matrix adjustments and saving. The
 * decoders use two passes: a bounds-only decode fills outWidth and outHeight,
 * computeSampleSizeLarger turns them into inSampleSize, and a second decode reads the pixels.
 * applyConfig chains these steps: it reads the EXIF orientation, decodes, rotates and writes the
 * result back to the same Uri through saveBitmap. Helpers given recycle as true free their source,
 * so callers must not use it afterwards.
 */
package com.lannovel.android.imageditor;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    private BitmapUtils() {
    }

    /**
     * Example: scale 0.5 on a 1000 x 600 source gives 500 x 300. When rounding leaves the size
     * unchanged, the source itself is returned and is not recycled, even with recycle set to true.
     */
    public static Bitmap resizeBitmapByScale(Bitmap source, float scale, boolean recycle) {
        int width = Math.round(source.getWidth() * scale);
        int height = Math.round(source.getHeight() * scale);
        if (width == source.getWidth() && height == source.getHeight()) {
            return source;
        }
        Bitmap target = Bitmap.createBitmap(width, height, getConfig(source));
        Canvas canvas = new Canvas(target);
        canvas.scale(scale, scale);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        if (recycle) {
            source.recycle();
        }
        return target;
    }

    /**
     * getConfig can return null for some bitmaps, in which case ARGB_8888 is used.
     */
    private static Bitmap.Config getConfig(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        return config;
    }

    public static Bitmap rotateBitmap(Bitmap source, float degree, boolean recycle) {
        // A zero angle returns the source as it is, again skipping recycle.
        if (degree == 0f) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix m = new Matrix();
        m.postRotate(degree);
        // Passing true filters while rotating; for 90 or 270 degrees the result's width and height
        // are swapped.
        Bitmap target = Bitmap.createBitmap(source, 0, 0, w, h, m, true);
        if (recycle) {
            source.recycle();
        }
        return target;
    }

    public static Bitmap decodeFile(String path, int targetSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns
        // null.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);
        options.inSampleSize =
            computeSampleSizeLarger(options.outWidth, options.outHeight, targetSize);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeFile(FileDescriptor fd, int maxSideLength) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Dithering is off for the bounds pass and turned on for the pixel pass.
        opts.inDither = false;

        BitmapFactory.decodeFileDescriptor(fd, null, opts);

        opts.inSampleSize =
            computeSampleSizeLarger(opts.outWidth, opts.outHeight, maxSideLength);

        opts.inDither = true;
        opts.inJustDecodeBounds = false;
        Log.d(TAG, "Sample size: " + opts.inSampleSize);
        return BitmapFactory.decodeFileDescriptor(fd, null, opts);
    }

    /**
     * minSize must be positive, because it divides both sides. Example: 20000 x 6000 with minSize
     * 1000 gives 20, which is above 8 and becomes 20 / 8 * 8 = 16. A 900 x 600 image gives 0 and
     * so 1. Values from 2 to 8 go through Utils.prevPowerOf2.
     */
    public static int computeSampleSizeLarger(int w, int h, int minSize) {
        int initialSize = Math.max(w / minSize, h / minSize);
        if (initialSize <= 1) {
            return 1;
        }

        return initialSize <= 8
            ? Utils.prevPowerOf2(initialSize)
            : initialSize / 8 * 8;
    }

    /**
     * The drawable must report a positive intrinsic width and height; it is drawn at that size
     * onto a fresh ARGB_8888 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return newBitmap;
    }

    public static void saveBitmap(Context context, Uri uri, Bitmap bitmap, ImageConfig config)
        throws IOException {
        OutputStream os = Utils.getOutputStream(context, uri);
        // Exact mode always writes lossless PNG at quality 100, ignoring the configured format and
        // quality.
        if (config.useExact()) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } else {
            bitmap.compress(config.getCompressionFormat(), config.getCompressionQuality(), os);
        }
        os.flush();
        os.close();
    }

    /**
     * Same two-pass decode as decodeFile(FileDescriptor, int), without the log line.
     */
    public static Bitmap decodeUri(FileDescriptor fd, int targetSideLength) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = false;

        BitmapFactory.decodeFileDescriptor(fd, null, options);
        options.inSampleSize =
            computeSampleSizeLarger(options.outWidth, options.outHeight, targetSideLength);

        options.inDither = true;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fd, null, options);
    }

    public static Bitmap decodeUri(Context context, Uri uri, int targetSize) throws IOException {
        if (uri == null) {
            return null;
        }
        Bitmap bitmap;
        // Content Uris go through the ContentResolver, and any other Uri is treated as a file
        // path; a null uri or a null descriptor yields null.
        if (Utils.isContentUri(uri)) {
            ContentResolver contentResolver = context.getContentResolver();
            ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(uri, "r");
            if (pfd == null) {
                return null;
            }
            bitmap = decodeUri(pfd.getFileDescriptor(), targetSize);
            pfd.close();
        } else {
            File file = new File(uri.getPath());
            FileInputStream fis = new FileInputStream(file);
            bitmap = decodeUri(fis.getFD(), targetSize);
            fis.close();
        }
        return bitmap;
    }

    public static int[] drawableToIntArray(Drawable drawable) {
        Bitmap bitmap = drawableToBitmap(drawable);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] rgbArray = new int[w * h];
        // Pixels are stored row by row with stride w, so pixel (x, y) sits at index y * w + x.
        bitmap.getPixels(rgbArray, 0, w, 0, 0, w, h);
        return rgbArray;
    }

    public static int[] bitmapToIntArray(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] rgbArray = new int[w * h];
        bitmap.getPixels(rgbArray, 0, w, 0, 0, w, h);
        return rgbArray;
    }

    /**
     * Only a BitmapDrawable yields a bitmap; any other drawable, or no drawable, gives null.
     */
    public static final Bitmap getBitmap(ImageView imageView) {
        if (imageView != null && imageView.getDrawable() != null
            && (imageView.getDrawable() instanceof BitmapDrawable)) {
            return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        }
        return null;
    }

    public static Bitmap setBitmapContrastAndBrightness(Bitmap src, float contrast, float brightness,
                                                       boolean recycle) {
        // Each colour channel becomes contrast times itself plus brightness, in 0 to 255 units,
        // while alpha is kept; contrast 1.2 and brightness 10 turn 100 into 130.
        float[] array = new float[] {
            //R, G, B, A, Const
            contrast, 0, 0, 0, brightness,
            0, contrast, 0, 0, brightness,
            0, 0, contrast, 0, brightness,
            0, 0, 0, 1, 0};
        ColorMatrix matrix = new ColorMatrix(array);

        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        paint.setColorFilter(filter);
        canvas.drawBitmap(src, 0, 0, paint);
        if (recycle) {
            src.recycle();
        }
        return bitmap;
    }

    public static Bitmap setSaturation(Bitmap src, int saturation, boolean recycle) {
        // Saturation is a percentage: 100 gives 1 and leaves colours unchanged, 0 gives greyscale,
        // and 102 gives 1.02.
        double sat = saturation / 100d;
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation((float) sat);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(filter);
        canvas.drawBitmap(src, 0, 0, paint);
        if (recycle) {
            src.recycle();
        }
        return bitmap;
    }

    public static void applyConfig(Context context, Uri uri, ImageConfig config) throws IOException {
        // EXIF is read from uri.getPath() as a file path; degree holds the EXIF orientation value,
        // which Utils.getDegree converts to an angle.
        ExifInterface exif = new ExifInterface(uri.getPath());
        int degree =
            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // In exact mode an upright image needs no rewrite, so the file is left untouched.
        if (config.useExact() && Utils.getDegree(degree) == 0) {
            return;
        }
        Bitmap bitmap = decodeUri(context, uri,
            config.useExact() ? Integer.MAX_VALUE : config.getMaxSize());
        if (degree != 0) {
            bitmap = BitmapUtils.rotateBitmap(bitmap, Utils.getDegree(degree), true);
        }
        BitmapUtils.saveBitmap(context, uri, bitmap, config);
    }
}
