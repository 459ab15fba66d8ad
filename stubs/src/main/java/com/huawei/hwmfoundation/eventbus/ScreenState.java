package com.huawei.hwmfoundation.eventbus;

/**
 * Stand-in for the meeting SDK's ScreenState event (vendor AAR, not served): the screen broadcast
 * action (screen off, user present).
 */
public class ScreenState {
    public String action;

    public ScreenState(String action) {
        this.action = action;
    }
}
