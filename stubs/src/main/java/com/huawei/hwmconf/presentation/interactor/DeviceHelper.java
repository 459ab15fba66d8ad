package com.huawei.hwmconf.presentation.interactor;

/**
 * Stand-in for the meeting SDK's DeviceHelper (vendor AAR, not served): the meeting screen's part
 * for microphone, camera and speaker, which is media; the stand-in's screen calls nothing on it.
 */
public interface DeviceHelper {
}
