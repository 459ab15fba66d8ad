/*
 * Stand-in for the Megvii face SDK's com.megvii.meglive_sdk.manager.MegLiveManager (vendor SDK,
 * not available). There is no face-liveness device or service here: preparing and detecting both
 * end at once with DEVICE_NOT_AVAILABLE (success would be OK, 1000), its message the SDK's error
 * name for it, as the callers look messages up by name (FaceError).
 */
package com.megvii.meglive_sdk.manager;

import android.content.Context;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

import java.util.Map;

public class MegLiveManager {

    public static final int OK = 1000;
    public static final int DEVICE_NOT_AVAILABLE = 4200;
    private static final String NOT_AVAILABLE = "MOBILE_PHONE_NOT_SUPPORT";

    private static final MegLiveManager INSTANCE = new MegLiveManager();

    private String packageName;
    private int verticalDetectionType;
    private String bizToken;

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void setManifestPack(Context context, String packageName) {
        this.packageName = packageName;
    }

    public void preDetect(Context context, String bizToken, String language, String host,
                          Map<String, Object> params, PreCallback callback) {
        this.bizToken = bizToken;
        callback.onPreStart();
        callback.onPreFinish(bizToken, DEVICE_NOT_AVAILABLE, NOT_AVAILABLE);
    }

    public void setVerticalDetectionType(int type) {
        verticalDetectionType = type;
    }

    public void startDetect(DetectCallback callback) {
        callback.onDetectFinish(bizToken, DEVICE_NOT_AVAILABLE, NOT_AVAILABLE, "");
    }
}
