package com.huawei.hwmsdk.model.result;

/**
 * Stand-in for the meeting SDK's JoinShareConfParamInfo (vendor AAR, not served): the data conference to join for screen sharing.
 */
public class JoinShareConfParamInfo {
}
