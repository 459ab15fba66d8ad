package com.huawei.clpermission;

/**
 * Stand-in for the meeting SDK's CLGrantResult (vendor AAR, not served).
 */
public enum CLGrantResult {
    GRANT,
    DENIED
}
