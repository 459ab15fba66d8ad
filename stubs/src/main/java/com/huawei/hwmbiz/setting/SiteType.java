package com.huawei.hwmbiz.setting;

/**
 * Stand-in for the meeting SDK's SiteType (vendor AAR, not served).
 */
public enum SiteType {
    SITE_TYPE_HEC_CN,
    SITE_TYPE_HEC_AP
}
