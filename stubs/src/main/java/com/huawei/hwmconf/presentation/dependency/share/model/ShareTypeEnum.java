package com.huawei.hwmconf.presentation.dependency.share.model;

/**
 * Stand-in for the meeting SDK's ShareTypeEnum (vendor AAR, not served): where the share was
 * asked from.
 */
public enum ShareTypeEnum {
    SHARE_IN_CONF
}
