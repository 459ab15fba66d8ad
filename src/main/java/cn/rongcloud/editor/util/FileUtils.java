package cn.rongcloud.editor.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Where the editor saves pictures, and what kind of URI a picture has.
 */
public class FileUtils {

    /** The gallery folder (under Pictures) for the relative path, e.g. "Pictures/RCE/". */
    public static String getInternalCachePath(Context context, String relativePath) {
        return Environment.DIRECTORY_PICTURES + "/" + relativePath;
    }

    /** A plain storage path ("/storage/...", "/sdcard/..." or "/data/..."), as a URI. */
    public static boolean uriStartWithStorage(Uri uri) {
        return uri != null && uri.getScheme() == null && uri.getPath() != null && uri.getPath().startsWith("/");
    }

    public static boolean uriStartWithFile(Uri uri) {
        return uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme());
    }

    public static boolean uriStartWithContent(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme());
    }
}
