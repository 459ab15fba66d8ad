/*
 * Stand-in for the IM kit's permission helper (io.rong.imkit.utils.PermissionCheckUtil).
 */
package io.rong.imkit.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.imkit.R;

public class PermissionCheckUtil {
    private static final int DEFAULT_REQUEST_CODE = 100;

    public static boolean checkPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) return false;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** True when all are granted already; otherwise asks for them and answers false. */
    public static boolean requestPermissions(Activity activity, String[] permissions) {
        return requestPermissions(activity, permissions, DEFAULT_REQUEST_CODE);
    }

    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (checkPermissions(activity, permissions)) return true;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }

    public static boolean requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        if (checkPermissions(fragment.getContext(), permissions)) return true;
        fragment.requestPermissions(permissions, requestCode);
        return false;
    }

    /** Tells the user which permissions were refused, when some were. */
    public static void showRequestPermissionFailedAlter(Context context, String[] permissions, int[] grantResults) {
        StringBuilder denied = new StringBuilder();
        for (int i = 0; grantResults != null && i < grantResults.length && i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (denied.length() > 0) denied.append('\n');
                denied.append(permissions[i]);
            }
        }
        if (denied.length() == 0) return;
        new AlertDialog.Builder(context)
                .setTitle(R.string.rc_permission_grant_needed)
                .setMessage(denied)
                .setPositiveButton(R.string.rc_confirm, null)
                .show();
    }
}
