/*
 * Builds path strings for the app's log, download, apk, H5 and IM folders and for the standard app
 * and storage directories. Every Android-backed getter first calls isSDCardEnableByEnvironment and
 * returns "" when external storage is not mounted. The composite getters add subfolders to a base
 * path and pass that empty string through unchanged. Nothing here creates or writes files itself;
 * the methods only return strings, and no state is kept between calls.
 */
package com.valnovik.common.business;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 主要做一些文件目录的管理
 */

public class PathManager {

    public static String getLogPath(Context context) {
        return getLogPath(context, null);
    }

    /**
     * Appends "Log" and the optional name under the external cache dir, so the name "crash" gives
     * <externalCache>/Log/crash. An empty base returns "" instead of a bare "/Log".
     */
    public static String getLogPath(Context context, String name) {
        String temp = "Log";
        if (!TextUtils.isEmpty(name))
            temp = temp + File.separator + name;

        String base = getExternalAppCatchPath(context);
        if (TextUtils.isEmpty(base))
            return "";
        return base + File.separator + temp;
    }

    /**
     * Uses the same "Log[/name]" layout as getLogPath, but the base is the internal files dir from
     * getInternalAppPath.
     */
    public static String getSecureLogPath(Context context, String name) {
        String temp = "Log";
        if (!TextUtils.isEmpty(name))
            temp = temp + File.separator + name;
        String base = getInternalAppPath(context);
        if (TextUtils.isEmpty(base))
            return "";
        return base + File.separator + temp;
    }

    public static String getDownloadPath(Context context) {
        return getExternalAppPath(context, Environment.DIRECTORY_DOWNLOADS);
    }

    public static String getApkPath(Context context) {
        return getExternalAppPath(context, "apk");
    }

    public static String getH5Path(Context context) {
        return getExternalAppPath(context, "H5");
    }

    /**
     * dirName is appended without any check, so a null dirName yields a path ending in "/H5/null".
     */
    public static String getH5Path(Context context, String dirName) {
        String path = getH5Path(context);
        if (TextUtils.isEmpty(path))
            return "";
        path = path+ File.separator+dirName;
        return path;
    }

    public static String getIMPath(Context context) {
        return getExternalAppPath(context, "IM");
    }

    /**
     * 获取外部应用私有目录path
     */
    public static String getExternalAppPath(Context context) {
        return getExternalAppPath(context, null);
    }

    /**
     * 获取外部应用私有目录path
     */
    public static String getExternalAppPath(Context context, String dirName) {
        // With a null dirName, getExternalFilesDir returns the root of the app's external files
        // directory; otherwise it returns the named subfolder.
        if (!isSDCardEnableByEnvironment()) {
            return "";
        }

        File file = context.getExternalFilesDir(dirName);
        String dir = file.getPath();
        return dir;
    }

    public static String getExternalAppCatchPath(Context context) {
        if (!isSDCardEnableByEnvironment()) {
            return "";
        }
        File file = context.getExternalCacheDir();
        String dir = file.getPath();
        return dir;
    }

    public static String getExternalStoragePath() {
        if (!isSDCardEnableByEnvironment())
            return "";

        File file = Environment.getExternalStorageDirectory();
        String dir = file.getPath();
        return dir;
    }

    public static String getInternalAppPath(Context context) {
        // Applies the same mounted-state check as the external getters, so this internal path also
        // comes back as "" when external storage is not mounted.
        if (!isSDCardEnableByEnvironment()) {
            return "";
        }

        File file = context.getFilesDir();
        String dir = file.getPath();
        return dir;
    }

    public static String getInternalAppCatchPath(Context context) {
        if (!isSDCardEnableByEnvironment()) {
            return "";
        }

        File file = context.getCacheDir();
        String dir = file.getPath();
        return dir;
    }

    /**
     * 是否存在sdCard
     * @return
     */
    public static boolean isSDCardEnableByEnvironment() {
        String sdCardPath = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; any other state, including read-only mounted, gives false.
        if (Environment.MEDIA_MOUNTED.equals(sdCardPath)) {
            return true;
        } else {
            return false;
        }
    }

}
