/*
 * Builds and sends RongCloud IM messages in private conversations for meeting invitations and call
 * records. Meeting JSON strings are read with org.json into either a plain TextMessage carrying a
 * readable notice or a custom EasyMeetingMessage. Call JSON is read with Gson into a CallInfo and
 * turned into an EasyCallEndMessage or a CallSTerminateMessage. Every public sender except
 * sendBookMeetingMessage hands its content to sendIMMessage, whose callbacks only log. The peer's
 * IM id comes from the JSON's peerInfo, from an MMKV entry keyed by the peer number, or from
 * CallInfo's third-party account id.
 */
package com.valnovik.module.meeting.message;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvishew.xlog.XLog;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.valnovik.component.router.RceUserService;
import com.valnovik.custommessage.call.EasyCallCommon;
import com.valnovik.custommessage.call.EasyCallEndMessage;
import com.valnovik.custommessage.meeting.EasyMeetingMessage;
import com.valnovik.mmkv.MMKVUtils;

import io.rong.callkit.util.CallKitUtils;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless helper with only static members, so no setup or call order is needed before sending.
 */
public class IMMessageManager {


    /**
     * The message body is the readable notice from getMeetingData, and extra keeps the raw JSON so
     * a receiver can still parse the structured fields. If data is not valid JSON, getMeetingData
     * returns an empty string and the body falls back to the fixed invitation label.
     */
    public static void sendBookMeetingMessage(String targetId, String data) {
        String imdata = getMeetingData(data);
        TextMessage txtMsg = TextMessage.obtain(TextUtils.isEmpty(imdata) ? "会议邀请" : imdata);
        txtMsg.setExtra(data);
        // The two nulls leave push content and push data unset. Completion is only reported to
        // this callback, so the caller never learns whether the send succeeded.
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, txtMsg, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message message, int i) {
                XLog.i(i);
            }

            @Override

            public void onCanceled(Message message) {
                XLog.i("onCanceled", message);

            }


            @Override
            public void onAttached(Message message) {
                XLog.i("onAttached", message);
            }

            @Override
            public void onSuccess(Message message) {
                XLog.i("onSuccess", message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // A failed send is only logged. Nothing is retried and nothing is reported back to
                // the caller.
                XLog.i("onError", message, errorCode);

            }
        });
    }


    /**
     * Copies ten meeting fields into the custom EasyMeetingMessage; optString yields an empty
     * string for a missing key, so absent fields become empty rather than null. On a JSONException
     * the fields stay unset and no extra is set, yet the message is still sent.
     */
    public static void sendMeetingMessage(String targetId, String data) {
        EasyMeetingMessage mMessage = new EasyMeetingMessage();
        try {
            JSONObject jsonObject = new JSONObject(data);
            String confSubject = jsonObject.optString("confSubject");
            String confId = jsonObject.optString("confId");
            String confStartTime = jsonObject.optString("confStartTime");
            String confEndTime = jsonObject.optString("confEndTime");
            String confType = jsonObject.optString("confType");
            String mediaType = jsonObject.optString("mediaType");
            String confGuestUri = jsonObject.optString("confGuestUri");
            String confScheduserName = jsonObject.optString("confScheduserName");
            String confChairPwd = jsonObject.optString("confChairPwd");
            String confPwd = jsonObject.optString("confPwd");
            mMessage.confId = confId;
            mMessage.confSubject = confSubject;
            mMessage.confScheduserName = confScheduserName;
            mMessage.confStartTime = confStartTime;
            mMessage.confEndTime = confEndTime;
            mMessage.confChairPwd = confChairPwd;
            mMessage.confPwd = confPwd;
            // The JSON key confGuestUri is stored in the message's confUri field.
            mMessage.confUri = confGuestUri;
            mMessage.confType = confType;
            mMessage.mediaType = mediaType;
            // The message also keeps the full original JSON in extra, alongside the copied fields.
            mMessage.setExtra(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendIMMessage(targetId, mMessage);
    }

    /**
     * Returns a multi-line notice listing the scheduler, subject, time range, meeting id, password
     * and link, ending with a fixed tag line. imdata is only assigned after every field has been
     * read, so any parse failure yields an empty string.
     */
    private static String getMeetingData(String data) {
        String confSubject = "";
        String confId = "";
        String confStartTime = "";
        String confEndTime = "";
        String confType = "";
        String confGuestUri = "";
        String confScheduserName = "";
        String confPwd = "";
        String imdata = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            confSubject = jsonObject.optString("confSubject");
            confId = jsonObject.optString("confId");
            confStartTime = jsonObject.optString("confStartTime");
            confEndTime = jsonObject.optString("confEndTime");
            confType = jsonObject.optString("confType");
            confGuestUri = jsonObject.optString("confGuestUri");
            confScheduserName = jsonObject.optString("confScheduserName");
            confPwd = jsonObject.optString("confPwd");
            // For example, with start "09:00" and end "10:00" the time line reads "09:00~10:00".
            // Missing keys leave blank gaps in the notice instead of the text "null".
            imdata = "会议通知:" + confScheduserName + "邀请您参加会议\n" +
                    "会议主题：" + confSubject + "\n" +
                    "时间：" + confStartTime + "~" + confEndTime + "\n" +
                    "会议号：" + confId + "\n" +
                    "会议密码：" + confPwd + "\n" +
                    "会议链接：" + confGuestUri + "\n" +
                    "\n" +
                    "#点击进入";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imdata;
    }


    /**
     * 发送呼叫记录消息
     *
     * @param targetId
     * @param data
     */
    public static void sendCallMessage(String targetId, String data) {
        // The same raw string is used both as the visible text and as extra, so the receiver can
        // show it or parse it.
        TextMessage txtMsg = TextMessage.obtain(data);
        txtMsg.setExtra(data);
        sendIMMessage(targetId, txtMsg);
    }


    /**
     * 发送呼叫记录文本消息
     *
     * @param data
     */
    public static void sendCallEndTextMessage(String data) {
        // The recipient is the peerThirdAccount value inside the nested peerInfo object of the
        // call data.
        String targetId = getTargetId(data);
        // An empty data string falls back to the fixed invitation label, while extra still holds
        // the original empty data.
        TextMessage txtMsg = TextMessage.obtain(TextUtils.isEmpty(data) ? "会议邀请" : data);
        txtMsg.setExtra(data);
        sendIMMessage(targetId, txtMsg);
    }

    /**
     * Shared send path that posts any content to a private conversation with targetId. The two
     * nulls leave push content and push data unset, and all callbacks only log.
     */
    public static void sendIMMessage(String targetId, MessageContent msgContent) {
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, msgContent, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message message, int i) {
                XLog.i(i);
            }

            @Override

            public void onCanceled(Message message) {
                XLog.i("onCanceled", message);

            }


            @Override
            public void onAttached(Message message) {
                XLog.i("onAttached", message);
            }

            @Override
            public void onSuccess(Message message) {
                XLog.i("onSuccess", message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                XLog.i("onError", message, errorCode);

            }
        });
    }

    /**
     * optString returns an empty string for an absent peerThirdAccount. On invalid JSON the
     * initial empty string is returned.
     */
    private static String getTargetId(String data) {
        String peerThirdAccountId = "";
        String peerName = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject peerInfo = jsonObject.optJSONObject("peerInfo");
            peerThirdAccountId = peerInfo.optString("peerThirdAccount");
            peerName = peerInfo.optString("peerName");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return peerThirdAccountId;
    }

    private static String getCallEndData(String data) {
        String confSubject = "";
        String confId = "";
        String confStartTime = "";
        String confEndTime = "";
        String confType = "";
        String confGuestUri = "";
        String confScheduserName = "";
        String confPwd = "";
        String imdata = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            confSubject = jsonObject.optString("confSubject");
            confId = jsonObject.optString("confId");
            confStartTime = jsonObject.optString("confStartTime");
            confEndTime = jsonObject.optString("confEndTime");
            confType = jsonObject.optString("confType");
            confGuestUri = jsonObject.optString("confGuestUri");
            confScheduserName = jsonObject.optString("confScheduserName");
            confPwd = jsonObject.optString("confPwd");
            imdata = "会议通知:" + confScheduserName + "邀请您参加会议\n" +
                    "会议主题：" + confSubject + "\n" +
                    "时间：" + confStartTime + "~" + confEndTime + "\n" +
                    "会议号：" + confId + "\n" +
                    "会议密码：" + confPwd + "\n" +
                    "会议链接：" + confGuestUri + "\n" +
                    "\n" +
                    "#点击进入";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imdata;
    }

    /**
     * Sends an EasyCallEndMessage for a finished call. Gson output is checked for null before
     * anything else. The recipient's IM id is looked up in MMKV by the peer's phone number, so
     * peers without a stored mapping get no message.
     */
    public static void sendCallEndMessage(String callInfoJson) {

        CallInfo callInfo = GsonUtil.fromJson(callInfoJson, CallInfo.class);
        if (callInfo == null) {
            XLog.e("onCallDisconnected. callSession is null!");

            return;
        }

        if (!MMKVUtils.contain(callInfo.getPeerInfo().getPeerNumber())) {
            return;
        }
        // The stored value is the IM target id. An empty stored value also skips sending.
        String peerThirdAccountId = MMKVUtils.decodeString(callInfo.getPeerInfo().getPeerNumber());
        // Duration is the plain difference of the end and start values in CallInfo, with no unit
        // conversion.
        long seconds = callInfo.getEndTime() - callInfo.getStartTime(); //时长

        if (!TextUtils.isEmpty(peerThirdAccountId)) {

            EasyCallEndMessage callMessage = new EasyCallEndMessage();
            //设置类型
            callMessage.setMediaType(TextUtils.equals("0", "" + callInfo.getCallType()) ? EasyCallCommon.CallMediaType.AUDIO : EasyCallCommon.CallMediaType.VIDEO);

            if (callInfo.isCallSuccess()) {
                // The duration is only reported for successful calls. A failed or unanswered call
                // reports "0", for example when it was rejected or cancelled.
                callMessage.duration = seconds + "";
            } else {
                callMessage.duration = 0 + "";
            }

            callMessage.setExtra(callInfoJson);
            callMessage.setReason(getCallDisconnectedReason(callInfo));

            // Only calls placed from this side are reported; for incoming calls the message is
            // built but nothing is sent.
            if (callInfo.getIsCallOut()) {
                sendIMMessage(peerThirdAccountId, callMessage);
            }
        }


    }

    /**
     * Like sendCallEndMessage, but it uses RongCloud's own CallSTerminateMessage. The recipient is
     * taken directly from CallInfo's third-party account id instead of MMKV, and extra carries a
     * formatted duration instead of the raw JSON.
     */
    public static void sendCallSTerminateMessage(String callInfoJson) {

        CallInfo callInfo = GsonUtil.fromJson(callInfoJson, CallInfo.class);
        if (callInfo == null) {
            XLog.e("onCallDisconnected. callSession is null!");

            return;
        }
        String peerThirdAccountId = callInfo.getPeerInfo().getPeerThirdAccountId();
        long seconds = callInfo.getEndTime() - callInfo.getStartTime(); //时长
        String strTime = "";
        // Durations of an hour or more use h:mm:ss, for example 3725 gives "1:02:05". Shorter ones
        // use mm:ss, for example 125 gives "02:05". Zero or negative durations leave an empty
        // string.
        if (seconds > 0) {
            if (seconds >= 3600) {
                strTime = String.format("%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
            } else {
                strTime = String.format("%02d:%02d", seconds % 3600 / 60, seconds % 60);
            }
        }
        if (!TextUtils.isEmpty(peerThirdAccountId)) {
            CallSTerminateMessage callMessage = new CallSTerminateMessage();
            //设置类型
            callMessage.setMediaType(TextUtils.equals("0", "" + callInfo.getCallType()) ? RongCallCommon.CallMediaType.AUDIO : RongCallCommon.CallMediaType.VIDEO);
            callMessage.setExtra(strTime);
            if (callInfo.getIsCallOut()) {
                // The reason is converted by constant name from EasyCallCommon to RongCallCommon,
                // so both enums must have a constant with the same name. It is computed inside the
                // outgoing branch, where getCallDisconnectedReason never returns null.
                callMessage.setReason(RongCallCommon.CallDisconnectedReason.valueOf(getCallDisconnectedReason(callInfo).name()));
                sendIMMessage(peerThirdAccountId, callMessage);
            }
        }


    }

    private static void insertMessage(CallInfo callInfo, String targetId, CallSTerminateMessage callMessage, RongCallCommon.CallDisconnectedReason reason) {
        long sentTime = System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime();
        if (callInfo.getIsCallOut()) {
            callMessage.setDirection("MO");
            IMCenter.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId, Message.SentStatus.SENT, callMessage, sentTime, null);
        } else {
            callMessage.setDirection("MT");
            IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, targetId, CallKitUtils.getReceivedStatus(reason), callMessage, sentTime, null);
        }
    }

    /**
     * Gives a reason only for outgoing calls and returns null for incoming ones. A successful call
     * is HANGUP. Otherwise a busy callee maps to REMOTE_NO_RESPONSE, and that check runs before
     * missReason. A missReason of 0 maps to CANCEL, and any other value maps to REJECT.
     */
    private static EasyCallCommon.CallDisconnectedReason getCallDisconnectedReason(CallInfo callInfo) {
        EasyCallCommon.CallDisconnectedReason mCallDisconnectedReason = null;
        if (callInfo.getIsCallOut()) {
            if (callInfo.isCallSuccess()) {
                mCallDisconnectedReason = EasyCallCommon.CallDisconnectedReason.HANGUP;
            } else {
                if (callInfo.isCalleeBusy()) {
                    mCallDisconnectedReason = EasyCallCommon.CallDisconnectedReason.REMOTE_NO_RESPONSE;
                } else if (callInfo.getMissReason() == 0) {
                    mCallDisconnectedReason = EasyCallCommon.CallDisconnectedReason.CANCEL;
                } else {
                    mCallDisconnectedReason = EasyCallCommon.CallDisconnectedReason.REJECT;
                }
            }
        }
        return mCallDisconnectedReason;
    }

    private static void getUserId() {
        //获得当前登录用户的数据
        RceUserService service = (RceUserService) ARouter.getInstance().build("/rceKit/UserService").navigation();
        service.getCurrentStaffInfo(result -> {
            if (result.status) {
                try {
                    JSONObject jsonObject = new JSONObject(result.data);
                    String username = jsonObject.optString("name");
                    String accountId = jsonObject.optString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
