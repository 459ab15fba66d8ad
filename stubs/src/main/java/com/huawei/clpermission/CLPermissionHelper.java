/*
 * An unknown permission type maps to an empty array, so hasPermissionWithType gives false for it;
 * somePermissionPermanentlyDenied counts an ungranted permission needing no rationale as
 * permanently denied.
 */
package com.huawei.clpermission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Stand-in for the meeting SDK's CLPermissionHelper (vendor AAR, not served): the SDK's permission
 * types ("CAMERA_PERMISSION", "AUDIO_PERMISSION", "STORAGE_PERMISSION") mapped to Android
 * permissions, checked against what the app holds.
 */
public class CLPermissionHelper {
    public static String[] convertPermissionType2Perm(Context context, String permissionType) {
        switch (permissionType) {
            case "CAMERA_PERMISSION":
                return new String[] {Manifest.permission.CAMERA};
            case "AUDIO_PERMISSION":
                return new String[] {Manifest.permission.RECORD_AUDIO};
            case "STORAGE_PERMISSION":
                return new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            default:
                return new String[0];
        }
    }

    public static boolean hasPermissionWithType(Context context, String permissionType) {
        String[] permissions = convertPermissionType2Perm(context, permissionType);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return permissions.length > 0;
    }

    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
