/*
 * Every event class here is empty, so posting one signals only that its kind happened. Receivers
 * learn nothing beyond the type they are subscribed to.
 */
package cn.rongcloud.sealmeetinglib.event;

/**
 * 音视频房间通过 EventBus 发出的事件。
 */
public class RTCEvent {

    public static class NetStateChangeEvent {
    }

    public static class RemoteUserJoinRoomEvent {
    }

    public static class RemoteUserLeaveRoomEvent {
    }

    public static class RemoteUserMuteAudioEvent {
    }

    public static class RemoteUserMuteVideoEvent {
    }

    public static class RemoteUserPublishResourceEvent {
    }

    public static class RemoteUserUnPublishResourceEvent {
    }

    public static class RoomAudioChangeEvent {
    }

    public static class SelfOffLineEvent {
    }
}
