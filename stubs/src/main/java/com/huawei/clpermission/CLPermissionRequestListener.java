package com.huawei.clpermission;

import java.util.Map;

/**
 * Stand-in for the meeting SDK's CLPermissionRequestListener (vendor AAR, not served).
 */
public interface CLPermissionRequestListener {
    void onGrant(Map<String, CLGrantResult> resultMap, int requestCode);

    void onCancel(String errorDescribe);
}
