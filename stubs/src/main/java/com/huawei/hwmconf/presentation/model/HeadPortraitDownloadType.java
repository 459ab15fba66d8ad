package com.huawei.hwmconf.presentation.model;

/**
 * Stand-in for the meeting SDK's HeadPortraitDownloadType (vendor AAR, not served).
 */
public enum HeadPortraitDownloadType {
    DOWNLOAD,
    NOT_DOWNLOAD
}
