package com.huawei.hwmcommonui.ui.dependency;

/**
 * Stand-in for the meeting SDK's IShareModel (vendor AAR, not served): one share choice; the
 * stand-in lists none of its own.
 */
public interface IShareModel {
}
