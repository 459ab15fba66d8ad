package com.huawei.hwmconf.presentation.constant;

/**
 * Stand-in for the meeting SDK's ConfConstant (vendor AAR, not served).
 */
public class ConfConstant {
    public static final int FROM_DEFAULT = 0;
}
