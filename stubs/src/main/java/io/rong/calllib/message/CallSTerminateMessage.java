/*
 * Stand-in for the IM SDK's one-to-one call summary (io.rong.calllib.message.CallSTerminateMessage,
 * "RC:VSTMsg"): media type, how the call ended, its direction ("MO" out, "MT" in) and, in extra,
 * its duration text.
 */
package io.rong.calllib.message;

import android.os.Parcel;

import io.rong.calllib.RongCallCommon;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContentCreator;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:VSTMsg", flag = MessageTag.ISPERSISTED)
public class CallSTerminateMessage extends MessageContent {
    private RongCallCommon.CallMediaType mediaType = RongCallCommon.CallMediaType.AUDIO;
    private RongCallCommon.CallDisconnectedReason reason = RongCallCommon.CallDisconnectedReason.HANGUP;
    private String direction;

    public CallSTerminateMessage() {
    }

    public CallSTerminateMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            mediaType = RongCallCommon.CallMediaType.valueOf(json.optInt("mediaType"));
            reason = RongCallCommon.CallDisconnectedReason.valueOf(json.optInt("reason"));
            direction = json.optString("direction", null);
        } catch (JSONException e) {
            RLog.e("CallSTerminateMessage", "decode", e);
        }
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(RongCallCommon.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public RongCallCommon.CallDisconnectedReason getReason() {
        return reason;
    }

    public void setReason(RongCallCommon.CallDisconnectedReason reason) {
        this.reason = reason;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putBase(json);
            json.put("mediaType", mediaType.getValue());
            json.put("reason", reason.getValue());
            json.put("direction", direction);
        } catch (JSONException e) {
            RLog.e("CallSTerminateMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<CallSTerminateMessage> CREATOR =
            new ContentCreator<>(CallSTerminateMessage::new, CallSTerminateMessage[]::new);
}
