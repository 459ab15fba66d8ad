package com.valnovik.wechat.utils;

import android.graphics.Bitmap;

import java.io.File;

/**
 * The image checks and loading that sharing needs.
 */
public class ImageUtils {

    public static boolean isImage(String path) {
        return com.blankj.utilcode.util.ImageUtils.isImage(path);
    }

    /**
     * The image scaled down to fit maxWidth x maxHeight, or null when it can't be read.
     */
    public static Bitmap getBitmap(File file, int maxWidth, int maxHeight) {
        return com.blankj.utilcode.util.ImageUtils.getBitmap(file, maxWidth, maxHeight);
    }
}
