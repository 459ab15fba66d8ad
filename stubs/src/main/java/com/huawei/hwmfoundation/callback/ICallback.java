package com.huawei.hwmfoundation.callback;

/**
 * Stand-in for the meeting SDK's ICallback (vendor AAR, not served): the marker type of every
 * callback the SDK keeps.
 */
public interface ICallback {
}
