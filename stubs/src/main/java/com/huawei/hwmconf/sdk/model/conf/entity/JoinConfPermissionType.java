package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * Stand-in for the meeting SDK's JoinConfPermissionType (vendor AAR, not served): who may join a conference.
 */
public enum JoinConfPermissionType {
    PERMIT_EVERYONE,
    PERMIT_ENTERPRISE_USER,
    PERMIT_INVITED_USER
}
