/*
 * Stand-in for the IM SDK's high-quality voice message (io.rong.message.HQVoiceMessage,
 * "RC:HQVCMsg"): a voice file known by its local path and remote URL.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:HQVCMsg", flag = MessageTag.ISCOUNTED)
public class HQVoiceMessage extends MediaMessageContent {
    private int duration;

    public HQVoiceMessage() {
    }

    public HQVoiceMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = ContentCreator.json(data);
            readMedia(json);
            duration = json.optInt("duration");
        } catch (JSONException e) {
            RLog.e("HQVoiceMessage", "decode", e);
        }
    }

    public static HQVoiceMessage obtain(Uri localUri, int duration) {
        HQVoiceMessage m = new HQVoiceMessage();
        m.setLocalPath(localUri);
        m.duration = duration;
        return m;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putMedia(json);
            json.put("duration", duration);
        } catch (JSONException e) {
            RLog.e("HQVoiceMessage", "encode", e);
        }
        return ContentCreator.bytes(json);
    }

    public static final Creator<HQVoiceMessage> CREATOR = new ContentCreator<>(HQVoiceMessage::new, HQVoiceMessage[]::new);
}
