/*
 * Stand-in for the IM SDK's file helper (io.rong.common.FileUtils).
 */
package io.rong.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /** "<cache dir>/<dir>", created when missing. */
    public static String getCachePath(Context context, String dir) {
        File base = context.getExternalCacheDir();
        if (base == null) base = context.getCacheDir();
        File path = new File(base, dir);
        if (!path.exists()) path.mkdirs();
        return path.getAbsolutePath();
    }

    /** Copies what the uri names (content: or file:) to destPath; false when it can't be read. */
    public static boolean copyFile(Context context, Uri uri, String destPath) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(destPath)) {
            if (in == null) return false;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (IOException | RuntimeException e) {
            RLog.e(TAG, "copyFile " + uri, e);
            return false;
        }
    }

    /** Saves the bitmap as PNG to dir/name; null when it can't be written. */
    public static File convertBitmap2File(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) folder.mkdirs();
        File file = new File(folder, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException | RuntimeException e) {
            RLog.e(TAG, "convertBitmap2File " + file, e);
            return null;
        }
    }
}
