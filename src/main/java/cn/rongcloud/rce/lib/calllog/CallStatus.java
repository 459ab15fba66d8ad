package cn.rongcloud.rce.lib.calllog;

/**
 * How a call went: answered, missed, refused or cancelled.
 */
public enum CallStatus {
    ANSWERED, MISSED, REFUSED, CANCELLED
}
