package com.huawei.hwmconf.presentation.interactor;

/**
 * Stand-in for the meeting SDK's WaitingRoomHelper (vendor AAR, not served): the meeting screen's part
 * for the waiting room, which is media; the stand-in's screen calls nothing on it.
 */
public interface WaitingRoomHelper {
}
