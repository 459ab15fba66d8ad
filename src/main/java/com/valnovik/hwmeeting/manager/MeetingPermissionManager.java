/*
 * Requests the READ_PHONE_STATE runtime permission through CompatPermissionUtils and reports the
 * outcome to the caller's SingleCallback.
 */
package com.valnovik.hwmeeting.manager;

import android.Manifest;

import com.valnovik.component.permissionlib.CompatPermissionUtils;

public class MeetingPermissionManager {

    private static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    /**
     * 请求读取手机状态的权限。
     */
    public static void requestReadPhoneStatePermission(CompatPermissionUtils.SingleCallback callback) {
        CompatPermissionUtils.permission(READ_PHONE_STATE).callback(callback).request();
    }
}
