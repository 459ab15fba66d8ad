/*
 * Supplies EventBus with precomputed subscriber metadata, so registering one of the listed
 * activities, fragments or app classes does not need to scan its methods by reflection. A static
 * initializer builds one SimpleSubscriberInfo per subscriber class. Each one lists handler method
 * names with their event type, delivery thread, priority and sticky flag, and putIndex stores it
 * in a map keyed by that class. getSubscriberInfo is the only read path: EventBus calls it with a
 * registering class and gets that class's entry or null. The map is filled once during class
 * initialization and is only read after that.
 */
package cn.rongcloud.sealmeeting.eventbus;

import cn.rongcloud.common.net.event.NetEvent;
import cn.rongcloud.sealmeeting.MeetingApp;
import cn.rongcloud.sealmeeting.MeetingConfig;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingActivity;
import cn.rongcloud.sealmeeting.ui.activity.detail.DetailActivity;
import cn.rongcloud.sealmeeting.ui.activity.info.InfoSetActivity;
import cn.rongcloud.sealmeeting.ui.activity.main.MainActivity;
import cn.rongcloud.sealmeeting.ui.activity.manager.MemberManagerActivity;
import cn.rongcloud.sealmeeting.ui.activity.setting.SettingActivity;
import cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingActivity;
import cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity;
import cn.rongcloud.sealmeeting.ui.fragment.MeetingListFragment;
import cn.rongcloud.sealmeeting.ui.fragment.MeetingScreenFragment;
import cn.rongcloud.sealmeetinglib.event.LibEvent;
import cn.rongcloud.sealmeetinglib.event.RTCEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Handler names are plain strings. EventBus resolves each one with getDeclaredMethod on the
 * subscriber class, using the listed event type as the sole parameter. Renaming a handler, or
 * changing its parameter type, without editing the matching entry makes registration of that class
 * fail with an EventBusException.
 */
public class EventBusSubscriberIndex implements SubscriberInfoIndex {
  /**
   * Keyed by the exact subscriber class, so a subclass with no entry of its own misses here.
   */
  private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

  static {
    // A plain HashMap is enough because every write happens inside this static block, which the
    // JVM completes before any thread can reach getSubscriberInfo.
    SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

    // The three-argument SubscriberMethodInfo form means priority 0 and not sticky. initData and
    // onEventSetData are sticky, so on registration they immediately receive the latest
    // MemberListUserInfoEvent and UserInfoChangeEvent posted with postSticky, even if those were
    // posted before this activity existed. The true flag lets EventBus keep walking to the
    // superclass for further handlers.
    putIndex(new SimpleSubscriberInfo(MemberManagerActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onReceiveRecordStatusChangeEvent", Event.OnReceiveMeetingRecordStatusChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventMeetingRecordMostTime", Event.MeetingRecordMostTimeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("initData", Event.MemberListUserInfoEvent.class, ThreadMode.MAIN, 0, true),
        new SubscriberMethodInfo("onEventRoomResourceChangeEvent", Event.RoomResourceChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventSendMembers", Event.SendAllMemberNumEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventMeetingMemberMessage", Event.OnReceiveMeetingMemberEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventSetData", Event.UserInfoChangeEvent.class, ThreadMode.MAIN, 0, true),
        new SubscriberMethodInfo("onEventRoom", Event.EndMeetingEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEvent", LibEvent.MemberOperationEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventSetSelfDevice", LibEvent.RequestDeviceControlNtfyEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventResponse", LibEvent.DeviceControlResultNtfyEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRemoteUserPublishResource", RTCEvent.RemoteUserPublishResourceEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRemoteUserJoinRoom", RTCEvent.RemoteUserJoinRoomEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRemoteUserMuteVideo", RTCEvent.RemoteUserMuteVideoEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRemoteUserMuteAudio", RTCEvent.RemoteUserMuteAudioEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRemoteUserLeaveRoom", RTCEvent.RemoteUserLeaveRoomEvent.class, ThreadMode.MAIN),
    }));

    // All entries here use the main thread, priority 0 and no sticky flag, so this activity only
    // sees events posted while it is registered. EndMeetingEvent also goes to
    // MemberManagerActivity and SettingActivity at equal priority, so their relative order is
    // registration order.
    putIndex(new SimpleSubscriberInfo(WhiteActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onOrientationChangeEvent", Event.OrientationChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventMeetingResource", LibEvent.MeetingResourceEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventSetSelfDevice", LibEvent.RequestDeviceControlNtfyEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onShareResourceRefusedEvent", LibEvent.ShareResourceRefused.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventQuitWhiteRoom", Event.WhiteBroadRoomEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRoom", Event.EndMeetingEvent.class, ThreadMode.MAIN),
    }));

    // Same three handlers as StartMeetingActivity. Each class needs its own entry because lookup
    // is by exact class, so a password or error event reaches whichever of the two is registered,
    // or both.
    putIndex(new SimpleSubscriberInfo(DetailActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEventJoinMeetingNeedPassword", Event.JoinMeetingNeedPasswordEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventJoinMeetingPasswordError", Event.JoinMeetingPasswordErrorEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRequestError", Event.ResultCodeSendEvent.class, ThreadMode.MAIN),
    }));

    // Mirrors DetailActivity's entry; keep the two in step when a handler name or event type
    // changes in either activity.
    putIndex(new SimpleSubscriberInfo(StartMeetingActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEventJoinMeetingNeedPassword", Event.JoinMeetingNeedPasswordEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventJoinMeetingPasswordError", Event.JoinMeetingPasswordErrorEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRequestError", Event.ResultCodeSendEvent.class, ThreadMode.MAIN),
    }));

    // onEventReceiveRCRTCRoom is sticky, so a SendRCRTCRoomEvent posted with postSticky before
    // this activity registers is still delivered on registration. onEventOperationChanged has
    // priority 100, so a MemberOperationEvent reaches it before MemberManagerActivity's onEvent at
    // priority 0 when both are registered. IMConnectionStatusChangeEvent belongs to the rce
    // library's nested Event and is written fully qualified because the app's own Event is
    // imported.
    putIndex(new SimpleSubscriberInfo(CallMeetingActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onImConnectionOffLineEvent", cn.rongcloud.rce.lib.event.Event.IMConnectionStatusChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onNetworkAbleEvent", NetEvent.NetworkAbleEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onOffLineEvent", LibEvent.OnOffLineEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventViewPagerLocate", Event.MeetingViewPagerLocatePageEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventClickVideoItem", Event.ControlNavigationEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onSetOrientationEvent", Event.CallMeetingJumpOtherEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onReceiveMessage", Event.OnReceiverMessageEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventReceiveRCRTCRoom", Event.SendRCRTCRoomEvent.class, ThreadMode.MAIN, 0, true),
        new SubscriberMethodInfo("onEventVideoSendTarget", Event.DoubleClickVideoEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventSetFragment", Event.SetFragmentEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventMeetingReOrder", Event.MeetingReOrderMemberAndOperatorEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventMeetingPingMessage", LibEvent.MeetingPingMessageEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventMeetingMemberMessage", Event.OnReceiveMeetingMemberEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventNetStateChange", RTCEvent.NetStateChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventMeetingResource", LibEvent.MeetingResourceEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventSetUserTop", Event.MeetingSetTopEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventOperationChanged", LibEvent.MemberOperationEvent.class, ThreadMode.MAIN, 100, false),
        new SubscriberMethodInfo("onReceiveRecordStatusChangeEvent", Event.OnReceiveMeetingRecordStatusChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventMeetingRecordStatusChange", Event.MeetingRecordStatusChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventSetSelfDevice", LibEvent.RequestDeviceControlNtfyEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventResponse", LibEvent.DeviceControlResultNtfyEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventOperatorDevice", Event.OperatorDeviceEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventSelfControlMic", LibEvent.SelfControlMic.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventSelfControlCamera", LibEvent.SelfControlCamera.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventChangeResolution", Event.ChangeResolutionEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRoomAudioChange", RTCEvent.RoomAudioChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRemoteUserPublishResource", RTCEvent.RemoteUserPublishResourceEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRemoteUserUnPublishResource", RTCEvent.RemoteUserUnPublishResourceEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRemoteUserJoinRoom", RTCEvent.RemoteUserJoinRoomEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRemoteUserMuteVideo", RTCEvent.RemoteUserMuteVideoEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRemoteUserMuteAudio", RTCEvent.RemoteUserMuteAudioEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventSelfOffLine", RTCEvent.SelfOffLineEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRemoteUserLeaveRoom", RTCEvent.RemoteUserLeaveRoomEvent.class, ThreadMode.MAIN),
    }));

    // The overloaded name onEventMainThread appears twice; only the event type parameter tells the
    // two methods apart when EventBus resolves them.
    putIndex(new SimpleSubscriberInfo(MeetingApp.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEventMainThread", NetEvent.NetErrorCodeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventMainThread", NetEvent.LibNetErrorCodeEvent.class, ThreadMode.MAIN),
    }));

    // Same two handlers as MeetingApp. If both are registered, each net error code event reaches
    // both, in registration order since both priorities are 0.
    putIndex(new SimpleSubscriberInfo(MeetingConfig.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEventMainThread", NetEvent.NetErrorCodeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventMainThread", NetEvent.LibNetErrorCodeEvent.class, ThreadMode.MAIN),
    }));

    // ResultCodeSendEvent is also handled by DetailActivity and StartMeetingActivity, so one post
    // reaches every one of them that is currently registered.
    putIndex(new SimpleSubscriberInfo(InfoSetActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEventRequestError", Event.ResultCodeSendEvent.class, ThreadMode.MAIN),
    }));

    // Priority 100 puts this activity ahead of CallMeetingActivity, which is at 0, for
    // IMConnectionStatusChangeEvent. ThumbUriEvent is shared with SettingActivity at equal
    // priority, so their order follows registration.
    putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onImConnectionOffLineEvent", cn.rongcloud.rce.lib.event.Event.IMConnectionStatusChangeEvent.class, ThreadMode.MAIN, 100, false),
        new SubscriberMethodInfo("onEventOrderSuccess", Event.OrderSuccessEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventUserPortraitChangeEvent", Event.ThumbUriEvent.class, ThreadMode.MAIN),
    }));

    // Like the other in-meeting screens, this activity reacts to EndMeetingEvent and
    // RequestDeviceControlNtfyEvent on the main thread at priority 0.
    putIndex(new SimpleSubscriberInfo(SettingActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEventRoom", Event.EndMeetingEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onReceiveHostChangeMicAndCamera", Event.SendJoinMeetingMicAndCameraStatusEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onReceiveHostChangeMeetingLockStatus", Event.SendJoinMeetingLockStatusEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onReceiveMeetingHostChangeToSelf", Event.MeetingHostChangeToSelfEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventSetSelfDevice", LibEvent.RequestDeviceControlNtfyEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventUserPortraitChangeEvent", Event.ThumbUriEvent.class, ThreadMode.MAIN),
    }));

    // onEventViewPagerStateChange runs in BACKGROUND mode. When posted from the main thread it is
    // queued to EventBus's single background thread; otherwise it runs on the posting thread, so
    // its body must not touch views directly. SendUserToTargetFragmentEvent is at priority 900
    // here against 1000 in MeetingScreenFragment, so the screen fragment handles it first.
    // onEventRoomResourceChange is sticky here but not in MeetingScreenFragment.
    putIndex(new SimpleSubscriberInfo(MeetingListFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEventViewPagerStateChange", Event.MeetingViewPagerStateChangeEvent.class, ThreadMode.BACKGROUND),
        new SubscriberMethodInfo("onEventViewPagerCurrentPageChange", Event.MeetingViewPagerCurrentPageEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onOrientationChangeEvent", Event.OrientationChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventSendUserToTarget", Event.SendUserToTargetFragmentEvent.class, ThreadMode.MAIN, 900, true),
        new SubscriberMethodInfo("onEventIdentityChange", Event.MeetingIdentityChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventMeetingMemberMessage", Event.OnReceiveMeetingMemberEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventVideoSendToListFragment", Event.VideoSendToListFragmentEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventSetUserTop", Event.MeetingSetTopEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRoomMemberChange", Event.RoomMemberChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRoomResourceChange", Event.RoomResourceChangeEvent.class, ThreadMode.MAIN, 0, true),
    }));

    // Thread modes are swapped relative to MeetingListFragment: state changes arrive on the main
    // thread here, and page changes arrive in BACKGROUND mode. DoubleClickVideoEvent at priority
    // 100 reaches this fragment before CallMeetingActivity, which is at 0. onEventSendUserToTarget
    // at 1000 is the highest priority in the index, and both it and onEventSendUserToScreen at 200
    // are sticky.
    putIndex(new SimpleSubscriberInfo(MeetingScreenFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEventViewPagerStateChange", Event.MeetingViewPagerStateChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventViewPagerCurrentPageChange", Event.MeetingViewPagerCurrentPageEvent.class, ThreadMode.BACKGROUND),
        new SubscriberMethodInfo("onEventUserQuitSendVideoToThis", Event.UserQuitSendVideoToScreenEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventVideoSendTarget", Event.DoubleClickVideoEvent.class, ThreadMode.MAIN, 100, false),
        new SubscriberMethodInfo("onEventIdentityChange", Event.MeetingIdentityChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventSetUserTop", Event.MeetingSetTopEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventMeetingMemberMessage", Event.OnReceiveMeetingMemberEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventScreenResource", Event.SendScreenShareResourceEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventSendUserToScreen", Event.SendUserToScreenFragmentEvent.class, ThreadMode.MAIN, 200, true),
        new SubscriberMethodInfo("onEventSendUserToTarget", Event.SendUserToTargetFragmentEvent.class, ThreadMode.MAIN, 1000, true),
        new SubscriberMethodInfo("onEventRoomMemberChange", Event.RoomMemberChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventRoomResourceChange", Event.RoomResourceChangeEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventMeetingResource", LibEvent.MeetingResourceEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onEventReJoinHereWhite", Event.NotifyScreenJoinHereWhiteEvent.class, ThreadMode.MAIN),
    }));

  }

  /**
   * A later call for the same class replaces the earlier entry, so each subscriber class must be
   * put only once.
   */
  private static void putIndex(SubscriberInfo info) {
    // The key is the class carried inside the info itself, so the map key and the reflected class
    // cannot disagree.
    SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
  }

  /**
   * EventBus calls this for the registering class and then, while walking up, for each superclass
   * in turn.
   */
  @Override
  public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
    // Exact-class lookup; for example, a subclass of MainActivity gets no entry of its own here.
    SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
    if (info != null) {
      return info;
    } else {
      // A null result makes EventBus find that class's handlers by reflection instead of from this
      // index.
      return null;
    }
  }
}
