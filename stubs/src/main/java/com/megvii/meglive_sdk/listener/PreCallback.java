/*
 * Stand-in for the Megvii face SDK's com.megvii.meglive_sdk.listener.PreCallback (vendor SDK,
 * not available): told when preparing a detection starts and how it ended.
 */
package com.megvii.meglive_sdk.listener;

public interface PreCallback {

    void onPreStart();

    void onPreFinish(String bizToken, int errorCode, String errorMessage);
}
