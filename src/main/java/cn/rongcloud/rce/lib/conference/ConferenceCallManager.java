/*
 * Requests and server messages arrive as Handler messages on the main looper, and every HTTP reply
 * is posted back to this same handler, so conferenceCallInfo, the one current conference, changes
 * only on the main thread. Create and update replies make it current through updated; destroy and
 * quit replies or an end message clear it through ended; start or ping messages set it only when
 * none is current. Each outcome reaches whichever listener was last set, if any.
 */
package cn.rongcloud.rce.lib.conference;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.conference.message.ConferenceCallMessage;
import cn.rongcloud.rce.lib.conference.message.ConferenceCallUpdateMessage;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import com.google.gson.Gson;

import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the what codes that ConferenceCallClient posts, on the main thread: requests of this
 * user (10 create, 11 destroy, 12 quit, 13 invite, 14 remove, 15 redial, 16 mute) go to the
 * server's conference API; the server's messages (30 update, 31 participants, 32 ping) change
 * the current conference. The listeners hear the outcome.
 */
public class ConferenceCallManager extends Handler {
    private static final String TAG = ConferenceCallManager.class.getSimpleName();
    private static final Gson GSON = new Gson();
    private static final String CONFERENCE = "/conference";
    private static final String CONFERENCE_ONE = "/conference/%s";
    private static final String CONFERENCE_ACTION = "/conference/%s/%s";

    private final HttpClientHelper httpClientHelper;
    private IConferenceCallListener conferenceCallListener;
    private IConferenceCallReceivedListener receivedConferenceCallListener;
    /**
     * Null means no current conference; isConferenceCallActive and every request except create
     * depend on that.
     */
    private ConferenceCallInfo conferenceCallInfo;

    public ConferenceCallManager(HttpClientHelper httpClientHelper) {
        super(Looper.getMainLooper());
        this.httpClientHelper = httpClientHelper;
    }

    public void setConferenceCallListener(IConferenceCallListener listener) {
        this.conferenceCallListener = listener;
    }

    public void setReceivedConferenceCallListener(IConferenceCallReceivedListener listener) {
        this.receivedConferenceCallListener = listener;
    }

    public ConferenceCallInfo getConferenceCallInfo() {
        return conferenceCallInfo;
    }

    public boolean isConferenceCallActive() {
        return conferenceCallInfo != null;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        // Create comes first because it needs no current conference: Gson serializes whatever the
        // caller put in msg.obj as the request body, and the reply becomes the current conference.
        if (msg.what == 10) {
            httpClientHelper.post(CONFERENCE, GSON.toJson(msg.obj), infoCallback());
            return;
        }
        // Server messages are also handled before the null check, since a start or ping message is
        // how a conference becomes current; msg.obj must be an IM Message whose content is a
        // ConferenceCallMessage.
        if (msg.what >= 30) {
            onServerMessage(msg.what, (Message) msg.obj);
            return;
        }
        // Every other request is about the current conference, and there is none.
        if (conferenceCallInfo == null) {
            return;
        }
        // Invite, remove, redial and mute take their arguments from the message's Bundle; params
        // gathers them as the request parameters.
        String id = conferenceCallInfo.getId();
        Bundle data = msg.getData();
        Map<String, Object> params = new HashMap<>();
        switch (msg.what) {
            case 11:
                // Destroy and quit clear the conference only once the server confirms; on failure
                // it stays current and the listener gets the error.
                httpClientHelper.delete(String.format(CONFERENCE_ONE, id), endCallback());
                break;
            case 12:
                httpClientHelper.post(String.format(CONFERENCE_ACTION, id, "quit"), endCallback());
                break;
            case 13:
                params.put("ids", data.getStringArrayList("ids"));
                params.put("numbers", data.getStringArrayList("numbers"));
                // With id "c1" this posts to "/conference/c1/invite"; a list missing from the
                // Bundle becomes a null value in params.
                httpClientHelper.post(String.format(CONFERENCE_ACTION, id, "invite"), params, infoCallback());
                break;
            case 14:
            case 15:
                params.put("id", data.getString("id"));
                params.put("number", data.getString("number"));
                // Codes 14 and 15 share the parameters; only the path differs,
                // "/conference/c1/kick" versus "/conference/c1/redial".
                httpClientHelper.post(String.format(CONFERENCE_ACTION, id, msg.what == 14 ? "kick" : "redial"), params, infoCallback());
                break;
            case 16:
                params.put("muted", data.getBoolean("muted"));
                params.put("id", data.getString("id"));
                params.put("number", data.getString("number"));
                // Mute is the one request sent as PUT; data.getBoolean gives false when "muted" is
                // missing, so a missing flag is sent as false.
                httpClientHelper.put(String.format(CONFERENCE_ACTION, id, "mute"), params, infoCallback());
                break;
            default:
                break;
        }
    }

    private void onServerMessage(int what, Message message) {
        ConferenceCallInfo info = ((ConferenceCallMessage) message.getContent()).getConference();
        // A message counts for the current conference only when its id equals the current id, so
        // messages about other conferences cannot end or update it.
        boolean current = conferenceCallInfo != null && conferenceCallInfo.getId().equals(info.getId());
        RceLog.d(TAG, "conference message " + what + " for " + info.getId() + ", current " + current);
        if (what == 30) {
            String action = ((ConferenceCallUpdateMessage) message.getContent()).getAction();
            // A start while another conference is current is dropped, keeping one conference at a
            // time; an end for another conference, or any other action string, is dropped too.
            if (ConferenceCallUpdateMessage.ACTION_START.equals(action) && conferenceCallInfo == null) {
                received(ConferenceCallReceivedType.RECEIVED, info);
            } else if (ConferenceCallUpdateMessage.ACTION_END.equals(action) && current) {
                ended();
            }
        } else if (what == 31 && current) {
            updated(info);
        } else if (what == 32 && conferenceCallInfo == null) {
            received(ConferenceCallReceivedType.RESUME, info);
        }
    }

    /**
     * The conference is stored before the listener runs, as in updated and ended, so a listener
     * already sees the new isConferenceCallActive value.
     */
    private void received(ConferenceCallReceivedType type, ConferenceCallInfo info) {
        conferenceCallInfo = info;
        if (receivedConferenceCallListener != null) {
            receivedConferenceCallListener.onConferenceCallReceived(type, info);
        }
    }

    private void updated(ConferenceCallInfo info) {
        conferenceCallInfo = info;
        if (conferenceCallListener != null) {
            conferenceCallListener.onConferenceCallUpdate(info);
        }
    }

    private void ended() {
        conferenceCallInfo = null;
        if (conferenceCallListener != null) {
            conferenceCallListener.onConferenceCallEnd();
        }
    }

    private void failed(RceErrorCode code) {
        RceLog.e(TAG, "conference request failed: " + code);
        if (conferenceCallListener != null) {
            conferenceCallListener.onConferenceCallError(code);
        }
    }

    /**
     * A fresh callback per request; its methods post back to this handler so state changes stay on
     * the main looper, whatever thread the HTTP client calls them on.
     */
    private HttpClientHelper.Callback<ConferenceCallInfo> infoCallback() {
        return new HttpClientHelper.Callback<ConferenceCallInfo>() {
            @Override
            public void onSuccess(ConferenceCallInfo info) {
                post(() -> updated(info));
            }

            @Override
            public void onFail(RceErrorCode code) {
                post(() -> failed(code));
            }
        };
    }

    /**
     * Destroy and quit replies carry no conference, so success just ends the current one.
     */
    private HttpClientHelper.Callback<GsonBaseInfo> endCallback() {
        return new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo result) {
                post(() -> ended());
            }

            @Override
            public void onFail(RceErrorCode code) {
                post(() -> failed(code));
            }
        };
    }
}
