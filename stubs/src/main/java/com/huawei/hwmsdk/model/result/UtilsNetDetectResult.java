package com.huawei.hwmsdk.model.result;

/**
 * Stand-in for the meeting SDK's UtilsNetDetectResult (vendor AAR, not served): a network detection result.
 */
public class UtilsNetDetectResult {
}
