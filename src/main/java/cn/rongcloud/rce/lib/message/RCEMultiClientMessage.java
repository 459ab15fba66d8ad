/*
 * Message tagged RCE:MultiClient with flag NONE, which carries a platform string and an action
 * string about another device of the same user. Both are written as keys of a UTF-8 JSON object by
 * encode and read back by the byte[] constructor. Parceling reuses encode.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContentCreator;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Another of the user's devices came online or went offline.
 */
@MessageTag(value = "RCE:MultiClient", flag = MessageTag.NONE)
public class RCEMultiClientMessage extends MessageContent {
    private String platform;
    private String action;

    public RCEMultiClientMessage() {
    }

    /**
     * Invalid JSON is only logged, and platform and action stay null.
     */
    public RCEMultiClientMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            platform = json.optString("platform", null);
            // A missing key gives null, not an empty string.
            action = json.optString("action", null);
        } catch (JSONException e) {
            RLog.e("RCEMultiClientMessage", "decode", e);
        }
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Null fields are left out and decode back as null.
            json.putOpt("platform", platform);
            json.putOpt("action", action);
            putBase(json);
        } catch (JSONException e) {
            RLog.e("RCEMultiClientMessage", "encode", e);
        }
        // Bytes are returned even if putBase fails, and they then hold only the keys written
        // before the error.
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only the encoded JSON.
        dest.writeByteArray(encode());
    }

    public static final Creator<RCEMultiClientMessage> CREATOR = new ContentCreator<>(RCEMultiClientMessage::new, RCEMultiClientMessage[]::new);
}
