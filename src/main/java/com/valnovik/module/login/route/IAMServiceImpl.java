/*
 * Connects the router's IAMService interface to IAMManager and FaceManager, and turns each result
 * into a RouterSimpleCallback call. The device-support, OTP and fingerprint checks pass straight
 * through to IAMManager and report its string as a success. The two face flows first ask for
 * storage, then for camera and write-storage permission. Only after both grants do they fetch a
 * biz token for the account and hand it to IAMManager with the Base64-encoded face key.
 */
package com.valnovik.module.login.route;

import android.Manifest;
import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.valnovik.component.faceiam.FaceManager;
import com.valnovik.component.iam.IAMManager;
import com.valnovik.component.permissionlib.CompatPermissionUtils;
import com.valnovik.component.router.IAMService;
import com.valnovik.component.router.RouterSimpleCallback;

public class IAMServiceImpl implements IAMService {
    @Override
    public void getDeviceSupportVerify(final RouterSimpleCallback<String> cb) {
        // The IAMManager string is reported as a success with no message; this call has no failure
        // path.
        IAMManager.getDeviceSupportVerify(s -> cb.onCallback(true, null, s));
    }

    @Override
    public void otpAuxAuth(final RouterSimpleCallback<String> cb) {
        IAMManager.otpAuxAuth(s -> cb.onCallback(true, null, s));
    }

    @Override
    public void faceAuxAuth(final String account, final RouterSimpleCallback<String> cb) {
        // The camera request starts only inside the storage callback after a grant, so a storage
        // denial reports "storage permission fail" and never asks for the camera.
        CompatPermissionUtils.requestStorage((granted1, permissionsGranted1, permissionsDenied1, permissionsDeniedForever1) -> {
            if (granted1) {
                CompatPermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback((granted2, permissionsGranted2, permissionsDenied2, permissionsDeniedForever2) -> {
                            if (granted2) {
                                startFaceAuxAuth(account, cb);
                            } else {
                                cb.onCallback(false, "camera permission fail", null);
                            }
                        })
                        .request();
            } else {
                cb.onCallback(false, "storage permission fail", null);
            }
        });
    }

    @Override
    public void fingerAuxAuth(final RouterSimpleCallback<String> cb) {
        // Whatever activity is on top at call time hosts the fingerprint prompt.
        IAMManager.fingerAuxAuth(ActivityUtils.getTopActivity(), s -> cb.onCallback(true, null, s));
    }

    @Override
    public void faceVerifyAuth(final String account, final RouterSimpleCallback<String> cb) {
        // Uses the same two-step permission chain as faceAuxAuth, ending in startFaceVerifyAuth
        // instead.
        CompatPermissionUtils.requestStorage((granted1, permissionsGranted1, permissionsDenied1, permissionsDeniedForever1) -> {
            if (granted1) {
                CompatPermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback((granted2, permissionsGranted2, permissionsDenied2, permissionsDeniedForever2) -> {
                            if (granted2) {
                                startFaceVerifyAuth(account, cb);
                            } else {
                                cb.onCallback(false, "camera permission fail", null);
                            }
                        })
                        .request();
            } else {
                cb.onCallback(false, "storage permission fail", null);
            }
        });
    }

    private void startFaceAuxAuth(String account, final RouterSimpleCallback<String> cb) {
        // The token reply is parsed as JSON, and only a "code" of "200" goes on to IAMManager with
        // bizToken and faceKey from its "data" object. Any other reply is passed back raw as the
        // callback result, with the success flag set to true.
        FaceManager.getBizToken(account, data -> {
            JSONObject jsonObject = JSON.parseObject(data);
            if ("200".equals(jsonObject.getString("code"))) {
                JSONObject data2 = jsonObject.getJSONObject("data");
                // The face key is Base64-encoded from the string's default-charset bytes using
                // DEFAULT flags, which, unlike NO_WRAP, add line breaks to the output.
                IAMManager.faceAuxAuth(data2.getString("bizToken"),
                        Base64.encodeToString(data2.getString("faceKey").getBytes(), Base64.DEFAULT),
                        s -> cb.onCallback(true, null, s));
            } else {
                cb.onCallback(true, null, data);
            }
        });
    }

    private void startFaceVerifyAuth(String account, final RouterSimpleCallback<String> cb) {
        FaceManager.getBizToken(account, data -> {
            JSONObject jsonObject = JSON.parseObject(data);
            if ("200".equals(jsonObject.getString("code"))) {
                JSONObject data2 = jsonObject.getJSONObject("data");
                // Unlike the aux flow, this also passes the account and a null fourth argument to
                // IAMManager.faceVerifyAuth.
                IAMManager.faceVerifyAuth(account,
                        data2.getString("bizToken"),
                        Base64.encodeToString(data2.getString("faceKey").getBytes(), Base64.DEFAULT),
                        null,
                        s -> cb.onCallback(true, null, s));
            } else {
                cb.onCallback(true, null, data);
            }
        });
    }

    @Override
    public void init(Context context) {

    }
}
