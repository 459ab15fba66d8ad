/*
 * Classifies avatar resource strings by URI prefix: file, drawable, mipmap, http(s) or avatar.
 * Only file URIs are checked against the disk.
 */
package io.rong.imkit.utils;

import android.text.TextUtils;

import java.io.File;

public class RongPortraitUtils {
    public RongPortraitUtils() {
    }

    public static boolean isFile(String resource) {
        return TextUtils.isEmpty(resource) ? false : resource.startsWith("file://");
    }

    public static boolean fileIsExists(String resource) {
        if (isFile(resource) && resource.length() > 8) {
            File file = new File(resource.substring(7));
            return file.exists() && file.isFile();
        } else {
            return false;
        }
    }

    public static boolean isDrawable(String resource) {
        return TextUtils.isEmpty(resource) ? false : resource.startsWith("drawable://");
    }

    public static boolean isMipmap(String resource) {
        return TextUtils.isEmpty(resource) ? false : resource.startsWith("mipmap://");
    }

    public static boolean isHttpStart(String resource) {
        return TextUtils.isEmpty(resource) ? false : resource.startsWith("https://") || resource.startsWith("http://");
    }

    public static boolean isValid(String resource) {
        // Empty input is invalid; a file URI counts only if it names an existing regular file,
        // while the other schemes pass on their prefix alone.
        return TextUtils.isEmpty(resource) ? false : fileIsExists(resource) || isHttpStart(resource) || isDrawable(resource) || isMipmap(resource) || resource.startsWith("avatar://");
    }
}
