/*
 * Starts a QR scan for a bridge call and returns the decoded text to the page. handle ignores its
 * data and calls goQrScan, which asks for camera permission and then opens the capture activity
 * for a result. onActivityResult picks up that result by request code and replies on the inherited
 * mFunction.
 */
package com.valnovik.webcomponent.scan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valnovik.component.permissionlib.CompatPermissionUtils;
import com.valnovik.component.web.ResponseData;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.beltevio.jsbridge.core.CallBackFunction;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.List;

public class ScanBridgeHandler extends LifecycleBridgeHandler {

    /**
     * Request code that links startActivityForResult in openQrScan to the check in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_SCAN = 111;

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        goQrScan(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with this request code and non-null data produces a reply; a cancelled
        // scan sends none.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    if (data == null) {
                        return;
                    }
                    // The decoded text is read from the "codedContent" extra and sent as the
                    // success payload.
                    String result = data.getStringExtra("codedContent");
                    mFunction.onCallBack(ResponseData.success(result));
                    break;
            }
        }
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
    }

    public static void goQrScan(final Context context) {
        CompatPermissionUtils.permission(Manifest.permission.CAMERA)
                .callback(new CompatPermissionUtils.SingleCallback() {
                    @Override
                    public void callback(boolean success, List<String> grantedPermissions, List<String> deniedPermissions, List<String> foreverDeniedPermissions) {
                        // Without the camera permission a toast asks the user to grant it, and the
                        // page gets no reply.
                        if (success) {
                            openQrScan(context);
                        } else {
                            Toast.makeText(context, "请添加权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).request();
    }

    /**
     * context must be an Activity, because it is cast to one to start the capture screen for a
     * result.
     */
    public static void openQrScan(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        // The config travels as the "zxingConfig" extra, with full-screen scanning turned off.
        config.setFullScreenScan(false);
        intent.putExtra("zxingConfig", config);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SCAN);
    }
}
