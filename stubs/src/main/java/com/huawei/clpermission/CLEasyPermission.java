/*
 * Chained calls collect permissions and a code; request answers synchronously, GRANT or DENIED per
 * permission from checkSelfPermission, or onCancel for a null activity.
 */
package com.huawei.clpermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the meeting SDK's CLEasyPermission (vendor AAR, not served): a permission request
 * answered with what the app holds now (the stand-in shows no system dialog).
 */
public class CLEasyPermission {
    private final Activity activity;

    private final List<String> permissions = new ArrayList<>();

    private int requestCode;

    private CLEasyPermission(Activity activity) {
        this.activity = activity;
    }

    public static CLEasyPermission with(Activity activity) {
        return new CLEasyPermission(activity);
    }

    public CLEasyPermission addPermissions(String[] permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public CLEasyPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void request(CLPermissionRequestListener listener) {
        if (activity == null) {
            listener.onCancel("no activity");
            return;
        }
        Map<String, CLGrantResult> results = new HashMap<>();
        for (String permission : permissions) {
            results.put(permission, ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                    ? CLGrantResult.GRANT : CLGrantResult.DENIED);
        }
        listener.onGrant(results, requestCode);
    }
}
