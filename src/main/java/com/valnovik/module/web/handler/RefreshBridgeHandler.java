/*
 * Handles page refresh requests by action. "process" posts a PROCESS refresh event on RxBus,
 * replies success and then reports form data. "SubScribeColumn" and "leader" only post their own
 * events. When the H5 sign flag stored in MMKV is true, a process refresh also schedules the
 * hosting Activity to finish after three seconds, and it falls back to form data saved in MMKV if
 * the page sent none. Pending finish messages are removed when the activity is destroyed.
 */
package com.valnovik.module.web.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.valnovik.http.business.bean.ApprovalBean;
import com.valnovik.http.business.repository.ReportRepository;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.web.constant.ApprovalConstant;
import com.valnovik.module.web.event.RefreshEvent;
import com.valnovik.webcomponent.commonbusiness.bean.BridgeResponse;
import com.beltevio.jsbridge.core.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷新页面
 * 刷新类型:流程
 */
public class RefreshBridgeHandler extends LifecycleBridgeHandler {
    /**
     * Most recent callback, replaced on every handle call and used by refreshProcess to reply.
     */
    private CallBackFunction callBackFunction;
    private ApprovalBean approvalBean;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the handler. Message 0 finishes the context when it is an Activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                    break;
            }
        }
    };

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // Stored before parsing because refreshProcess replies through this field rather than a
        // parameter.
        this.callBackFunction = callBackFunction;
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("action")) {
                String action = json.getString("action");
                // The refresh event and the success reply come first; reporting happens afterwards
                // and does not affect the reply.
                if (TextUtils.equals(action, "process")) {
                    refreshProcess();
                    // 表单字段
                    String reportData = json.has("reportData") ? json.getString("reportData") : "";
                    reportData(reportData);
                } else if (TextUtils.equals(action, "SubScribeColumn")) {
                    RxBus.getDefault().post(new RefreshEvent(RefreshEvent.Type.SUBSCRIBE_COLUMN));
                } else if (TextUtils.equals(action, "leader")) {
                    RxBus.getDefault().post(new RefreshEvent(RefreshEvent.Type.LEADER));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(BridgeResponse.error(e.getMessage()));
        }
    }

    /**
     * 上报表单数据
     *
     * @param reportData
     */
    private void reportData(String reportData) {
        // The fallback applies only when the sign flag is on and the page sent nothing. For
        // example, with the flag true, reportData "" and a stored value "x", "x" is reported; if
        // nothing is stored, the method returns without reporting.
        if (getH5SignStatus() && TextUtils.isEmpty(reportData)) {
            if (!MMKVUtils.contain(ApprovalConstant.APPROVAL_H5_DATA)) {
                return;
            }
            reportData = MMKVUtils.decodeString(ApprovalConstant.APPROVAL_H5_DATA);
        }
        // Covers an empty payload with the flag off, and an empty stored value.
        if (TextUtils.isEmpty(reportData)) {
            return;
        }
        // Reporting is delegated to the shared ReportRepository instance.
        ReportRepository.getInstance().reportApproval(reportData);
    }

    /**
     * 刷新流程
     */
    private void refreshProcess() {
        if (getH5SignStatus()) {
            // Delay of 3000 ms; message what 0 matches the finish case in the handler.
            handler.sendEmptyMessageDelayed(0, 3000);
        }
        RxBus.getDefault().post(new RefreshEvent(RefreshEvent.Type.PROCESS));
        callBackFunction.onCallBack(BridgeResponse.success());
    }

    private boolean getH5SignStatus() {
        // The flag counts only when the key exists and decodes as true; an absent key reads as
        // false.
        return MMKVUtils.contain(ApprovalConstant.APPROVAL_H5_SIGN)
                && MMKVUtils.decodeBool(ApprovalConstant.APPROVAL_H5_SIGN);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (handler != null) {
            // A null token removes every pending message and callback, so the delayed finish
            // cannot fire after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
