/*
 * Reacts to call and meeting lifecycle notifications from the SDK by logging them or showing a
 * toast that names the event.
 */
package com.valnovik.hwmeeting.demo.dependency;

import android.util.Log;

import com.huawei.hwmconf.sdk.dependency.CLMNotifyHandler;
import com.huawei.hwmconf.sdk.dependency.ConfEndedReason;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;

public class CustomNotifyHandler implements CLMNotifyHandler {

    final static String TAG = CustomNotifyHandler.class.getSimpleName();

    /**
     * 呼叫结束
     */
    @Override
    public void onCallEnded(CallInfo callInfo) {
        // Logged under the class-name tag and also shown as a toast.
        Log.i(TAG, "呼叫结束了");
        DemoUtil.showToast("CLMNotifyHandler 事件： onCallEnded 呼叫结束了");
    }


    /**
     * 会议信息变更通知
     * @param confInfo
     */
    @Override
    public void onConfDetailNotify(ConfInfo confInfo) {
        // confInfo is dereferenced directly, so the SDK must pass a non-null value.
        Log.i(TAG,  "confInfo: confId" + confInfo.getConfId() + ", Subject:" + confInfo.getConfSubject());
        DemoUtil.showToast("CLMNotifyHandler 事件： onConfDetailNotify " + confInfo.getConfSubject());
    }

    /**
     * 会议结束
     * @param reason
     */
    @Override
    public void onConfEnded(ConfEndedReason reason) {
        // Shows both the numeric code and the detail text of reason, which must not be null.
        DemoUtil.showToast("CLMNotifyHandler 事件：onConfEnded 会议结束了 : " + reason.getCode() + ", reason: " + reason.getDetail());
    }

    /**
     * 离开会议
     * @param code
     */
    @Override
    public void onLeaveConf(int code) {
        // The code argument is not included in the toast.
        DemoUtil.showToast("CLMNotifyHandler 事件：onLeaveConf 离开了会议");
    }
}
