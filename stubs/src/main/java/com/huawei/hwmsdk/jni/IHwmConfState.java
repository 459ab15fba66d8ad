package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.JoinStatusType;
import com.huawei.hwmsdk.enums.RecordType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.RecordAbility;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the meeting SDK's native conference state (vendor AAR, not served): the
 * conference the local user is in, its attendees and recording state, kept in memory. The
 * stand-in's conference manager enters and leaves it; every change goes to the registered
 * ConfStateNotifyCallbacks.
 */
public class IHwmConfState {
    private static final IHwmConfState INSTANCE = new IHwmConfState();

    private final List<ConfStateNotifyCallback> callbacks = new CopyOnWriteArrayList<>();

    private final List<AttendeeInfo> attendees = new CopyOnWriteArrayList<>();

    private final List<AttendeeInfo> waitingList = new CopyOnWriteArrayList<>();

    private MeetingInfo meetingInfo;

    private JoinStatusType joinStatus = JoinStatusType.JOIN_STATUS_NOT_INCONF;

    private ConfRole selfRole = ConfRole.ROLE_ATTENDEE;

    private CloudRecordState cloudRecordState = CloudRecordState.CLOUD_RECORD_STOPPED;

    private ClientRecordMode clientRecordMode = ClientRecordMode.ALLOW_ONLY_CHAIR;

    private boolean isOpenWaitingRoom;

    public static IHwmConfState getInstance() {
        return INSTANCE;
    }

    /**
     * Back to an empty state with no listeners, as at SDK init.
     */
    public void reset() {
        callbacks.clear();
        attendees.clear();
        waitingList.clear();
        meetingInfo = null;
        joinStatus = JoinStatusType.JOIN_STATUS_NOT_INCONF;
        selfRole = ConfRole.ROLE_ATTENDEE;
        cloudRecordState = CloudRecordState.CLOUD_RECORD_STOPPED;
        clientRecordMode = ClientRecordMode.ALLOW_ONLY_CHAIR;
    }

    public void addConfStateNotifyCallback(ConfStateNotifyCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeConfStateNotifyCallback(ConfStateNotifyCallback callback) {
        callbacks.remove(callback);
    }

    public MeetingInfo getMeetingInfo() {
        return meetingInfo;
    }

    public JoinStatusType getJoinStatus() {
        return joinStatus;
    }

    public ConfRole getSelfRole() {
        return selfRole;
    }

    public boolean getSelfAllowSpeak() {
        return joinStatus == JoinStatusType.JOIN_STATUS_INCONF && selfRole != ConfRole.ROLE_AUDIENCE;
    }

    public boolean getSelfIsAnonymous() {
        AttendeeInfo self = getSelf();
        return self != null && self.getIsAnonymous();
    }

    public List<AttendeeInfo> getAttendeeList() {
        List<AttendeeInfo> list = new ArrayList<>();
        for (AttendeeInfo info : attendees) {
            if (info.getRole() != ConfRole.ROLE_AUDIENCE) {
                list.add(info);
            }
        }
        return list;
    }

    public List<AttendeeInfo> getAudienceList() {
        List<AttendeeInfo> list = new ArrayList<>();
        for (AttendeeInfo info : attendees) {
            if (info.getRole() == ConfRole.ROLE_AUDIENCE) {
                list.add(info);
            }
        }
        return list;
    }

    public List<AttendeeInfo> getWaitingList() {
        return new ArrayList<>(waitingList);
    }

    public AttendeeInfo getAttendeeByUserId(int userId) {
        for (AttendeeInfo info : attendees) {
            if (info.getUserId() == userId) {
                return info;
            }
        }
        for (AttendeeInfo info : waitingList) {
            if (info.getUserId() == userId) {
                return info;
            }
        }
        return null;
    }

    public boolean getConfSupportWaitingRoom() {
        return meetingInfo != null;
    }

    public boolean getConfIsOpenWaitingRoom() {
        return isOpenWaitingRoom;
    }

    public ChatPermission getChatPermission() {
        return ChatPermission.CHAT_PERMISSION_FREE;
    }

    public CloudRecordInfo getConfCloudRecord() {
        return new CloudRecordInfo().setCloudRecordState(cloudRecordState);
    }

    public LocalRecordInfo getConfLocalRecord() {
        return new LocalRecordInfo().setLocalRecordState(0).setClientRecMode(clientRecordMode);
    }

    public RecordAbility getRecordAbility(RecordType recordType) {
        boolean isHost = selfRole == ConfRole.ROLE_HOST || selfRole == ConfRole.ROLE_COHOST;
        return new RecordAbility().setIsPauseEnable(isHost).setIsStopEnable(isHost);
    }

    AttendeeInfo getSelf() {
        for (AttendeeInfo info : attendees) {
            if (info.getIsSelf()) {
                return info;
            }
        }
        return null;
    }

    boolean hasHostOtherThanSelf() {
        for (AttendeeInfo info : attendees) {
            if (!info.getIsSelf() && (info.getRole() == ConfRole.ROLE_HOST || info.getRole() == ConfRole.ROLE_COHOST)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The local user is in the conference: its info, the attendees (self among them) and the
     * local user's role.
     */
    void enter(MeetingInfo info, List<AttendeeInfo> list, ConfRole role) {
        meetingInfo = info;
        attendees.clear();
        attendees.addAll(list);
        waitingList.clear();
        selfRole = role;
        cloudRecordState = CloudRecordState.CLOUD_RECORD_STOPPED;
        clientRecordMode = ClientRecordMode.ALLOW_ONLY_CHAIR;
        joinStatus = JoinStatusType.JOIN_STATUS_INCONF;
        AttendeeList attendeeList = new AttendeeList(getAttendeeList());
        for (ConfStateNotifyCallback callback : callbacks) {
            callback.onJoinStatusChanged(joinStatus);
            callback.onSelfRoleChanged(selfRole);
            callback.onAttendeeListChanged(attendeeList);
        }
    }

    /**
     * The local user left the conference, or it ended.
     */
    void leave() {
        meetingInfo = null;
        attendees.clear();
        waitingList.clear();
        selfRole = ConfRole.ROLE_ATTENDEE;
        cloudRecordState = CloudRecordState.CLOUD_RECORD_STOPPED;
        joinStatus = JoinStatusType.JOIN_STATUS_NOT_INCONF;
        for (ConfStateNotifyCallback callback : callbacks) {
            callback.onJoinStatusChanged(joinStatus);
        }
    }

    void setCloudRecordState(CloudRecordState state) {
        cloudRecordState = state;
        CloudRecordInfo info = getConfCloudRecord();
        for (ConfStateNotifyCallback callback : callbacks) {
            callback.onConfCloudRecordChanged(info);
        }
    }

    void setClientRecordMode(ClientRecordMode mode) {
        clientRecordMode = mode;
        LocalRecordInfo info = getConfLocalRecord();
        for (ConfStateNotifyCallback callback : callbacks) {
            callback.onConfLocalRecordChanged(info);
        }
    }
}
