/*
 * Stand-in for the IM SDK's group call end notice (io.rong.calllib.message.MultiCallEndMessage,
 * "RC:MACEMsg"): the media type and how the call ended.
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

@MessageTag(value = "RC:MACEMsg", flag = MessageTag.ISPERSISTED)
public class MultiCallEndMessage extends MessageContent {
    private RongCallCommon.CallMediaType mediaType = RongCallCommon.CallMediaType.AUDIO;
    private RongCallCommon.CallDisconnectedReason reason = RongCallCommon.CallDisconnectedReason.HANGUP;

    public MultiCallEndMessage() {
    }

    public MultiCallEndMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            mediaType = RongCallCommon.CallMediaType.valueOf(json.optInt("mediaType"));
            reason = RongCallCommon.CallDisconnectedReason.valueOf(json.optInt("reason"));
        } catch (JSONException e) {
            RLog.e("MultiCallEndMessage", "decode", e);
        }
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public RongCallCommon.CallDisconnectedReason getReason() {
        return reason;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putBase(json);
            json.put("mediaType", mediaType.getValue());
            json.put("reason", reason.getValue());
        } catch (JSONException e) {
            RLog.e("MultiCallEndMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<MultiCallEndMessage> CREATOR =
            new ContentCreator<>(MultiCallEndMessage::new, MultiCallEndMessage[]::new);
}
