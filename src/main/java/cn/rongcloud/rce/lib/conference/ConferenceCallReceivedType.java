package cn.rongcloud.rce.lib.conference;

/**
 * Why a conference reaches this client unasked: it was invited (RECEIVED), or the server still
 * counts it in a conference that this client no longer shows (RESUME).
 */
public enum ConferenceCallReceivedType {
    RECEIVED, RESUME
}
