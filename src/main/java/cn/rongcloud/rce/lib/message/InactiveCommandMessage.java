/*
 * Message tagged RCE:InactiveCmd with flag NONE, which has no fields of its own: its type is all
 * it carries. encode and the byte[] constructor only pass the JSON object through putBase and
 * readBase.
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
 * The server's order that this account is made inactive (the app ends the session).
 */
@MessageTag(value = "RCE:InactiveCmd", flag = MessageTag.NONE)
public class InactiveCommandMessage extends MessageContent {

    public InactiveCommandMessage() {
    }

    /**
     * Invalid bytes are only logged, and the message is still created.
     */
    public InactiveCommandMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
        } catch (JSONException e) {
            RLog.e("InactiveCommandMessage", "decode", e);
        }
    }

    @Override
    public byte[] encode() {
        // Apart from what putBase adds, the JSON object is empty.
        JSONObject json = new JSONObject();
        try {
            putBase(json);
        } catch (JSONException e) {
            RLog.e("InactiveCommandMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only the encoded JSON.
        dest.writeByteArray(encode());
    }

    public static final Creator<InactiveCommandMessage> CREATOR = new ContentCreator<>(InactiveCommandMessage::new, InactiveCommandMessage[]::new);
}
