/*
 * Event types are static nested classes, so a subscriber chooses which events it receives by its
 * method's parameter type. Only ResultCodeSendEvent carries data: an error code fixed at
 * construction.
 */
package cn.rongcloud.sealmeeting.base;

/**
 * 会议页面之间通过 EventBus 传递的事件。
 */
public class Event {
    /**
     * 请求失败的错误码，转发给各页面
     */
    public static class ResultCodeSendEvent {
        /**
         * The field is final, so the code a receiver reads is exactly the one the sender passed
         * in.
         */
        private final int errorCode;

        /**
         * Any int is accepted, including 0 and negative values, with no check.
         */
        public ResultCodeSendEvent(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    /**
     * From here on, every event class is empty and is built with the default constructor. An
     * instance carries nothing but its class, and subscribers tell these events apart only by
     * type.
     */
    public static class CallMeetingJumpOtherEvent {
    }

    public static class ChangeResolutionEvent {
    }

    public static class ControlNavigationEvent {
    }

    public static class DoubleClickVideoEvent {
    }

    public static class EndMeetingEvent {
    }

    public static class JoinMeetingNeedPasswordEvent {
    }

    public static class JoinMeetingPasswordErrorEvent {
    }

    public static class MeetingHostChangeToSelfEvent {
    }

    public static class MeetingIdentityChangeEvent {
    }

    public static class MeetingReOrderMemberAndOperatorEvent {
    }

    public static class MeetingRecordMostTimeEvent {
    }

    public static class MeetingRecordStatusChangeEvent {
    }

    public static class MeetingSetTopEvent {
    }

    public static class MeetingViewPagerCurrentPageEvent {
    }

    public static class MeetingViewPagerLocatePageEvent {
    }

    public static class MeetingViewPagerStateChangeEvent {
    }

    public static class MemberListUserInfoEvent {
    }

    public static class NotifyScreenJoinHereWhiteEvent {
    }

    public static class OnReceiveMeetingMemberEvent {
    }

    public static class OnReceiveMeetingRecordStatusChangeEvent {
    }

    public static class OnReceiverMessageEvent {
    }

    public static class OperatorDeviceEvent {
    }

    public static class OrderSuccessEvent {
    }

    public static class OrientationChangeEvent {
    }

    public static class RoomMemberChangeEvent {
    }

    public static class RoomResourceChangeEvent {
    }

    public static class SendAllMemberNumEvent {
    }

    public static class SendJoinMeetingLockStatusEvent {
    }

    public static class SendJoinMeetingMicAndCameraStatusEvent {
    }

    public static class SendRCRTCRoomEvent {
    }

    public static class SendScreenShareResourceEvent {
    }

    public static class SendUserToScreenFragmentEvent {
    }

    public static class SendUserToTargetFragmentEvent {
    }

    public static class SetFragmentEvent {
    }

    public static class ThumbUriEvent {
    }

    public static class UserInfoChangeEvent {
    }

    public static class UserQuitSendVideoToScreenEvent {
    }

    public static class VideoSendToListFragmentEvent {
    }

    public static class WhiteBroadRoomEvent {
    }
}
