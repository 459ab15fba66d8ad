/*
 * Wraps one optional text field, content, as a message payload tagged RCE:SecretCanceled. The
 * byte[] constructor parses UTF-8 JSON, lets the inherited readBase read from that same object,
 * and then takes content. encode builds the reverse: it puts content, calls putBase and returns
 * the JSON as UTF-8 bytes. writeToParcel stores nothing but the encode() output, and CREATOR is
 * built on the byte[] constructor, so the parcel form and the wire form share one JSON layout.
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
 * A notice that a secret chat ended.
 */
@MessageTag(value = "RCE:SecretCanceled", flag = MessageTag.ISPERSISTED)
public class SecretChatCanceledMessage extends MessageContent {
    private String content;

    public SecretChatCanceledMessage() {
    }

    /**
     * Bad JSON raises JSONException, which is only logged, so content stays null and the caller
     * gets a message with no error.
     */
    public SecretChatCanceledMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            // A missing key gives null, not an empty string. This matches encode, where putOpt
            // leaves the key out when content is null, so null survives a round trip.
            content = json.optString("content", null);
        } catch (JSONException e) {
            RLog.e("SecretChatCanceledMessage", "decode", e);
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("content", content);
            putBase(json);
        } catch (JSONException e) {
            RLog.e("SecretChatCanceledMessage", "encode", e);
        }
        // This still returns bytes after a logged exception, holding whatever keys were added
        // before it.
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<SecretChatCanceledMessage> CREATOR = new ContentCreator<>(SecretChatCanceledMessage::new, SecretChatCanceledMessage[]::new);
}
