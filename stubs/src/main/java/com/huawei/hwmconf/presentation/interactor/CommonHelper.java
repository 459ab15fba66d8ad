package com.huawei.hwmconf.presentation.interactor;

/**
 * Stand-in for the meeting SDK's CommonHelper (vendor AAR, not served): the meeting screen's part
 * for the screen's common parts, which is media; the stand-in's screen calls nothing on it.
 */
public interface CommonHelper {
}
