package com.huawei.hwmsdk.model.result;

/**
 * Stand-in for the meeting SDK's AppAuthInfo (vendor AAR, not served): the app credentials of an anonymous join.
 */
public class AppAuthInfo {
}
