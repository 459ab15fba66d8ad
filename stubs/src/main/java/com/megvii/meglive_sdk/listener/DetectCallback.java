/*
 * Stand-in for the Megvii face SDK's com.megvii.meglive_sdk.listener.DetectCallback (vendor SDK,
 * not available): told how a liveness detection ended.
 */
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {

    void onDetectFinish(String bizToken, int errorCode, String errorMessage, String data);
}
