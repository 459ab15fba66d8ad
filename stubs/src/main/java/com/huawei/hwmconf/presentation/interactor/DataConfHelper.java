package com.huawei.hwmconf.presentation.interactor;

/**
 * Stand-in for the meeting SDK's DataConfHelper (vendor AAR, not served): the meeting screen's part
 * for screen sharing, which is media; the stand-in's screen calls nothing on it.
 */
public interface DataConfHelper {
}
