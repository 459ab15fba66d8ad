package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomManagerList;

/**
 * Stand-in for the meeting SDK's ConfMgrNotifyCallback (vendor AAR, not served): a conference got
 * connected or ended; listeners override what they need.
 */
public abstract class ConfMgrNotifyCallback {
    public void onConfConnectedNotify(ConfConnectedInfo info) {
    }

    public void onConfEndedNotify(SDKERR reason, String attendeeDesc, ConfEndInfo info) {
    }

    public void onWaitingRoomManagerListChangedNotify(WaitingRoomManagerList notify) {
    }
}
