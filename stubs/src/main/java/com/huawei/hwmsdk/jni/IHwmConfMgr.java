package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.JoinStatusType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the meeting SDK's native conference manager (vendor AAR, not served): whether the
 * local user is in a conference, and the connected / ended notifications to the registered
 * ConfMgrNotifyCallbacks. No media is set up.
 */
public class IHwmConfMgr {
    private static final IHwmConfMgr INSTANCE = new IHwmConfMgr();

    private final List<ConfMgrNotifyCallback> callbacks = new CopyOnWriteArrayList<>();

    public static IHwmConfMgr getInstance() {
        return INSTANCE;
    }

    /**
     * No listeners, as at SDK init.
     */
    public void reset() {
        callbacks.clear();
    }

    public void addConfMgrNotifyCallback(ConfMgrNotifyCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeConfMgrNotifyCallback(ConfMgrNotifyCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isInConf() {
        return IHwmConfState.getInstance().getJoinStatus() != JoinStatusType.JOIN_STATUS_NOT_INCONF;
    }

    /**
     * The local user is connected to the conference {@code info} with these attendees and role.
     */
    public void confConnected(MeetingInfo info, List<AttendeeInfo> attendees, ConfRole selfRole) {
        IHwmConfState.getInstance().enter(info, attendees, selfRole);
        ConfConnectedInfo connectedInfo = new ConfConnectedInfo().setConfId(info.getConfId()).setVmrConfId(info.getVmrConfId());
        for (ConfMgrNotifyCallback callback : callbacks) {
            callback.onConfConnectedNotify(connectedInfo);
        }
    }

    /**
     * The local user is out of the conference: it ended, or the user left ({@code reason}).
     */
    public void confEnded(SDKERR reason, String attendeeDesc) {
        MeetingInfo info = IHwmConfState.getInstance().getMeetingInfo();
        ConfEndInfo endInfo = new ConfEndInfo().setConfId(info == null ? "" : info.getConfId());
        IHwmConfState.getInstance().leave();
        for (ConfMgrNotifyCallback callback : callbacks) {
            callback.onConfEndedNotify(reason, attendeeDesc, endInfo);
        }
    }
}
