/*
 * Lists the entry names under an asset folder path and writes them to the error log. Nothing is
 * returned.
 */
package com.valnovik.openapibusiness.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

public class FileUtils {

    public static void readAssetFileList(Context context, String path) {
        AssetManager assetManager = context.getAssets();
        // Starts empty so the log line still prints an array when listing throws.
        String[] fileList = new String[0];
        try {
            fileList = assetManager.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.e("FileUtils", "readAssetFileList: " + Arrays.toString(fileList));
    }


}
