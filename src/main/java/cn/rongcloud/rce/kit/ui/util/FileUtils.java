package cn.rongcloud.rce.kit.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies of shared pictures in the app's cache, named after their source.
 */
public class FileUtils {

    /**
     * Copies the GIF behind the uri to the cache; returns its path, or null when it can't be read.
     */
    public static String saveGifCopyToDisk(Context context, String uri) {
        File file = cacheFile(context, uri, ".gif");
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG to the cache; returns its path, or null when it can't be written.
     */
    public static String saveBitmapToLocal(Context context, Bitmap bitmap, String uri) {
        if (bitmap == null) {
            return null;
        }
        File file = cacheFile(context, uri, ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private static File cacheFile(Context context, String uri, String suffix) {
        File dir = new File(context.getCacheDir(), "share");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(uri.hashCode()) + suffix);
    }
}
