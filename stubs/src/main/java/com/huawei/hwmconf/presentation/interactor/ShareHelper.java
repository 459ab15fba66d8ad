package com.huawei.hwmconf.presentation.interactor;

/**
 * Stand-in for the meeting SDK's ShareHelper (vendor AAR, not served): the meeting screen's part
 * for sharing the meeting, which is media; the stand-in's screen calls nothing on it.
 */
public interface ShareHelper {
}
