/*
 * Stand-in for PictureSelector's com.luck.picture.lib.permissions.PermissionChecker (not served):
 * checks runtime permissions, and asks for them through the platform's permission request from a
 * small child fragment of the given fragment.
 */
package com.luck.picture.lib.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionChecker {

    private static final PermissionChecker INSTANCE = new PermissionChecker();

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    /** Whether every permission is granted. */
    public static boolean isCheckSelfPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(Fragment fragment, String[] permissions, PermissionResultCallback callback) {
        if (isCheckSelfPermission(fragment.requireContext(), permissions)) {
            callback.onGranted();
            return;
        }
        RequestFragment request = new RequestFragment();
        request.permissions = permissions;
        request.callback = callback;
        fragment.getChildFragmentManager().beginTransaction().add(request, null).commitNow();
    }

    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 43;
        String[] permissions;
        PermissionResultCallback callback;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            boolean granted = grantResults.length == asked.length;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PermissionResultCallback done = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                done.onGranted();
            } else {
                done.onDenied();
            }
        }
    }
}
