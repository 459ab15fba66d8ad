package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * Stand-in for the meeting SDK's VmrIdType (vendor AAR, not served): a random or the fixed meeting id.
 */
public enum VmrIdType {
    RANDOM_ID,
    FIXED_ID
}
