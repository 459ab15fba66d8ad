package com.huawei.hwmsdk.model.result;

/**
 * Stand-in for the meeting SDK's ConfIncomingInfo (vendor AAR, not served): an incoming conference invitation.
 */
public class ConfIncomingInfo {
}
