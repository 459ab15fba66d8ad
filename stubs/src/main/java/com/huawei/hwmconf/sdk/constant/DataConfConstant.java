package com.huawei.hwmconf.sdk.constant;

/**
 * Stand-in for the meeting SDK's DataConfConstant (vendor AAR, not served).
 */
public class DataConfConstant {
    public static class ShareEvent {
        public static final int TYPE_STOP = 0;
    }
}
