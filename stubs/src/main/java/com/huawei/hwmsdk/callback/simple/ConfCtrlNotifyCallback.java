package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.model.param.AnswerParam;
import com.huawei.hwmsdk.model.param.RecordRequestParam;

/**
 * Stand-in for the meeting SDK's ConfCtrlNotifyCallback (vendor AAR, not served): recording
 * requests from other attendees; listeners override what they need.
 */
public abstract class ConfCtrlNotifyCallback {
    public void onLocalRecordPermissionRequestNotify(RecordRequestParam param) {
    }

    public void onStartCloudRecordRequestNotify(RecordRequestParam param) {
    }

    public void onAnswerStartCloudRecordRequestNotify(AnswerParam answerParam) {
    }
}
