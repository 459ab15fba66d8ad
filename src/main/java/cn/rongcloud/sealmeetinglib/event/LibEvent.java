/*
 * The event types are static nested classes with no fields and no constructor arguments. An
 * instance carries only its class, and subscribers use that class alone to tell the events apart.
 */
package cn.rongcloud.sealmeetinglib.event;

/**
 * 会议库（信令）通过 EventBus 发出的事件。
 */
public class LibEvent {

    public static class DeviceControlResultNtfyEvent {
    }

    public static class MeetingPingMessageEvent {
    }

    public static class MeetingResourceEvent {
    }

    public static class MemberOperationEvent {
    }

    public static class OnOffLineEvent {
    }

    public static class RequestDeviceControlNtfyEvent {
    }

    public static class SelfControlCamera {
    }

    public static class SelfControlMic {
    }

    public static class ShareResourceRefused {
    }
}
