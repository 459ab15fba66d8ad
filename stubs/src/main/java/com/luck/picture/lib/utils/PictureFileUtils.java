/*
 * Stand-in for PictureSelector's com.luck.picture.lib.utils.PictureFileUtils (not served): the
 * selector's own copies of picked media, one folder per kind under the app's cache.
 */
package com.luck.picture.lib.utils;

import android.content.Context;

import com.luck.picture.lib.config.SelectMimeType;

import java.io.File;

public class PictureFileUtils {

    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "PictureSelector");
    }

    /** The folder of one kind (SelectMimeType), made if missing. */
    public static File getCacheDir(Context context, int mimeType) {
        String name = mimeType == SelectMimeType.TYPE_VIDEO ? "video" : mimeType == SelectMimeType.TYPE_AUDIO ? "audio" : "image";
        File dir = new File(getCacheDir(context), name);
        dir.mkdirs();
        return dir;
    }

    public static void deleteCacheDirFile(Context context, int mimeType) {
        delete(getCacheDir(context, mimeType));
    }

    public static void deleteAllCacheDirFile(Context context) {
        delete(getCacheDir(context));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
