/*
 * Bridges SDK call and conference notifications into the app. A call end is forwarded as JSON
 * through MeetingReceiverManager. A conference detail notice caches the ConfInfo JSON in MMKV
 * under MEETING_CONFINFO_KEY and adds the meeting's id and subject to the join history. Ending or
 * leaving the conference deletes that entry, so the key exists only from a detail notice until
 * that conference ends.
 */
package com.valnovik.hwmeeting.custom;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.elvishew.xlog.XLog;
import com.huawei.hwmconf.sdk.dependency.CLMNotifyHandler;
import com.huawei.hwmconf.sdk.dependency.ConfEndedReason;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.valnovik.hwmeeting.manager.MeetingJoinHistoryManager;
import com.valnovik.hwmeeting.receiver.MeetingReceiverManager;
import com.valnovik.mmkv.MMKVUtils;

import java.util.HashMap;
import java.util.Map;

public class MyCustomNotifyHandler implements CLMNotifyHandler {
    static final String TAG = MyCustomNotifyHandler.class.getSimpleName();
    private Context context;
    public MyCustomNotifyHandler(Context context){
        this.context = context;
    }

    /**
     * This is the MMKV key that onConfDetailNotify writes and that onConfEnded and onLeaveConf
     * remove.
     */
    public static String MEETING_CONFINFO_KEY = "MeetingConfInfoKey";

    @Override
    public void onCallEnded(CallInfo callInfo) {
        MeetingReceiverManager.sendCallEndMsg(context, GsonUtil.toJson(callInfo));
        XLog.d("onCallEnded 呼叫结束了:" + GsonUtil.toJson(callInfo));
    }

    @Override
    public void onConfDetailNotify(ConfInfo confInfo) {
        Log.i(TAG, "confInfo: confId" + confInfo.getConfId() + ", Subject:" + confInfo.getConfSubject() + GsonUtil.toJson(confInfo));
        // Each detail notice overwrites the cached entry, so the most recent ConfInfo is the one
        // kept.
        MMKVUtils.encode(MEETING_CONFINFO_KEY, GsonUtils.toJson(confInfo));

        addJoinHistory(confInfo);
    }

    private void addJoinHistory(ConfInfo confInfo) {
        Map map = new HashMap<>();
        map.put("meetingId",confInfo.getConfId());
        map.put("meetingName",confInfo.getConfSubject());
        // The history map holds only meetingId and meetingName, and the callback only logs the
        // result code.
        MeetingJoinHistoryManager.getInstance().addJoinHistory(map, result -> Log.d(TAG, "addJoinHistory: " + result.code));
    }

    @Override
    public void onConfEnded(ConfEndedReason confEndedReason) {
        // The contain check skips the removal when no detail notice was cached.
        if (MMKVUtils.contain(MEETING_CONFINFO_KEY)){
            MMKVUtils.remove(MEETING_CONFINFO_KEY);
        }
    }

    @Override
    public void onLeaveConf(int i) {
        if (MMKVUtils.contain(MEETING_CONFINFO_KEY)){
            MMKVUtils.remove(MEETING_CONFINFO_KEY);
        }
    }
}
