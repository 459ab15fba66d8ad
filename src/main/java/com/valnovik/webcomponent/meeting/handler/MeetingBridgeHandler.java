/*
 * Routes meeting commands that a web page sends as JSON to the meeting service found through
 * ARouter, choosing the work by the "action" field. The service is looked up again for each
 * action. A missing service or malformed JSON is answered through the page callback with a
 * failure.
 */
package com.valnovik.webcomponent.meeting.handler;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.component.web.ResponseData;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.beltevio.jsbridge.core.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingBridgeHandler extends LifecycleBridgeHandler {

    private CallBackFunction callBackFunction;

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // Kept so the private helpers can report a failure; it is replaced on every call, so it
        // points at the latest caller.
        callBackFunction = function;
        JSONObject jsObject;
        try {
            jsObject = new JSONObject(data);
            // A missing action becomes the empty string, which matches none of the branches below.
            String action = jsObject.has("action") ? jsObject.getString("action") : "";

            if (TextUtils.equals(action, "JoinMeeting")) {
                // Absent fields default to empty strings and are passed on unchecked.
                String meetingId = jsObject.has("meetingId") ? jsObject.getString("meetingId") : "";
                String meetingPwd = jsObject.has("meetingPwd") ? jsObject.getString("meetingPwd") : "";
                String nickName = jsObject.has("nickName") ? jsObject.getString("nickName") : "";
                MeetingService meetingService = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
                // A null lookup result means no service answered the route, so the page gets a
                // failure and nothing else runs.
                if (meetingService == null) {
                    function.onCallBack(ResponseData.fail("加入会议失败"));
                    return;
                }
                // Uses the application context from Utils rather than the page context.
                meetingService.joinMeeting(Utils.getApp(),meetingId,meetingPwd,nickName,false, false);
            } else if (TextUtils.equals(action, "RefreshMeetingList")) {
                refreshMeetingList();
            } else if (TextUtils.equals(action, "MeetingShare")) {
                // Unlike the fields above, meetingDetail is required: getString throws when it is
                // absent, which lands in the catch below as a parameter error.
                String meetingDetail = jsObject.getString("meetingDetail");
                meetingShare(meetingDetail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            function.onCallBack(ResponseData.fail("参数错误"));
        }
    }

    private void meetingShare(String meetingDetail) {
        MeetingService meetingService = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
        if (meetingService == null) {
            callBackFunction.onCallBack(ResponseData.fail("分享失败"));
            return;
        }
        meetingService.meetingShare(meetingDetail);
    }

    private void refreshMeetingList() {
        MeetingService meetingService = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
        if (meetingService == null) {
            callBackFunction.onCallBack(ResponseData.fail("刷新失败"));
            return;
        }
        meetingService.refreshMeetingList();
    }
}
