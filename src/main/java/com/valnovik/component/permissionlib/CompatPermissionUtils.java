package com.valnovik.component.permissionlib;

import android.Manifest;
import android.os.Build;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

/**
 * Runtime permissions, on utilcode's PermissionUtils: permission(...).callback(...).request() asks,
 * and the callback hears whether all were granted, and which were granted, denied and
 * denied for good. Storage means the external storage permissions the system version still has.
 */
public class CompatPermissionUtils {

    /** The outcome of one request. */
    public interface SingleCallback {
        void callback(boolean isAllGranted, List<String> granted, List<String> denied, List<String> deniedForever);
    }

    private final String[] permissions;
    private SingleCallback callback;

    private CompatPermissionUtils(String... permissions) {
        this.permissions = permissions;
    }

    public static CompatPermissionUtils permission(String... permissions) {
        return new CompatPermissionUtils(permissions);
    }

    public CompatPermissionUtils callback(SingleCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        PermissionUtils.permission(permissions)
                .callback((PermissionUtils.SingleCallback) callback::callback)
                .request();
    }

    public static void requestStorage(SingleCallback callback) {
        if (isAndroid11()) {
            permission(Manifest.permission.READ_EXTERNAL_STORAGE).callback(callback).request();
        } else {
            permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(callback).request();
        }
    }

    public static boolean isAndroid11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
