package com.huawei.hwmconf.presentation.util;

import com.huawei.clpermission.CLPermissionHelper;
import com.huawei.hwmconf.sdk.util.Utils;

/**
 * Stand-in for the meeting SDK's PermissionUtil (vendor AAR, not served): whether the app holds
 * the permissions of an SDK permission type ("CAMERA_PERMISSION", "AUDIO_PERMISSION").
 */
public class PermissionUtil {
    public static boolean hasPermission(String permissionType) {
        return Utils.getApp() != null && CLPermissionHelper.hasPermissionWithType(Utils.getApp(), permissionType);
    }
}
