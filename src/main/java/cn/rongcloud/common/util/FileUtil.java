/*
 * Gives a file path for a URI and copies an image file into the gallery. A file URI, or one
 * without a scheme, maps to its own path; a content URI is copied into the cache directory under
 * its display name. Both paths share copy; the gallery save reports its result through
 * SaveImageCallBack.
 */
package cn.rongcloud.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the kit: the path behind a URI, and saving an image to the gallery.
 */
public class FileUtil {

    /** Told whether an image was saved to the gallery. */
    public interface SaveImageCallBack {
        void onSuccess();

        void onError(Exception e);
    }

    /** The file path of a file: or content: URI (a content one is copied to the cache). */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A URI with no scheme is taken as a plain path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        // Used when the provider gives no display name.
        String name = "file";
        // A null cursor is allowed: try-with-resources skips closing a null resource.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        // A later URI with the same display name overwrites this copy.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new java.io.FileOutputStream(file)) {
            copy(in, out);
        } catch (IOException | NullPointerException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Copies an image file into the gallery (Pictures). */
    public static void saveImageToGallery(Context context, File file, SaveImageCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // Always marked PNG, whatever the file holds.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The provider returns null when it refuses the insert.
        if (uri == null) {
            callBack.onError(new IOException("cannot add to the gallery"));
            return;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            copy(in, out);
            // Reached only after the whole file is written; the callback runs on the caller's
            // thread.
            callBack.onSuccess();
        } catch (IOException | NullPointerException e) {
            // A null stream from openOutputStream also lands here; the row inserted above is kept.
            callBack.onError(e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // 8 KB per read; only the n bytes actually read are written, until read returns -1 at the
        // end.
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
    }
}
