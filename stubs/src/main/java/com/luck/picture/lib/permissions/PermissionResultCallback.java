/*
 * Stand-in for PictureSelector's com.luck.picture.lib.permissions.PermissionResultCallback (not
 * served): whether all asked permissions were granted.
 */
package com.luck.picture.lib.permissions;

public interface PermissionResultCallback {

    void onGranted();

    void onDenied();
}
