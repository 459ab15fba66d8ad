/*
 * Message tagged RCE:PresenceNotify with flag NONE, which carries a type code, a target id, a
 * title, a value and an update time. All five are written as keys of a UTF-8 JSON object and read
 * back by the byte[] constructor. type and updateDt have no setters, so only decoding sets them.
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
 * A change of a user's presence on a platform: who (target), which platform (title), the new value and when.
 */
@MessageTag(value = "RCE:PresenceNotify", flag = MessageTag.NONE)
public class PresenceNotificationMessage extends MessageContent {
    private int type;
    private String targetId;
    private String title;
    private String value;
    private long updateDt;

    public PresenceNotificationMessage() {
    }

    /**
     * Invalid JSON is only logged, and the fields keep their defaults: 0 for the numbers and null
     * for the strings.
     */
    public PresenceNotificationMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            // A missing type or update_dt key gives 0.
            type = json.optInt("type");
            targetId = json.optString("target_id", null);
            title = json.optString("title", null);
            value = json.optString("value", null);
            updateDt = json.optLong("update_dt");
        } catch (JSONException e) {
            RLog.e("PresenceNotificationMessage", "decode", e);
        }
    }

    public int getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // The numeric fields are always written, even when 0, while null strings are left out.
            json.put("type", type);
            json.putOpt("target_id", targetId);
            json.putOpt("title", title);
            json.putOpt("value", value);
            // updateDt is written as a long, and the decoder reads it back with optLong, so values
            // beyond the int range are kept.
            json.put("update_dt", updateDt);
            putBase(json);
        } catch (JSONException e) {
            RLog.e("PresenceNotificationMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only the encoded JSON.
        dest.writeByteArray(encode());
    }

    public static final Creator<PresenceNotificationMessage> CREATOR = new ContentCreator<>(PresenceNotificationMessage::new, PresenceNotificationMessage[]::new);
}
