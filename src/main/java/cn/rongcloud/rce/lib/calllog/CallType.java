package cn.rongcloud.rce.lib.calllog;

/**
 * The kind of a call record: voice, video, or a conference call.
 */
public enum CallType {
    AUDIO, VIDEO, CONFERENCE
}
