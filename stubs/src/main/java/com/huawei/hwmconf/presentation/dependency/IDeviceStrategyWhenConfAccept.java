package com.huawei.hwmconf.presentation.dependency;

/**
 * Stand-in for the meeting SDK's IDeviceStrategyWhenConfAccept (vendor AAR, not served).
 */
public interface IDeviceStrategyWhenConfAccept {
    boolean isTurnOnCameraWhenConfAccept();

    boolean isTurnOnMicWhenConfAccept();
}
