/*
 * Adds one action string to the shared conference payload; ConferenceCallManager compares it with
 * the two constants.
 */
package cn.rongcloud.rce.lib.conference.message;

import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;

import io.rong.imlib.MessageTag;
import io.rong.message.ContentCreator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's word that a conference this user is in has started ("start") or ended ("end").
 */
@MessageTag(value = "RCE:ConfCallUpdate", flag = MessageTag.STATUS)
public class ConferenceCallUpdateMessage extends ConferenceCallMessage {
    public static final String ACTION_START = "start";
    public static final String ACTION_END = "end";

    /**
     * Has no initializer, so the value read sets during the superclass constructor survives.
     */
    private String action;

    public ConferenceCallUpdateMessage(String action, ConferenceCallInfo conference) {
        super(conference);
        this.action = action;
    }

    public ConferenceCallUpdateMessage(byte[] data) {
        super(data);
    }

    public String getAction() {
        return action;
    }

    @Override
    protected void read(JSONObject json) {
        // optString gives "" for a missing key, which matches neither constant.
        action = json.optString("action");
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        // org.json drops the key when action is null, so it then decodes as "".
        json.put("action", action);
    }

    public static final Creator<ConferenceCallUpdateMessage> CREATOR = new ContentCreator<>(ConferenceCallUpdateMessage::new, ConferenceCallUpdateMessage[]::new);
}
