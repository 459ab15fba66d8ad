package com.huawei.hwmchat.model;

/**
 * Stand-in for the meeting SDK's chat ItemType (vendor AAR, not served).
 */
public enum ItemType {
    MsgSendText,
    MsgRecvText
}
