package com.huawei.hwmconf.sdk.dependency;

import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

/**
 * Stand-in for the meeting SDK's CLMNotifyHandler (vendor AAR, not served): the app's listener of
 * conference and call results. onConfDetailNotify comes when the local user is in a conference
 * (created or joined), onLeaveConf when the user left it, onConfEnded when it ended, onCallEnded
 * when a call ended.
 */
public interface CLMNotifyHandler {
    void onCallEnded(CallInfo callInfo);

    void onConfDetailNotify(ConfInfo confInfo);

    void onConfEnded(ConfEndedReason reason);

    void onLeaveConf(int result);
}
