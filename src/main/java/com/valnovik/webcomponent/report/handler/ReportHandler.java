/*
 * Forwards analytics reports from the web page to EasyStatisticsManager: handle reads the JSON's
 * action and, for "event" or "error", pulls the related fields and passes them to reportEvent or
 * reportError.
 */
package com.valnovik.webcomponent.report.handler;

import android.content.Context;
import android.text.TextUtils;

import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.beltevio.jsbridge.core.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点
 */

public class ReportHandler extends LifecycleBridgeHandler {

    /**
     * JSON key names and the two action values that handle matches on.
     */
    private String ACTION = "action";
    private String ACTION_EVENT = "event";//事件
    private String EVENT_ID = "eventId";//事件标识
    private String EVENT_NAME = "eventName";//事件名称
    private String EVENT_DETAIL = "eventDetail";//事件详情

    private String ACTION_ERROR = "error";//异常
    private String ERROR_INFO = "errorInfo";//异常信息
    private String ERROR_DETAIL = "errorDetail";//异常详情



    private CallBackFunction callBackFunction;

    @Override
    public void handle(Context mContext, String data, CallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Every key is checked with has() first, so a missing field becomes an empty string
            // rather than throwing; an action other than "event" or "error" reports nothing.
            String actionStr = jsonObject.has(ACTION) ? jsonObject.getString(ACTION) : "";
            if (TextUtils.equals(actionStr, ACTION_EVENT)){
                //事件
                String eventId = jsonObject.has(EVENT_ID) ? jsonObject.getString(EVENT_ID) : "";
                String eventName = jsonObject.has(EVENT_NAME) ? jsonObject.getString(EVENT_NAME) : "";
                String eventDetail = jsonObject.has(EVENT_DETAIL) ? jsonObject.getString(EVENT_DETAIL) : "";
                reportEvent(eventId, eventName, eventDetail);
            }
            // A separate if rather than else-if; the two action values differ, so at most one
            // branch runs for a given call.
            if (TextUtils.equals(actionStr, ACTION_ERROR)){
                //异常
                String errorInfo = jsonObject.has(ERROR_INFO) ? jsonObject.getString(ERROR_INFO) : "";
                String errorDetail = jsonObject.has(ERROR_DETAIL) ? jsonObject.getString(ERROR_DETAIL) : "";
                reportError(errorInfo, errorDetail);
            }

        } catch (JSONException e) {
            // Malformed JSON is only logged here; nothing is reported and no reply is sent.
            e.printStackTrace();
        }


    }

    /**
     * 事件
     * @param eventId
     * @param eventName
     * @param eventDetail
     */
    private void reportEvent(String eventId, String eventName, String eventDetail){
        EasyStatisticsManager.onEvent(eventId, eventName, eventDetail);
    }

    /**
     * 异常
     * @param errorInfo
     * @param errorDetail
     */
    private void reportError(String errorInfo, String errorDetail){
        EasyStatisticsManager.onError(errorInfo, errorDetail);
    }
}
