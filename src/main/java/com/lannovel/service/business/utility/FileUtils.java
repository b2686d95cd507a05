/*
 * Static helpers for picking app storage directories, creating temporary image files, copying a
 * Uri's content into a local file, decoding, compressing and blurring bitmaps, and converting
 * sizes. The four directory getters prefer an app-specific external folder and fall back to the
 * internal cache directory. The temp-file, compress and decode helpers build on getCameraDir and
 * createTempFile, and getFilePathFromUri chains compressImageFile to return a path. Most methods
 * swallow exceptions and return null or partial output instead of throwing.
 */
package com.lannovel.service.business.utility;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.content.ContextCompat;

import com.lannovel.android.imageditor.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private static final String TAG = LogUtils.makeLogTag(FileUtils.class.getSimpleName());

    /**
     * Uses the external Pictures folder only when WRITE_EXTERNAL_STORAGE is granted, storage is
     * mounted, and the folder exists or can be made and is writable; in every other case it
     * returns the internal cache directory.
     */
    public static File getCacheDir(Context context) {
        boolean isPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        File cacheDir = null;
        if (isPermissionGranted) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                boolean isDirectoryCreated = cacheDir.exists();
                if (!isDirectoryCreated) {
                    isDirectoryCreated = cacheDir.mkdirs();
                }
                // A folder that cannot be created or written is discarded here so the fallback
                // below applies.
                cacheDir = isDirectoryCreated && cacheDir.canWrite() ? cacheDir : null;
            }
        }

        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        return cacheDir;

    }

    /**
     * Same fallback rules as getCacheDir, but for the external Music folder.
     */
    public static File getAudioDir(Context context) {
        boolean isPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        File cacheDir = null;
        if (isPermissionGranted) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                boolean isDirectoryCreated = cacheDir.exists();
                if (!isDirectoryCreated) {
                    isDirectoryCreated = cacheDir.mkdirs();
                }
                cacheDir = isDirectoryCreated && cacheDir.canWrite() ? cacheDir : null;
            }
        }

        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        return cacheDir;

    }

    /**
     * Same fallback rules as getCacheDir, but for the external Documents folder.
     */
    public static File getDocsDir(Context context) {
        boolean isPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        File cacheDir = null;
        if (isPermissionGranted) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                boolean isDirectoryCreated = cacheDir.exists();
                if (!isDirectoryCreated) {
                    isDirectoryCreated = cacheDir.mkdirs();
                }
                cacheDir = isDirectoryCreated && cacheDir.canWrite() ? cacheDir : null;
            }
        }

        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        return cacheDir;

    }

    /**
     * Same rules and the same Pictures folder as getCacheDir; it is the directory every temp image
     * file in this class is made in.
     */
    public static File getCameraDir(Context context) {
        boolean isPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        File cacheDir = null;
        if (isPermissionGranted) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                boolean isDirectoryCreated = cacheDir.exists();
                if (!isDirectoryCreated) {
                    isDirectoryCreated = cacheDir.mkdirs();
                }
                cacheDir = isDirectoryCreated && cacheDir.canWrite() ? cacheDir : null;
            }
        }

        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        return cacheDir;

    }

    /**
     * File names are fixed, so each call deletes and recreates the same file, and any earlier
     * caller still holding it sees an empty file. The file is returned even when createNewFile
     * reports false.
     */
    public static File createTempFile(Context context, boolean isUploadFile) throws IOException {

        File imageFile = new File(getCameraDir(context), isUploadFile ? "temp_pic_upload.jpg" : "temp_pic.jpg");
        if (imageFile.exists() && imageFile.isFile()) {
            boolean isDeleted = imageFile.delete();
            LogUtils.LOGD(TAG, "createTempFile : existing temp file deleted - " + isDeleted);
        }

        boolean isCreated = imageFile.createNewFile();
        LogUtils.LOGD(TAG, "createTempFile : new fileCreated - " + isCreated);

        return imageFile;
    }

    public static File createFile(Context context, boolean cropped) throws IOException {
        // Create an image file name
        String imageFileName = cropped ? System.currentTimeMillis() + "_" + "temp_pic_cropped" : System.currentTimeMillis() + "_" + "temp_pic";

        File imageFile = new File(getCameraDir(context), imageFileName + ".jpg");
        if (imageFile.exists() && imageFile.isFile())
            imageFile.delete();
        imageFile.createNewFile();
        return imageFile;
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Neither stream is closed here, so the caller
     * owns both, and any exception stops the copy silently, leaving partial output.
     */
    public static void copyStream(InputStream input, OutputStream output) {
        try {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            // intentionally left blank
        }
    }

    /**
     * Returns null on a missing file, out-of-memory or any other exception, and closes the stream
     * in every case.
     */
    public static Bitmap getBitmap(File file) {
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Scales by display density and rounds, so 10 dp at density 2.75 is 27.5, which becomes 28 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(
                dp * context.getResources().getDisplayMetrics().density
        );
    }

    public static Bitmap getThumbNail(Context context, Uri uri, float bitmapWidth, float bitmapHeight) {
        Bitmap out = null;
        try {
            // If decoding throws an IOException, out stays null and is still passed to
            // extractThumbnail.
            out = BitmapUtils.decodeUri(context, uri, 400);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The float sizes are truncated, so 120.9 becomes 120.
        return ThumbnailUtils.extractThumbnail(out, (int) bitmapWidth, (int) bitmapHeight);
    }

    /**
     * Decodes the Uri, writes the bitmap as PNG into the shared temp_pic.jpg file and returns that
     * file; any exception returns null. A later call overwrites the same file.
     */
    public static File compressImageFile(Context context, Uri uri) {
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            Bitmap bitmap = BitmapUtils.decodeUri(context, uri, 400);
            file = createTempFile(context, false);
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Divides twice by 1024, so 1,572,864 bytes is 1536 KB, which is 1.5 MB; a null file gives 0.
     */
    public static double getFileSizeInMB(File file) {
        if (file == null) {
            LogUtils.LOGD(TAG, "getFileSizeInMB : file == null RETURN 0");

            return 0;
        }

        long sizeInByte = file.length();
        double sizeInKB = (double) sizeInByte / 1024;
        double sizeInMB = sizeInKB / 1024;

        return sizeInMB;
    }

    /**
     * @param uri The Uri to test.
     * @return Is content uri
     */
    private static boolean isContentUri(Uri uri) {
        // A Uri with no scheme fails this check and is treated as a plain file path by
        // decodeUriToFile.
        return "content".equalsIgnoreCase(uri.getScheme());
    }

    /**
     * Stops when read returns 0 or less; exceptions during the copy are swallowed, so the file may
     * hold only part of the input, but the output is still closed in finally.
     */
    private static void writeToFile(File file, InputStream input) throws IOException {
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte buffer[] = new byte[1024];

            int read;
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }

        } catch (Exception e) {

        } finally {
            if (output != null) {
                output.close();
            }
        }

    }

    /**
     * Copies the Uri's bytes into the fixed upload temp file and returns it, or null on a null Uri
     * or any exception. Content Uris are read through the ContentResolver, and other Uris are read
     * as a file path.
     */
    public static File decodeUriToFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        try {
            // The temp file is created before the source is opened, so a failure after this point
            // leaves an empty upload file behind.
            File file = createTempFile(context, true);

            if (isContentUri(uri)) {
                LogUtils.LOGD("FileUtils", "decodeUriToFile content uri");

                ParcelFileDescriptor parcelFileDescriptor =
                        context.getContentResolver().openFileDescriptor(uri, "r");

                if (parcelFileDescriptor == null) {
                    return null;
                }

                InputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                writeToFile(file, inputStream);

                parcelFileDescriptor.close();
                inputStream.close();

            } else {
                LogUtils.LOGD("FileUtils", "decodeUriToFile other uri - " + uri.getPath());

                // Relies on uri.getPath() naming a readable local file; a missing file throws and
                // ends in the null return below.
                File oldFIle = new File(uri.getPath());

                FileInputStream inputStream = new FileInputStream(oldFIle);
                writeToFile(file, inputStream);

                inputStream.close();
            }

            return file;
        } catch (Exception e) {
            LogUtils.LOGD("FileUtils", "decodeUriToFile Exception");
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Crops the bitmap to a centred square, then blurs it with RenderScript at radius 2. A bitmap
     * with no config or a zero dimension is returned unchanged, and if RenderScript throws
     * RSRuntimeException the unblurred square crop is returned.
     */
    @SuppressLint("NewApi")
    public static Bitmap blur(Context context, Bitmap sentBitmap, String errorLog) {

        Bitmap bitmap;
        Bitmap outBitmap = null;
        if (sentBitmap.getConfig() != null && sentBitmap.getWidth() != 0 && sentBitmap.getHeight() != 0) {
            // Landscape or square images keep full height and are cropped horizontally: 400x300
            // gives x = 200 - 150 = 50 and a 300x300 crop.
            if (sentBitmap.getWidth() >= sentBitmap.getHeight()) {
                bitmap = Bitmap.createBitmap(
                        sentBitmap,
                        sentBitmap.getWidth() / 2 - sentBitmap.getHeight() / 2,
                        0,
                        sentBitmap.getHeight(),
                        sentBitmap.getHeight());
            } else {
                bitmap = Bitmap.createBitmap(
                        sentBitmap,
                        0,
                        sentBitmap.getHeight() / 2 - sentBitmap.getWidth() / 2,
                        sentBitmap.getWidth(),
                        sentBitmap.getWidth());
            }

            try {
                // The output is always ARGB_8888 to match the U8_4 element the blur script is
                // created with.
                outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                RenderScript rs = RenderScript.create(context.getApplicationContext());
                ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
                Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
                theIntrinsic.setRadius(2f);
                theIntrinsic.setInput(tmpIn);
                theIntrinsic.forEach(tmpOut);
                tmpOut.copyTo(outBitmap);

                // The RenderScript context is destroyed only on the success path.
                rs.destroy();
            } catch (RSRuntimeException e) {
                outBitmap = bitmap;
            }
        } else {
            outBitmap = sentBitmap;
        }
        return outBitmap;

    }

    /**
     * Returns the absolute path of the compressed temp image, or null when compression fails; the
     * path always points at the same shared temp file.
     */
    public static String getFilePathFromUri(Context context, Uri resultUri) {

        File file = compressImageFile(context, resultUri);
        String imagePath = null;
        if (file != null) {
            LogUtils.LOGD("FileUtils", "getFilePathFromUri : file absolute path - " + file.getAbsolutePath());
            imagePath = file.getAbsolutePath();
        }

        return imagePath;
    }
}
