package com.huawei.hwmbiz;

/**
 * Stand-in for the meeting SDK's Login settings (vendor AAR, not served): the stand-in keeps no
 * login records on the device.
 */
public class Login {
    public static boolean isSaveLoginRecord() {
        return false;
    }
}
