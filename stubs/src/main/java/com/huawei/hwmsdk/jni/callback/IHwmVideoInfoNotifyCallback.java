package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.StreamType;

/**
 * Stand-in for the meeting SDK's IHwmVideoInfoNotifyCallback (vendor AAR, not served).
 */
public interface IHwmVideoInfoNotifyCallback {
    void onVideoNameChanged(int userId, String name);

    void onVideoIsMuteChanged(int userId, boolean isMute);

    void onVideoIsHandupChanged(int userId, boolean isHandup);

    void onVideoIsMaxSpeakerChanged(int userId);

    void onVideoIsLoadingChanged(int userId, boolean isLoading);

    void onVideoStreamTypeChanged(int userId, StreamType streamType);

    void onVideoNetQualityChanged(int userId, int level);
}
