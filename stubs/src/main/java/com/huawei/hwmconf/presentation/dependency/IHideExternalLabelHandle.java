package com.huawei.hwmconf.presentation.dependency;

/**
 * Stand-in for the meeting SDK's IHideExternalLabelHandle (vendor AAR, not served).
 */
public interface IHideExternalLabelHandle {
    boolean onHideExternalLabelEvent();
}
